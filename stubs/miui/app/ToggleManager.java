// Stands in for the vendor framework's toggle service (the status-bar toggles: wifi, data, torch,
// bluetooth, flight mode, hotspot, lock). No device switch exists here: a toggle keeps its on/off
// status in memory, flips when asked and tells the listener; its art is a plain white square, drawn
// dimmed while the toggle is off.
package miui.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.SparseBooleanArray;

public class ToggleManager {
    public interface OnToggleChangedListener {
        void OnToggleChanged(int id);
    }

    private static final SparseBooleanArray sStatus = new SparseBooleanArray();
    private static OnToggleChangedListener sListener;

    public static synchronized boolean getStatus(int id) {
        return sStatus.get(id);
    }

    public static void toggle(int id) {
        OnToggleChangedListener listener;
        synchronized (ToggleManager.class) {
            sStatus.put(id, !sStatus.get(id));
            listener = sListener;
        }
        if (listener != null) {
            listener.OnToggleChanged(id);
        }
    }

    public static synchronized void setOnToggleChangedListener(OnToggleChangedListener listener) {
        sListener = listener;
    }

    public static Drawable getImageDrawable(int id, Context context) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.getPaint().setColor(Color.WHITE);
        drawable.setIntrinsicWidth(1);
        drawable.setIntrinsicHeight(1);
        return drawable;
    }

    public static void initDrawable(int id, Drawable drawable) {
        drawable.setAlpha(getStatus(id) ? 255 : 77);
    }
}

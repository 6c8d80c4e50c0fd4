/*
 * Builds a two-layer toggle icon: a copy of the shared toggle background below a foreground icon
 * resized to a fixed dimension. The foreground is centred within the launcher icon size by layer
 * insets. Layer ids are set equal to their indices, so refreshForeground can swap layer 1 when the
 * toggle changes.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.ToggleManagerUtils;

/**
 * Toggle Drawable.
 * It is consisted of a custom toggle background and a toggle icon.
 */
public class ToggleDrawable extends LayerDrawable {

    public ToggleDrawable(Context context, int key) {
        super(getArray(context, key));
        Drawable drawable = getDrawable(1);
        setId(0, 0);
        setId(1, 1);
        if (drawable != null) {
            // Each inset is half the size difference, centring the icon; e.g. a 144 px icon and a
            // 96 px foreground give 24 px on each side.
            int w = (DeviceConfig.getIconWidth() - drawable.getIntrinsicWidth()) / 2;
            int h = (DeviceConfig.getIconHeight() - drawable.getIntrinsicHeight()) / 2;
            setLayerInset(1, w, h, w, h);
        }
    }

    private static Drawable[] getArray(Context context, int key) {
        return new Drawable[]{
                getBackground(context),
                getForeground(context, key)
        };
    }

    private static Drawable getBackground(Context context) {
        // newDrawable from the constant state gives each toggle its own instance instead of
        // sharing one mutable drawable.
        return Utilities.loadToggleBackground(context).getConstantState().newDrawable();
    }

    private static Drawable getForeground(Context context, int key) {
        Drawable drawable = ToggleManagerUtils.getImageDrawable(key, context);
        ToggleManagerUtils.initDrawable(key, drawable);
        int size = context.getResources().getDimensionPixelSize(R.dimen.notification_dialog_toggle_icon_size);
        return Utilities.getSpecifiedSizeDrawable(drawable, context, size, size);
    }

    public void refreshForeground(Context context, int key) {
        setDrawableByLayerId(1, getForeground(context, key));
        // Invalidation runs through the launcher's UI-thread helper.
        Utilities.useLauncherToRunOnUiThread(this::invalidateSelf);
    }
}

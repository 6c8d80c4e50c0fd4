/*
 * Returns the drawable for a toggle key. Keys in the table load a raw icon by name, taking the
 * second name when the toggle's status is true and the first when it is false. Unknown keys, or
 * icons that fail to load, fall back to a new ToggleDrawable.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.SparseArray;

import com.miui.launcher.utils.ToggleManagerUtils;

import miui.content.res.IconCustomizer;

public class ToggleManager {
    /**
     * Maps each key to a pair of icon file names: first for status false, second for status true.
     */
    private static final SparseArray<Pair<String, String>> TOGGLES = new SparseArray<>();

    static {
        TOGGLES.put(10, new Pair<>("status_bar_toggle_lock.png", "status_bar_toggle_lock_on.png"));
        TOGGLES.put(15, new Pair<>("status_bar_toggle_wifi_off.png", "status_bar_toggle_wifi_on.png"));
        TOGGLES.put(11, new Pair<>("status_bar_toggle_torch_off.png", "status_bar_toggle_torch_on.png"));
        TOGGLES.put(1, new Pair<>("status_bar_toggle_data_off.png", "status_bar_toggle_data_on.png"));
        TOGGLES.put(9, new Pair<>("status_bar_toggle_flight_mode_off.png", "status_bar_toggle_flight_mode_on.png"));
        TOGGLES.put(24, new Pair<>("status_bar_toggle_wifi_ap_off.png", "status_bar_toggle_wifi_ap_on.png"));
        TOGGLES.put(2, new Pair<>("status_bar_toggle_bluetooth_off.png", "status_bar_toggle_bluetooth_on.png"));
    }

    static Drawable getImageDrawable(Context context, int key) {
        Drawable drawable = null;
        if (TOGGLES.indexOfKey(key) >= 0) {
            String iconName = ToggleManagerUtils.getStatus(key)
                    ? TOGGLES.get(key).second
                    : TOGGLES.get(key).first;
            drawable = IconCustomizer.getRawIconDrawable(iconName);
            if (drawable != null) {
                ToggleManagerUtils.initDrawable(key, drawable);
                return drawable;
            }
        }
        // Fallback for keys outside the table or missing raw icons.
        return new ToggleDrawable(context, key);
    }
}

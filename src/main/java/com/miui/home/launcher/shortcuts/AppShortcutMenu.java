/*
 * A shortcut menu layout for app items that inflates the custom item layout and sizes itself from
 * the first pre-inflated item's height. The maximum row count depends on the device and its
 * orientation. Visible rows get the app background drawable.
 */
package com.miui.home.launcher.shortcuts;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;

public class AppShortcutMenu extends AutoAddShortcutMenuItemLinearLayout {
    public AppShortcutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This always yields 4, the larger of the landscape and portrait counts used below.
     */
    protected int getMaxShortcutItemCount() {
        return Math.max(3, 4);
    }

    protected int getShortcutItemLayoutResId() {
        return R.layout.custom_shortcut_menu_item;
    }

    /**
     * Fold devices get 4 in any orientation; other devices get 3 in landscape and 4 otherwise.
     */
    public static int getMaxCountInCurrentOrientation() {
        if (DeviceConfig.isFoldDevice()) {
            return 4;
        }
        if (DeviceConfig.isScreenOrientationLandscape()) {
            return 3;
        }
        return 4;
    }

    public int getMaxVisualHeight() {
        return getItemHeight() * getMaxCountInCurrentOrientation();
    }

    public int getVisualHeight() {
        return getItemHeight() * getVisibleItemCount();
    }

    public int getItemHeight() {
        // With no pre-inflated views the height is 0, so both the visual and the maximum height
        // become 0.
        if (this.mPreInflateViews.isEmpty()) {
            return 0;
        }
        return ((IconAndTitleShortcutMenuItemContainer) this.mPreInflateViews.get(0)).getLayoutParams().height;
    }

    public void setBg() {
        int count = getVisibleItemCount();
        for (int i = 0; i < count; i++) {
            setItemBg(i, R.drawable.shortcut_menu_app_bg);
        }
    }
}

/*
 * Holds one frequently used app's title, icon, new-install mark and an untyped payload, which the
 * grid adapter reads when drawing and updates on tap.
 */
package com.mi.globallauncher.local;

import android.graphics.drawable.Drawable;

public class FrequentUsedAppInfo {
    private String appTitle;
    private Drawable appIcon;
    private boolean isNewInstall;
    private Object originalData;

    public FrequentUsedAppInfo(String title, Drawable icon, boolean isNewInstall,
                                      Object data) {
        this.appTitle = title;
        // Give each item its own drawable instance when the icon can be copied.
        if (icon != null && icon.getConstantState() != null) {
            this.appIcon = icon.getConstantState().newDrawable();
        } else {
            this.appIcon = icon;
        }
        this.isNewInstall = isNewInstall;
        this.originalData = data;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public Object getOriginalData() {
        return originalData;
    }

    public boolean isNewInstall() {
        return isNewInstall;
    }

    /**
     * Stores the given drawable as is, without the copy the constructor makes.
     */
    public void setAppIcon(Drawable mAppIcon) {
        this.appIcon = mAppIcon;
    }

    public void setAppTitle(String title) {
        this.appTitle = title;
    }

    /**
     * The grid adapter clears this when the item is tapped.
     */
    public void setNewInstall(boolean isNewInstall) {
        this.isNewInstall = isNewInstall;
    }

    public void setOriginalData(Object originalData) {
        this.originalData = originalData;
    }
}

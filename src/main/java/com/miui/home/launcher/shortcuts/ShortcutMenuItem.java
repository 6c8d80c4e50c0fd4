/*
 * Holds the display data for one shortcut menu entry (short and long titles, icon, component and
 * user), while each subclass supplies its own click behaviour.
 */
package com.miui.home.launcher.shortcuts;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.view.View;

public abstract class ShortcutMenuItem {
    private ComponentName mComponentName;
    private Drawable mIconDrawable;
    private CharSequence mLongTitle;
    private CharSequence mShortTitle;
    private UserHandle mUserHandle;

    public CharSequence getShortTitle() {
        return this.mShortTitle;
    }

    public void setShortTitle(CharSequence shortTitle) {
        this.mShortTitle = shortTitle;
    }

    public CharSequence getLongTitle() {
        return this.mLongTitle;
    }

    public void setLongTitle(CharSequence longTitle) {
        this.mLongTitle = longTitle;
    }

    public Drawable getIconDrawable() {
        return this.mIconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.mIconDrawable = iconDrawable;
    }

    public UserHandle getUserHandle() {
        return this.mUserHandle;
    }

    public void setUserHandle(UserHandle userHandle) {
        this.mUserHandle = userHandle;
    }

    public ComponentName getComponentName() {
        return this.mComponentName;
    }

    public void setComponentName(ComponentName componentName) {
        this.mComponentName = componentName;
    }

    /**
     * Null when no component is set, for example on system items that never set one.
     */
    public String getPackage() {
        ComponentName componentName = this.mComponentName;
        return componentName == null ? null : componentName.getPackageName();
    }

    /**
     * Only the short title is required; an item with an icon but no short title is invalid.
     */
    public boolean isValid() {
        return this.mShortTitle != null;
    }

    public abstract View.OnClickListener getOnClickListener();
}

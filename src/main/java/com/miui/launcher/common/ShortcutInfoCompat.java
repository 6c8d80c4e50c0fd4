/*
 * Wraps a platform ShortcutInfo and passes each getter straight through to it. Nothing is copied
 * or cached, so values always come from the wrapped object. A null ShortcutInfo makes every getter
 * throw a NullPointerException.
 */
package com.miui.launcher.common;

import android.content.ComponentName;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

public class ShortcutInfoCompat {
    private final ShortcutInfo mShortcutInfo;

    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        mShortcutInfo = shortcutInfo;
    }

    public String getId() {
        return mShortcutInfo.getId();
    }

    public CharSequence getShortLabel() {
        return mShortcutInfo.getShortLabel();
    }

    public CharSequence getLongLabel() {
        return mShortcutInfo.getLongLabel();
    }

    public UserHandle getUserHandle() {
        return mShortcutInfo.getUserHandle();
    }

    public ComponentName getActivity() {
        return mShortcutInfo.getActivity();
    }
}

package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ShortcutIcon extends ItemIcon {
    public ShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShortcutIcon createShortcutIcon(int resId, Launcher launcher, ViewGroup parent) {
        return (ShortcutIcon) LayoutInflater.from(launcher).inflate(resId, parent, false);
    }

    public void updateInfo(Launcher launcher, ShortcutInfo info) {
        setTag(info);
        setTitle(info.getTitle());
        setIcon(info.getIconDrawable());
        setNewInstalledIndicator(info.isNewInstalled());
        setOnClickListener(launcher);
        setOnLongClickListener(launcher);
    }
}

/*
 * Sets extra window flags by reflection, either through the window's setter or by OR-ing bits into
 * the layout params field.
 */
package com.miui.launcher.utils;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * The extra window flags belong to the vendor window manager; they are reached by reflection and
 * left alone where the platform lacks them.
 */
public class MiuiWindowManagerUtils {
    public static void setExtraFlag(Window window, int flags, int mask) {
        // If the setter is missing, ReflectUtils logs it and nothing changes.
        ReflectUtils.callObjectMethod(window, Void.TYPE, "setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}, new Object[]{flags, mask});
    }

    public static void addExtraFlag(WindowManager.LayoutParams lp, int flag) {
        Field field = ReflectUtils.getField(WindowManager.LayoutParams.class, "extraFlags", Integer.TYPE);
        try {
            if (field != null) {
                // OR keeps the existing bits: 0b01 with flag 0b10 becomes 0b11. A null field,
                // meaning it is absent or not an int, leaves lp untouched.
                field.setInt(lp, field.getInt(lp) | flag);
            }
        } catch (IllegalAccessException e) {
            // the flag stays unset
        }
    }
}

/*
 * Collects shortcut icons from a view tree depth first, in child order; a null parent, at the top
 * or reached through recursion, yields an empty list.
 */
package com.miui.home.launcher.graphics.drawable;

import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.ShortcutIcon;

import java.util.ArrayList;
import java.util.List;

public class LayerAdaptiveIconDrawableUtils {
    /** Every app icon shown inside the parent, at any depth. */
    public static List<ShortcutIcon> getAllShortcutIconsFromParent(ViewGroup parent) {
        List<ShortcutIcon> icons = new ArrayList<>();
        if (parent == null) {
            return icons;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A ShortcutIcon is taken as it is, and its own children are not searched even if it
            // is a ViewGroup.
            if (child instanceof ShortcutIcon) {
                icons.add((ShortcutIcon) child);
            } else if (child instanceof ViewGroup) {
                icons.addAll(getAllShortcutIconsFromParent((ViewGroup) child));
            }
        }
        return icons;
    }
}

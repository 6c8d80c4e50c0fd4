/*
 * Static recents helpers: one reads a global settings flag, some do rect geometry in place, one
 * reads the app-level configuration, and one finds out whether a thumbnail view sits inside the
 * launcher's recents view.
 */
package com.miui.home.recents.util;

import android.graphics.RectF;
import android.content.Context;
import android.provider.Settings;

public class Utilities {
    public static boolean isForceFSGNavBar(Context context) {
        // A missing setting reads as 0, so the flag is off unless the global value is non-zero.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    // Remembering the foreground small windows is a mode of the vendor freeform service, which this host lacks.
    public static boolean isUseRemberWindows() {
        return false;
    }

    // the rect grows or shrinks by the scale about its centre
    public static void scaleRectAboutCenter(android.graphics.Rect r, float scale) {
        // At scale 1 the rect is left as is. Adding 0.5 before the int cast rounds positive values
        // up from .5 and negative ones toward zero. For example, (0,0,100,50) at scale 0.5 has
        // centre (50,25), shifts to (-50,-25,50,25), scales to (-24,-12,25,13) and shifts back to
        // (26,13,75,38).
        if (scale != 1.0f) {
            int cx = r.centerX();
            int cy = r.centerY();
            r.offset(-cx, -cy);
            r.left = (int) (r.left * scale + 0.5f);
            r.top = (int) (r.top * scale + 0.5f);
            r.right = (int) (r.right * scale + 0.5f);
            r.bottom = (int) (r.bottom * scale + 0.5f);
            r.offset(cx, cy);
        }
    }

    public static void getMiddleRect(RectF rect, RectF other) {
        // Each edge becomes the average of the two rects' edges and is written into rect; other is
        // not changed. For example, lefts 0 and 100 give 50.
        rect.set((rect.left + other.left) / 2.0f, (rect.top + other.top) / 2.0f, (rect.right + other.right) / 2.0f, (rect.bottom + other.bottom) / 2.0f);
    }

    public static android.content.res.Configuration getAppConfiguration(Context context) {
        return context.getApplicationContext().getResources().getConfiguration();
    }

    // the snapshot is turned to landscape when the recents container is
    public static boolean isNeedRotate(boolean isRecentsContainerLandscape) {
        return isRecentsContainerLandscape;
    }

    // whether the thumbnail sits in the launcher's own recents, not in RecentsActivity
    public static boolean isAddToLauncher(android.view.View thumbnail) {
        com.miui.home.launcher.Launcher launcher = com.miui.home.launcher.Application.getLauncher();
        android.view.View recentsView = launcher == null ? null : launcher.getRecentsView();
        // Walks up the parents from the thumbnail's parent. With no launcher or no recents view
        // the loop never runs and the answer is false.
        for (android.view.ViewParent parent = thumbnail.getParent(); recentsView != null && parent != null; parent = parent.getParent()) {
            if (parent == recentsView) {
                return true;
            }
        }
        return false;
    }
}

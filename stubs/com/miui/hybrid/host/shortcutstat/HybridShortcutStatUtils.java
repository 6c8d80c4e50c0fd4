// Stands in for the quick-app host's shortcut statistics SDK (reports go to the quick-app
// service, which is another app): a quick app is an activity of the com.miui.hybrid package,
// and the reports are dropped.
package com.miui.hybrid.host.shortcutstat;

import android.content.Context;

public class HybridShortcutStatUtils {
    public static boolean isQuickApp(String packageName, String className) {
        return "com.miui.hybrid".equals(packageName) && className != null;
    }

    public static void onHybridShortcutRemove(Context context, String hybridString) {
    }

    public static void onHybridShortcutMoveOut(Context context, String hybridString) {
    }

    public static void onHybridShortcutView(Context context, String hybridString) {
    }
}

/*
 * Maps a layout token to the Node subclass that parses it, and checks whether a package is
 * installed. getNode returns a fresh node on every call. A null token yields null, and any
 * unrecognised token yields a FavoritesNode. isInstalled asks the launcher application's
 * PackageManager for the package.
 */
package com.miui.home.launcher.defaultlayout;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.miui.home.launcher.Application;

public class NodeFactory {
    public static Node getNode(String token) {
        if (token == null) {
            return null;
        }
        switch (token) {
            case "screen":
                return new ScreenNode();
            case "include":
                return new IncludeNode();
            case "favorite":
                return new AppNode();
            case "shortcut":
                return new UriShortcutNode();
            case "appwidget":
                return new AppWidgetNode();
            case "google_original_search":
                return new GoogleOriginalSearchNode();
            // All six conditional tokens share one node type.
            case "cmcc":
            case "no_cmcc":
            case "meitu":
            case "no_meitu":
            case "installed":
            case "no_installed":
                return new OtherNode();
            // Unknown tokens never return null, so only a null token ends a caller's lookup with
            // no node.
            default:
                return new FavoritesNode();
        }
    }

    /**
     * An empty or null name counts as not installed. A lookup that throws NameNotFoundException
     * counts as not installed too.
     */
    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

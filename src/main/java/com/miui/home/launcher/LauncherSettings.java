/*
 * Names the provider authority, the favorites table and its content URI, and the container ids and
 * item type codes stored in that table's rows.
 */
package com.miui.home.launcher;

import android.net.Uri;

public class LauncherSettings {
    public static final String AUTHORITY = "com.miui.home.launcher.settings";

    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final long CONTAINER_DESKTOP = -100;
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final long CONTAINER_HOTSEAT = -101;
        public static final int ITEM_TYPE_APPWIDGET = 4;
        public static final int ITEM_TYPE_USER_FOLDER = 2;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final long CONTAINER_HOTSEAT_RECOMMEND = -106;
        public static final int ITEM_TYPE_MAML = 19;
        public static final int ITEM_TYPE_GADGET = 5;

        /**
         * Accepts the desktop (-100), the hotseat (-101) and any id of 0 or more, such as a
         * folder's row id; other negative ids fail, CONTAINER_HOTSEAT_RECOMMEND (-106) among them.
         */
        public static boolean isContainerIdValid(long container) {
            return container == CONTAINER_DESKTOP || container == CONTAINER_HOTSEAT || container >= 0;
        }
    }
}

// Stands in for android.provider.MiuiSettings (vendor framework): the vendor keys and accessors over Settings.System.
package android.provider;

import android.content.ContentResolver;

public class MiuiSettings {
    public static class System {
        public static final String MIUI_RECENTS_PRIVACY_THUMBNAIL_BLUR = "miui_recents_privacy_thumbnail_blur";

        public static String getString(ContentResolver resolver, String name) {
            return Settings.System.getString(resolver, name);
        }

        // The settings provider resolves USER_CURRENT (-2) to the user in the foreground, here this process's user.
        public static String getStringForUser(ContentResolver resolver, String name, int userId) {
            return Settings.System.getStringForUser(resolver, name, userId == -2 ? android.os.UserHandle.myUserId() : userId);
        }

        public static boolean getBoolean(ContentResolver resolver, String name, boolean def) {
            return Settings.System.getInt(resolver, name, def ? 1 : 0) != 0;
        }

        public static boolean putBoolean(ContentResolver resolver, String name, boolean value) {
            return Settings.System.putInt(resolver, name, value ? 1 : 0);
        }
    }
}

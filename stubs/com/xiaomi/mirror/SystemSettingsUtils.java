// Stands in for the desktop-mirroring service's SDK (com.xiaomi.mirror): reads its settings, kept in Settings.Secure.
package com.xiaomi.mirror;

import android.content.Context;
import android.provider.Settings;

public class SystemSettingsUtils {
    public static int getInt(Context context, String name, int def) {
        return Settings.Secure.getInt(context.getContentResolver(), name, def);
    }
}

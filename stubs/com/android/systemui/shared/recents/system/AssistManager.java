// Stands in for com.android.systemui.shared.recents.system.AssistManager (SystemUI shared library): whether the
// Google assistant serves a user, read from the assistant the user chose (Secure "assistant").
package com.android.systemui.shared.recents.system;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

public class AssistManager {
    private static AssistManager sInstance;
    private final Context mContext;

    private AssistManager(Context context) {
        this.mContext = context;
    }

    public static synchronized AssistManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AssistManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean isSupportGoogleAssist(int userId) {
        String assistant = Settings.Secure.getStringForUser(this.mContext.getContentResolver(), "assistant", userId);
        ComponentName component = assistant == null ? null : ComponentName.unflattenFromString(assistant);
        return component != null && "com.google.android.googlequicksearchbox".equals(component.getPackageName());
    }
}

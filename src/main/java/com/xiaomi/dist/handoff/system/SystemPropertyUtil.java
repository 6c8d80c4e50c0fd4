/*
 * Detects a tablet build by reading the ro.build.characteristics system property through
 * reflection on android.os.SystemProperties, caching the value in a static field.
 */
package com.xiaomi.dist.handoff.system;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemPropertyUtil {
    static String mCharacteristics;

    private static String getCharacteristics() {
        String characteristics = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            characteristics = (String)method.invoke(clazz, "ro.build.characteristics", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return characteristics;
    }

    static boolean isTablet(){
        // An empty cached value counts as unset, so a device whose property is empty repeats the
        // reflective lookup on every call.
        if (TextUtils.isEmpty(mCharacteristics)){
            mCharacteristics = getCharacteristics();
        }

        return mCharacteristics.contains("tablet");
    }
}

// Stands in for com.android.systemui.shared.recents.utilities.Utilities (SystemUI shared library): platform level checks.
package com.android.systemui.shared.recents.utilities;

import android.os.Build;

public class Utilities {
    public static boolean atLeastAndroidR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean atLeastAndroidS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean atLeastAndroidT() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean atLeastAndroidU() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public static Object getTaskSnapshot(android.os.Parcel parcel) {
        return android.window.TaskSnapshot.CREATOR.createFromParcel(parcel);
    }

    public static Object[] getTaskSnapshots(android.os.Parcel parcel) {
        return parcel.createTypedArray(android.window.TaskSnapshot.CREATOR);
    }
}

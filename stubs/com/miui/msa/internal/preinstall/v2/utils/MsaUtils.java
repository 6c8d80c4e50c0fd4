// Stand-in for the MSA ad SDK's package lookup: the system ad service's package.
package com.miui.msa.internal.preinstall.v2.utils;

import android.content.Context;

public class MsaUtils {
    private static final String MSA_PACKAGE_NAME = "com.miui.systemAdSolution";

    public static String getMsaPackageName(Context context) {
        return MSA_PACKAGE_NAME;
    }
}

/*
 * Any add source other than ADD_SOURCE_DEFAULT, which is 0, makes the warning check return true.
 */
package com.miui.home.launcher.util;

public class ItemInfoConfigurationUtil {
    public static final int ADD_SOURCE_DEFAULT = 0;

    // a widget the user did not place himself asks before a download over the mobile network
    public static boolean isShowDownloadWaringDialog(int addSource) {
        return addSource != ADD_SOURCE_DEFAULT;
    }
}

/*
 * True only when the default locale's country code is exactly IN.
 */
package com.mi.globallauncher.util;

import java.util.Locale;

public class BranchSwitchController {
    public static boolean isIndiaRegion() {
        return "IN".equals(Locale.getDefault().getCountry());
    }
}

/*
 * Two integer option codes: NULL as 0 and ENABLE as 1.
 */
package com.miui.launcher.overlay;

public class Options {
    public static final int NULL = 0;
    public static final int ENABLE = 1;
}

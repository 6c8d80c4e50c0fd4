/*
 * Holds one constant. LIGHT gives dark content only once the background alpha reaches 128.
 */
package com.miui.home.launcher.allapps;

/** The all-apps sheet keeps one colour mode, whatever the drawer's colour setting. */
public class AllAppsSheet {
    public static final AllAppsColorMode COLOR_MODE = AllAppsColorMode.LIGHT;
}

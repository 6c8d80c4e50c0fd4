/*
 * Background controller that holds a dark and a light color, fixed at construction, next to the
 * inherited radius.
 */
package com.miui.home.launcher.anim;

public class DragViewBgAnimContoller extends BackgroundAnimController {
    private final int mDarkColor;
    private final int mLightColor;

    public DragViewBgAnimContoller(int darkColor, int lightColor) {
        this.mDarkColor = darkColor;
        this.mLightColor = lightColor;
    }
}

/*
 * Abstract base that stores a background radius for subclasses to read.
 */
package com.miui.home.launcher.anim;

public abstract class BackgroundAnimController {
    protected int mBgRadius;

    public void setBgRadius(int radius) {
        this.mBgRadius = radius;
    }
}

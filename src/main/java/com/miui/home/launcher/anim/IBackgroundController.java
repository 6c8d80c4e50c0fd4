/*
 * Implemented by objects that hand out a BackgroundAnimController for background animations.
 */
package com.miui.home.launcher.anim;

public interface IBackgroundController {
    BackgroundAnimController getBackgroundAnimController();
}

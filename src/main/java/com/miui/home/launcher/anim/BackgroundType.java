/*
 * Names the states that background animations switch between.
 */
package com.miui.home.launcher.anim;

public enum BackgroundType {
    NORMAL,
    DEFAULT,
    FOLD_AFFILIATED,
    DRAGGING,
    NOT_DRAGGING,
    DRAGGING_IN
}

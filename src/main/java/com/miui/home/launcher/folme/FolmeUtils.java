/*
 * Holds shared Folme states and a hide-then-show helper. hideThenShowRecentsAnim animates a view
 * to the hide state (alpha 0, scale near 0.98) with a custom ease. The hide listener then runs the
 * first runnable and animates the view to the show state with a second config, whose listener runs
 * the second runnable.
 */
package com.miui.home.launcher.folme;

import android.view.View;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;

public class FolmeUtils {
    private static final AnimState FOLME_SOSC_HIDE_STATE;
    /**
     * Package-visible so the hide listener can start the show half.
     */
    static final AnimState FOLME_SOSC_SHOW_STATE = new AnimState("state_show").add(ViewProperty.ALPHA, 1.0d).add(ViewProperty.SCALE_X, 1.0d).add(ViewProperty.SCALE_Y, 1.0d);

    static {
        FOLME_SOSC_HIDE_STATE = new AnimState("state_hide").add(ViewProperty.ALPHA, 0.0d)
                .add(ViewProperty.SCALE_X, 0.9800000190734863d).add(ViewProperty.SCALE_Y, 0.9800000190734863d);
    }

    /**
     * Shrinks the larger side by 20 pixels: a 200 by 100 view gives (200 - 20) / 200 = 0.9.
     */
    public static float calAnimScale(View view) {
        float max = Math.max(view.getWidth(), view.getHeight());
        return (max - 20.0f) / max;
    }

    public static boolean isEnable() {
        return true;
    }

    public static void hideThenShowRecentsAnim(View view, Runnable runnable, Runnable runnable2) {
        final AnimConfig animConfig = new AnimConfig();
        AnimConfig animConfig2 = new AnimConfig();
        animConfig.setEase(-2, 0.95f, 0.18f);
        animConfig.addListeners(new FolmeUtilsHideAnimListener(runnable, view, animConfig2));
        animConfig2.addListeners(new FolmeUtilsShowAnimListener(runnable2));
        Folme.useValue(view).to(FOLME_SOSC_HIDE_STATE, animConfig);
    }
}

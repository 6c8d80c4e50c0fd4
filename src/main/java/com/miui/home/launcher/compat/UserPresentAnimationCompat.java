/*
 * Declares the prepare, show, reset and missing-icon check steps of the user-present animation,
 * plus queries for the prepared and showing states. A factory picks the implementation: on MIUI 12
 * or later, a fold or phone variant by device type; otherwise the V11 variant.
 */
package com.miui.home.launcher.compat;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;

public abstract class UserPresentAnimationCompat {
    protected Launcher mLauncher;

    public abstract void checkMissingIcon();

    public abstract boolean isPreparedAnimation();

    public abstract boolean isShowingAnimation();

    public abstract void prepareAnimation();

    public abstract void resetAnimation();

    public abstract void showAnimation();

    public UserPresentAnimationCompat(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public static UserPresentAnimationCompat createAnimation(Launcher launcher) {
        // The fold-device check is made only when ATLEAST_MIUI_12 holds.
        if (Utilities.ATLEAST_MIUI_12) {
            if (DeviceConfig.isFoldDevice()) {
                return new UserPresentAnimationCompatV12Fold(launcher);
            }
            return new UserPresentAnimationCompatV12Phone(launcher);
        }
        return new UserPresentAnimationCompatV11(launcher);
    }
}

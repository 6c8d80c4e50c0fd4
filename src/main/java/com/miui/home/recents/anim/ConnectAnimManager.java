package com.miui.home.recents.anim;

import android.animation.Animator;

public class ConnectAnimManager {
    private static final ConnectAnimManager sInstance = new ConnectAnimManager();
    private Animator mClosingAnim;

    public static ConnectAnimManager getInstance() {
        return sInstance;
    }

    public void setClosingAnim(Animator closingAnim) {
        this.mClosingAnim = closingAnim;
    }

    public void cancelClosingAnim() {
        if (this.mClosingAnim != null && this.mClosingAnim.isRunning()) {
            this.mClosingAnim.cancel();
        }
        this.mClosingAnim = null;
    }

    public boolean isRecentClosingAnimRunning() {
        return this.mClosingAnim != null && this.mClosingAnim.isRunning();
    }

    // an app's launch or close animation is running
    public boolean isExitAnimRunning() {
        return com.miui.home.launcher.Application.getLauncher() != null && com.miui.home.launcher.Application.getLauncher().isTaskLaunchAnimRunning();
    }
}

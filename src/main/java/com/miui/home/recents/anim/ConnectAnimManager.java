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
}

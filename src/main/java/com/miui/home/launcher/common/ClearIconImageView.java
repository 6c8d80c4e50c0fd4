/*
 * Plays the clear_cards frame animation on a launcher icon view and reports how long it lasts.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.miui.home.R;
import com.miui.home.launcher.LauncherIconImageView;

public class ClearIconImageView extends LauncherIconImageView {
    private AnimationDrawable mAniamtionDrawable;

    public ClearIconImageView(Context context) {
        super(context);
    }

    public ClearIconImageView(Context context, AttributeSet attr) {
        super(context, attr);
        // Only this constructor loads the drawable; stopClearAnimator checks for null, while the
        // other methods use it directly.
        mAniamtionDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.clear_cards);
    }

    public int getAnimationExecutionTime() {
        int i = 0;
        if (mAniamtionDrawable.getNumberOfFrames() > 0) {
            // Multiplies the frame count by frame 0's duration, so 12 frames of 40 ms give 480 ms;
            // this matches the real length only when all frames share one duration.
            i = mAniamtionDrawable.getNumberOfFrames() * mAniamtionDrawable.getDuration(0);
        }
        return i;
    }

    public void setClearByAnimator() {
        // Stopping first lets start() replay from the first frame instead of being ignored while
        // still running.
        stopClearAnimator();
        setImageDrawable(mAniamtionDrawable);
        mAniamtionDrawable.start();
    }

    public void stopClearAnimator() {
        if (mAniamtionDrawable != null && mAniamtionDrawable.isRunning()) {
            mAniamtionDrawable.stop();
        }
    }
}

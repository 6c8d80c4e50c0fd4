/*
 * Linear layout that drives touch feedback from a Lottie child through Folme and passes the
 * selected state down to all children. The feedback target is found once, after inflation, and
 * each touch event is fed to it before normal handling.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import miuix.animation.Folme;
import miuix.animation.IFolme;

public class NavigationBarTypeView extends LinearLayout {
    private IFolme mFolme;

    public NavigationBarTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are Lottie views, each match overwrites the last, so only the final
        // one gets the feedback.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LottieAnimationView) {
                this.mFolme = Folme.useAt(new View[]{getChildAt(i)});
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Requires onFinishInflate to have found a Lottie child; otherwise the field is still null
        // here.
        this.mFolme.touch().onMotionEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Does not call the superclass, so this layout's own selected state stays as it was; only the
     * children change.
     */
    public void setSelected(boolean selected) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected);
        }
    }
}

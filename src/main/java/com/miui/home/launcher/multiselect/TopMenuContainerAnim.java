/*
 * Base for the animation helpers of a TopMenuContainer. changeColor records the start and end
 * colors of the icon and label from the previous and next state, and subclasses read these fields
 * while they animate. The non-animated path records the colors and hides the container at once
 * when it has entered its gone state.
 */
package com.miui.home.launcher.multiselect;

import android.view.MotionEvent;
import android.view.View;

public abstract class TopMenuContainerAnim {
    protected int mImageViewAnimEndColor;
    protected int mImageViewAnimStartColor;
    protected int mTextViewAnimEndColor;
    protected int mTextViewAnimStartColor;
    protected TopMenuContainer mTopMenuContainer;

    public TopMenuContainerAnim(TopMenuContainer topAlertContainer) {
        this.mTopMenuContainer = topAlertContainer;
    }

    /**
     * Reads each state's colors when called, so they follow the last wallpaper change.
     */
    protected void changeColor(TopMenuState lastState, TopMenuState nextState) {
        this.mImageViewAnimEndColor = nextState.getTopMenuColor().getImageViewColor();
        this.mTextViewAnimEndColor = nextState.getTopMenuColor().getTextViewColor();
        this.mImageViewAnimStartColor = lastState.getTopMenuColor().getImageViewColor();
        this.mTextViewAnimStartColor = lastState.getTopMenuColor().getTextViewColor();
    }

    public abstract void changeStateWithAnim(TopMenuState topMenuState, TopMenuState topMenuState2);

    /**
     * Called after the container has stored the new state, so isGoneState reflects the target
     * state.
     */
    public void changeStateWithoutAnim(TopMenuState lastState, TopMenuState nextState) {
        changeColor(lastState, nextState);
        if (this.mTopMenuContainer.isGoneState()) {
            this.mTopMenuContainer.setVisibility(View.GONE);
        }
    }

    public abstract void onTouchEvent(MotionEvent motionEvent);
}

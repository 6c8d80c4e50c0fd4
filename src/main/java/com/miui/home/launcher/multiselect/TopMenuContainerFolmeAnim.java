/*
 * Animates the multi-select top menu between states with the Folme animation library. Each
 * TopMenuState supplies a state name and an alpha. changeStateWithAnim tweens from the last
 * state's alpha to the next, while changeStateWithoutAnim jumps straight there. A listener on the
 * shared AnimConfig shows the container when a transition begins and hides it once a transition
 * ends in the gone state, so visibility follows the animation rather than callers.
 */
package com.miui.home.launcher.multiselect;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.property.ViewProperty;

public class TopMenuContainerFolmeAnim extends TopMenuContainerAnim {
    private final AnimConfig mAnimConfig = new AnimConfig();

    public TopMenuContainerFolmeAnim(TopMenuContainer topAlertContainer) {
        super(topAlertContainer);
        this.mAnimConfig.setEase(-2, 0.9f, 0.3f);
        this.mAnimConfig.addListeners(new TransitionListener() {
            public void onBegin(Object toTag) {
                // Making the container visible at the start lets a fade-in from hidden be seen. A
                // transition into the gone state leaves visibility alone until it ends.
                if (!TopMenuContainerFolmeAnim.this.mTopMenuContainer.isGoneState()) {
                    TopMenuContainerFolmeAnim.this.mTopMenuContainer.setVisibility(View.VISIBLE);
                }
            }

            public void onComplete(Object toTag) {
                // Hiding only on completion lets a fade-out play fully before the view leaves
                // layout.
                if (TopMenuContainerFolmeAnim.this.mTopMenuContainer.isGoneState()) {
                    TopMenuContainerFolmeAnim.this.mTopMenuContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    public void changeStateWithAnim(TopMenuState lastState, TopMenuState nextState) {
        // Colors are updated and forced opaque before the tween. The Folme state is then snapped
        // to lastState with setTo, so the tween always starts from a known alpha even if an
        // earlier animation was cut short.
        changeColor(lastState, nextState);
        updateOpaqueColor();
        Folme.useAt(this.mTopMenuContainer).state().setTo(new AnimState(lastState.getStateName()).add(ViewProperty.ALPHA, (double) lastState.getImageAlphaForFolmeAnim())).to(new AnimState(nextState.getStateName()).add(ViewProperty.ALPHA, (double) nextState.getImageAlphaForFolmeAnim()), this.mAnimConfig);
    }

    public void changeStateWithoutAnim(TopMenuState lastState, TopMenuState nextState) {
        // The base class applies the state change first. Folme's state is then set to nextState,
        // so a later animated change starts from it.
        super.changeStateWithoutAnim(lastState, nextState);
        Folme.useAt(this.mTopMenuContainer).state().setTo(new AnimState(nextState.getStateName()).add(ViewProperty.ALPHA, (double) nextState.getImageAlphaForFolmeAnim()));
        updateOpaqueColor();
    }

    private void updateOpaqueColor() {
        // OR-ing with -16777216 (0xFF000000) sets the alpha byte of an ARGB color int to full, so
        // 0x80FFFFFF becomes 0xFFFFFFFF. Fading is left to the container's alpha property.
        this.mTopMenuContainer.updateImageAndTextColor(this.mImageViewAnimEndColor | -16777216, this.mTextViewAnimEndColor | -16777216);
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        // Forwards raw touches to Folme's touch handler for the container.
        Folme.useAt(this.mTopMenuContainer).touch().onMotionEvent(motionEvent);
    }
}

/*
 * Animator listener that hides a ScreenView's slide bar when its animation ends; on cancel it also
 * restores alpha to 1 so the bar is not left partly faded.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScreenView$2 extends AnimatorListenerAdapter {
   final ScreenView screenView;

   ScreenView$2(ScreenView view) {
      this.screenView = view;
   }

   @Override // android.animation.AnimatorListenerAdapter
   public void onAnimationCancel(Animator animator) {
      this.screenView.mSlideBar.setVisibility(View.INVISIBLE);
      this.screenView.mSlideBar.setAlpha(1.0f);
   }

   @Override // android.animation.AnimatorListenerAdapter
   public void onAnimationEnd(Animator animator) {
      this.screenView.mSlideBar.setVisibility(View.INVISIBLE);
   }
}

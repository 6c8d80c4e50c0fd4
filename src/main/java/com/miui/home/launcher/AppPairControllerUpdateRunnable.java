/*
 * Holds a ValueAnimator and, each time it is run, passes it to the static
 * AppPairController.updateAnimator method.
 */
package com.miui.home.launcher;

import android.animation.ValueAnimator;

public final class AppPairControllerUpdateRunnable
  implements Runnable
{
  private final ValueAnimator animator;
  
  public AppPairControllerUpdateRunnable(ValueAnimator animator)
  {
    this.animator = animator;
  }
  
  @Override
  public void run()
  {
    AppPairController.updateAnimator(this.animator);
  }
}

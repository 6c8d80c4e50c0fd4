/*
 * Forwards every update of a DynamicAnimation to doDragAnimInternal on the stored DragView. Two
 * floats and four ints fixed at construction go with each call, ahead of the animation, its
 * current value and its velocity. The view therefore gets the captured values and the live
 * animation state together on each frame.
 */
package com.miui.home.launcher;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class DragViewAnimationListener
  implements DynamicAnimation.OnAnimationUpdateListener
{
  private final DragView dragView;
  private final float firstFloat;
  private final float secondFloat;
  private final int firstInt;
  private final int secondInt;
  private final int thirdInt;
  private final int fourthInt;
  
  public DragViewAnimationListener(DragView dragView, float firstFloat, float secondFloat, int firstInt, int secondInt, int thirdInt, int fourthInt)
  {
    this.dragView = dragView;
    this.firstFloat = firstFloat;
    this.secondFloat = secondFloat;
    this.firstInt = firstInt;
    this.secondInt = secondInt;
    this.thirdInt = thirdInt;
    this.fourthInt = fourthInt;
  }
  
  /**
   * The stored values keep their constructor order, and the three listener arguments are appended
   * after them unchanged.
   */
  public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity)
  {
    this.dragView.doDragAnimInternal(this.firstFloat, this.secondFloat, this.firstInt, this.secondInt, this.thirdInt, this.fourthInt, animation, value, velocity);
  }
}

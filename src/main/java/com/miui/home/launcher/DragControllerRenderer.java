/*
 * Acts as a BitmapRenderer.Renderer whose draw step hands a float, a drawable, two ints and a
 * view, plus the canvas supplied at draw time, to the static
 * DragController.createBitmapOutlineInternal. All values except the canvas are captured once in
 * the constructor, so every draw by this renderer uses the same inputs and only the target canvas
 * can differ.
 */
package com.miui.home.launcher;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.miui.launcher.utils.BitmapRenderer;

public final class DragControllerRenderer
  implements BitmapRenderer.Renderer
{
  private final float floatValue;
  private final Drawable drawable;
  private final int firstInt;
  private final int secondInt;
  private final View view;
  
  public DragControllerRenderer(float floatValue, Drawable drawable, int firstInt, int secondInt, View view)
  {
    this.floatValue = floatValue;
    this.drawable = drawable;
    this.firstInt = firstInt;
    this.secondInt = secondInt;
    this.view = view;
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    DragController.createBitmapOutlineInternal(this.floatValue, this.drawable, this.firstInt, this.secondInt, this.view, canvas);
  }
}

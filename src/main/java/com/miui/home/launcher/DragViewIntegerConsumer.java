/*
 * Receives Integer values through a raw Consumer and passes each one to handleNewValue on the
 * stored DragView.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

public final class DragViewIntegerConsumer
  implements Consumer
{
  private final DragView dragView;
  
  public DragViewIntegerConsumer(DragView dragView)
  {
    this.dragView = dragView;
  }
  
  @Override
  public void accept(Object value)
  {
    this.dragView.handleNewValue((Integer)value);
  }
}

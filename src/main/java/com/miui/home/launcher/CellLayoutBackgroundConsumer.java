/*
 * Binds a CellLayout to a DragObject, so a raw Consumer of a Boolean can call
 * setCellBackgroundImageInternal on that layout with the stored drag object and the accepted flag.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

public final class CellLayoutBackgroundConsumer
  implements Consumer
{
  private final CellLayout cellLayout;
  private final DragObject dragObject;
  
  public CellLayoutBackgroundConsumer(CellLayout cellLayout, DragObject dragObject)
  {
    this.cellLayout = cellLayout;
    this.dragObject = dragObject;
  }
  
  @Override
  public void accept(Object value)
  {
    this.cellLayout.setCellBackgroundImageInternal(this.dragObject, (Boolean)value);
  }
}

/*
 * Fixes an edit-mode flag at construction. For each IEditable passed to accept, it calls the
 * static CellLayout.setEditModeInternal with that flag and item.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.interfaces.IEditable;

import java.util.function.Consumer;

public final class CellLayoutEditModeConsumer
  implements Consumer
{
  private final boolean editMode;
  
  public CellLayoutEditModeConsumer(boolean editMode)
  {
    this.editMode = editMode;
  }
  
  @Override
  public void accept(Object value)
  {
    CellLayout.setEditModeInternal(this.editMode, (IEditable)value);
  }
}

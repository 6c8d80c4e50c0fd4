/*
 * Accepts a Drawable and calls the static FolderIcon.updateBackgroundInternal with the stored
 * FolderIcon first and that drawable second. A value that is not a Drawable fails the cast.
 */
package com.miui.home.launcher;

import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

public final class FolderIconBackgroundConsumer
  implements Consumer
{
  private final FolderIcon folderIcon;
  
  public FolderIconBackgroundConsumer(FolderIcon folderIcon)
  {
    this.folderIcon = folderIcon;
  }
  
  @Override
  public void accept(Object value)
  {
    FolderIcon.updateBackgroundInternal(this.folderIcon, (Drawable)value);
  }
}

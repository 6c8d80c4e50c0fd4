/*
 * Wraps one FolderGridView, so running this task calls its scrollToLastInternal method with no
 * arguments.
 */
package com.miui.home.launcher;

public final class FolderGridViewScrollRunnable
  implements Runnable
{
  private final FolderGridView gridView;
  
  public FolderGridViewScrollRunnable(FolderGridView gridView)
  {
    this.gridView = gridView;
  }
  
  @Override
  public void run()
  {
    this.gridView.scrollToLastInternal();
  }
}

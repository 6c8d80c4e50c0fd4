/*
 * When run, calls exitEditStateInternal on the Folder given to the constructor.
 */
package com.miui.home.launcher;

public final class FolderExitRunnable
  implements Runnable
{
  private final Folder folder;
  
  public FolderExitRunnable(Folder folder)
  {
    this.folder = folder;
  }
  
  @Override
  public void run()
  {
    this.folder.exitEditStateInternal();
  }
}

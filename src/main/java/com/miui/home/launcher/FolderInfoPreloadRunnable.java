/*
 * Pairs a FolderInfo with a Launcher, so running the task calls preLoadContentViewInternal on the
 * folder info and passes it the launcher.
 */
package com.miui.home.launcher;

public final class FolderInfoPreloadRunnable
  implements Runnable
{
  private final FolderInfo folderInfo;
  private final Launcher launcher;
  
  public FolderInfoPreloadRunnable(FolderInfo folderInfo, Launcher launcher)
  {
    this.folderInfo = folderInfo;
    this.launcher = launcher;
  }
  
  @Override
  public void run()
  {
    this.folderInfo.preLoadContentViewInternal(this.launcher);
  }
}

/*
 * Each run of this task calls reLoadLayoutOnSoscChangeInternal on the Launcher given to the
 * constructor.
 */
package com.miui.home.launcher;

public final class LauncherSoscLayoutRunnable
  implements Runnable
{
  private final Launcher launcher;
  
  public LauncherSoscLayoutRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public void run()
  {
    this.launcher.reLoadLayoutOnSoscChangeInternal();
  }
}

/*
 * Each run of this task calls reloadWithSoscEventInternal on the Launcher given to the
 * constructor.
 */
package com.miui.home.launcher;

public final class LauncherSoscReloadRunnable
  implements Runnable
{
  private final Launcher launcher;
  
  public LauncherSoscReloadRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public void run()
  {
    this.launcher.reloadWithSoscEventInternal();
  }
}

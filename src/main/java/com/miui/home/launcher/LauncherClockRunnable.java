/*
 * Calls showOrHideClockInternal on the stored Launcher whenever this task runs.
 */
package com.miui.home.launcher;

public final class LauncherClockRunnable
  implements Runnable
{
  private final Launcher launcher;
  
  public LauncherClockRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public void run()
  {
    this.launcher.showOrHideClockInternal();
  }
}

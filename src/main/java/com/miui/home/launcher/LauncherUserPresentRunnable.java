/*
 * On run, calls afterShowUserPresentAnimationInternal on the stored Launcher with the HashSet
 * captured when this task was built.
 */
package com.miui.home.launcher;

import java.util.HashSet;

public final class LauncherUserPresentRunnable
  implements Runnable
{
  private final Launcher launcher;
  private final HashSet set;
  
  public LauncherUserPresentRunnable(Launcher launcher, HashSet set)
  {
    this.launcher = launcher;
    this.set = set;
  }
  
  @Override
  public void run()
  {
    this.launcher.afterShowUserPresentAnimationInternal(this.set);
  }
}

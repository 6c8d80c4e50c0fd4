/*
 * Running this task calls bindAddedShortcutsInternal on the stored Launcher with the list captured
 * at construction.
 */
package com.miui.home.launcher;

import java.util.List;

public final class LauncherBindAddedRunnable
  implements Runnable
{
  private final Launcher launcher;
  private final List list;
  
  public LauncherBindAddedRunnable(Launcher launcher, List list)
  {
    this.launcher = launcher;
    this.list = list;
  }
  
  @Override
  public void run()
  {
    this.launcher.bindAddedShortcutsInternal(this.list);
  }
}

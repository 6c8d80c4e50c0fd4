/*
 * Stores a Launcher, two strings and an ArrayList, and on run calls
 * getShortcutInfoWithNameInternal on the launcher with firstName, then secondName, then the list.
 * The list is kept by reference, so the call sees its contents as they are when the task runs.
 */
package com.miui.home.launcher;

import java.util.ArrayList;

public final class LauncherShortcutNameRunnable
  implements Runnable
{
  private final Launcher launcher;
  private final String firstName;
  private final String secondName;
  private final ArrayList list;
  
  public LauncherShortcutNameRunnable(Launcher launcher, String firstName, String secondName, ArrayList list)
  {
    this.launcher = launcher;
    this.firstName = firstName;
    this.secondName = secondName;
    this.list = list;
  }
  
  @Override
  public void run()
  {
    this.launcher.getShortcutInfoWithNameInternal(this.firstName, this.secondName, this.list);
  }
}

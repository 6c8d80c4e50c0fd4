/*
 * Stores a Launcher, an int, a string and an ArrayList, and on run calls
 * getShortcutInfoWithIntentInternal on the launcher with the other three in that order. The list
 * is kept by reference, so changes made to it before the task runs are seen by the call.
 */
package com.miui.home.launcher;

import java.util.ArrayList;

public final class LauncherShortcutIntentRunnable
  implements Runnable
{
  private final Launcher launcher;
  private final int intValue;
  private final String text;
  private final ArrayList list;
  
  public LauncherShortcutIntentRunnable(Launcher launcher, int intValue, String text, ArrayList list)
  {
    this.launcher = launcher;
    this.intValue = intValue;
    this.text = text;
    this.list = list;
  }
  
  @Override
  public void run()
  {
    this.launcher.getShortcutInfoWithIntentInternal(this.intValue, this.text, this.list);
  }
}

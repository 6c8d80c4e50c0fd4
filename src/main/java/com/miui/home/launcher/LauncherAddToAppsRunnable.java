/*
 * Holds a ShortcutInfo and an Application and, when run, passes both to the static
 * Launcher.addToAppsListInternal, with the shortcut info first.
 */
package com.miui.home.launcher;

public final class LauncherAddToAppsRunnable
  implements Runnable
{
  private final ShortcutInfo shortcutInfo;
  private final Application application;
  
  public LauncherAddToAppsRunnable(ShortcutInfo shortcutInfo, Application application)
  {
    this.shortcutInfo = shortcutInfo;
    this.application = application;
  }
  
  @Override
  public void run()
  {
    Launcher.addToAppsListInternal(this.shortcutInfo, this.application);
  }
}

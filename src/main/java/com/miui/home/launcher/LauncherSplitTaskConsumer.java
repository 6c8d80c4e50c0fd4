/*
 * Accepts Boolean values and passes each one, after the cast, to launchSplitTaskAndIntentInternal
 * on the stored Launcher.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

public final class LauncherSplitTaskConsumer
  implements Consumer
{
  private final Launcher launcher;
  
  public LauncherSplitTaskConsumer(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public void accept(Object value)
  {
    this.launcher.launchSplitTaskAndIntentInternal((Boolean)value);
  }
}

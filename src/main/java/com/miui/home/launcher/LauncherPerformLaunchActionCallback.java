/*
 * Serves as a ShellTransitionCallback. When onFinish is invoked, it calls onRunFinish on the
 * stored Launcher.PerformLaunchAction.
 */
package com.miui.home.launcher;

import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;

public final class LauncherPerformLaunchActionCallback
  implements ShellTransitionCallback
{
  private final Launcher.PerformLaunchAction action;
  
  public LauncherPerformLaunchActionCallback(Launcher.PerformLaunchAction action)
  {
    this.action = action;
  }
  
  public void onFinish()
  {
    this.action.onRunFinish();
  }
}

/*
 * Maps each AppInfo to the result of the static
 * Launcher.updateIconWhenInstallForSomeContainerAppInfoInternal, called with the stored AppInfo
 * first and the argument second.
 */
package com.miui.home.launcher;

import java.util.function.Function;

public final class LauncherUpdateAppInfoFunction
  implements Function
{
  private final AppInfo appInfo;
  
  public LauncherUpdateAppInfoFunction(AppInfo appInfo)
  {
    this.appInfo = appInfo;
  }
  
  @Override
  public Object apply(Object value)
  {
    return Launcher.updateIconWhenInstallForSomeContainerAppInfoInternal(this.appInfo, (AppInfo)value);
  }
}

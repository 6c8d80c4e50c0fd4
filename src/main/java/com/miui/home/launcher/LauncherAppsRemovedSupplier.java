/*
 * Supplies the result of the static Launcher.bindAppsRemovedInternal, computed from the stored
 * list again on every call to get.
 */
package com.miui.home.launcher;

import java.util.List;
import java.util.function.Supplier;

public final class LauncherAppsRemovedSupplier
  implements Supplier
{
  private final List list;
  
  public LauncherAppsRemovedSupplier(List list)
  {
    this.list = list;
  }
  
  @Override
  public Object get()
  {
    return Launcher.bindAppsRemovedInternal(this.list);
  }
}

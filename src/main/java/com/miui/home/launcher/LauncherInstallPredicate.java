/*
 * Tests each value by casting it to an android.util.Pair and returning the boolean that
 * updateIconWhenInstallForSomeContainerPairInternal on the stored Launcher gives for it.
 */
package com.miui.home.launcher;

import android.util.Pair;

import java.util.function.Predicate;

public final class LauncherInstallPredicate
  implements Predicate
{
  private final Launcher launcher;
  
  public LauncherInstallPredicate(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public boolean test(Object value)
  {
    return this.launcher.updateIconWhenInstallForSomeContainerPairInternal((Pair)value);
  }
}

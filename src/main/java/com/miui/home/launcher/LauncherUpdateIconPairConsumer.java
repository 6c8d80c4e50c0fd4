/*
 * Holds two lists and, for each Pair accepted, calls the static
 * Launcher.updateIconWhenInstallForSomeContainerInternal with both lists and the pair. The lists
 * are kept by reference, so each accepted pair is handled against their contents at that moment.
 */
package com.miui.home.launcher;

import android.util.Pair;

import java.util.List;
import java.util.function.Consumer;

public final class LauncherUpdateIconPairConsumer
  implements Consumer
{
  private final List firstList;
  private final List secondList;
  
  public LauncherUpdateIconPairConsumer(List firstList, List secondList)
  {
    this.firstList = firstList;
    this.secondList = secondList;
  }
  
  @Override
  public void accept(Object value)
  {
    Launcher.updateIconWhenInstallForSomeContainerInternal(this.firstList, this.secondList, (Pair)value);
  }
}

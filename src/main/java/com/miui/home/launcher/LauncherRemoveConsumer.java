/*
 * For each IconContainer accepted, calls the static Launcher.removeFromItsContainerInternal with
 * the stored ItemIcon and that container.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

public final class LauncherRemoveConsumer
  implements Consumer
{
  private final ItemIcon itemIcon;
  
  public LauncherRemoveConsumer(ItemIcon itemIcon)
  {
    this.itemIcon = itemIcon;
  }
  
  @Override
  public void accept(Object value)
  {
    Launcher.removeFromItsContainerInternal(this.itemIcon, (IconContainer)value);
  }
}

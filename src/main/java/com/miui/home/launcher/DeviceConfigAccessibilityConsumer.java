/*
 * Stores one string and, for each string accepted, calls the static
 * DeviceConfig.checkAccessibilityInternal with the stored string first and the accepted one
 * second.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

public final class DeviceConfigAccessibilityConsumer
  implements Consumer
{
  private final String target;
  
  public DeviceConfigAccessibilityConsumer(String target)
  {
    this.target = target;
  }
  
  @Override
  public void accept(Object value)
  {
    DeviceConfig.checkAccessibilityInternal(this.target, (String)value);
  }
}

/*
 * Captures an ApplicationsMessage, a component name and an int when built, then on run calls
 * sendClearAppMessageInternal on that message with the other two values in that order.
 */
package com.miui.home.launcher;

import android.content.ComponentName;

public final class ApplicationsMessageClearRunnable
  implements Runnable
{
  private final ApplicationsMessage message;
  private final ComponentName componentName;
  private final int value;
  
  public ApplicationsMessageClearRunnable(ApplicationsMessage message, ComponentName componentName, int value)
  {
    this.message = message;
    this.componentName = componentName;
    this.value = value;
  }
  
  @Override
  public void run()
  {
    this.message.sendClearAppMessageInternal(this.componentName, this.value);
  }
}

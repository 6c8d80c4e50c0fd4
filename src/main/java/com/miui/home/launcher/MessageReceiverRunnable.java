/*
 * Defers a call to handleReceive on an ApplicationsMessage.MessageReceiver. The component name,
 * flag, Intent and int are captured at construction, and running the task passes them to the
 * stored receiver in that order. Running it more than once repeats the call with the same values.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Intent;

public final class MessageReceiverRunnable
  implements Runnable
{
  private final ApplicationsMessage.MessageReceiver receiver;
  private final ComponentName componentName;
  private final boolean flag;
  private final Intent intent;
  private final int value;
  
  public MessageReceiverRunnable(ApplicationsMessage.MessageReceiver receiver, ComponentName componentName, boolean flag, Intent intent, int value)
  {
    this.receiver = receiver;
    this.componentName = componentName;
    this.flag = flag;
    this.intent = intent;
    this.value = value;
  }
  
  @Override
  public void run()
  {
    this.receiver.handleReceive(this.componentName, this.flag, this.intent, this.value);
  }
}

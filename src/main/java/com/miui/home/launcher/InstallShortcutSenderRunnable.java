/*
 * Captures a package name, an Intent, an InstallShortcutBroadcastUtils.Result and a Context. When
 * run, it passes all four, in that order, to the static
 * InstallShortcutBroadcastUtils.sendBroadcastToSenderAppInternal. Nothing is computed here, and
 * the values fixed at construction are the ones used whenever the task runs.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;

public final class InstallShortcutSenderRunnable
  implements Runnable
{
  private final String packageName;
  private final Intent intent;
  private final InstallShortcutBroadcastUtils.Result result;
  private final Context context;
  
  public InstallShortcutSenderRunnable(String packageName, Intent intent, InstallShortcutBroadcastUtils.Result result, Context context)
  {
    this.packageName = packageName;
    this.intent = intent;
    this.result = result;
    this.context = context;
  }
  
  @Override
  public void run()
  {
    InstallShortcutBroadcastUtils.sendBroadcastToSenderAppInternal(this.packageName, this.intent, this.result, this.context);
  }
}

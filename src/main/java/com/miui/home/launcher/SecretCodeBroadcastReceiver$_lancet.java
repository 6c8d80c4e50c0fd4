/*
 * Wraps SecretCodeBroadcastReceiver's onReceive, which Lancet inserts into leaf BroadcastReceiver
 * subclasses, in a systrace section named after the intent action, so each broadcast's handling
 * shows up in traces.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class SecretCodeBroadcastReceiver$_lancet {
  @Insert("onReceive")
  @TargetClass(
      scope = Scope.LEAF,
      value = "android.content.BroadcastReceiver"
  )
  static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(
      SecretCodeBroadcastReceiver receiver, Context context, Intent intent) {
    Trace.beginSection("onReceive #" + intent.getAction());
    receiver._lancet$com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(context, intent);
    Trace.endSection();
  }
}

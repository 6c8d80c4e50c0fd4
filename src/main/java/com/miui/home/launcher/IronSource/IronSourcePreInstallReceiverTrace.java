/*
 * Lancet-annotated hook that wraps a receiver's onReceive in an Android systrace section named
 * after the intent action, then delegates the real work to the receiver's handleReceive.
 */
package com.miui.home.launcher.IronSource;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class IronSourcePreInstallReceiverTrace {
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void traceOnReceive(IronSourcePreInstallReceiver ironSourcePreInstallReceiver, Context context, Intent intent) {
        // The section label includes the action so separate broadcasts can be told apart in a
        // trace; endSection must follow to close this same section.
        Trace.beginSection("onReceive #" + intent.getAction());
        ironSourcePreInstallReceiver.handleReceive(context, intent);
        Trace.endSection();
    }
}

/*
 * Lancet inserts this around onReceive of leaf BroadcastReceiver subclasses, bracketing the
 * original call in an Android trace section.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class MaMlDownloadReceiverLancet {
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void hookOnReceive(MaMlUtil.MaMlDownloadReceiver origin, Context context, Intent intent) {
        // A null action still concatenates, giving the label "onReceive #null".
        Trace.beginSection("onReceive #" + intent.getAction());
        origin.onReceive$___twin___(context, intent);
        Trace.endSection();
    }
}

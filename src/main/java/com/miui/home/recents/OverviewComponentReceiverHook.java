/*
 * Lancet @Insert hook for BroadcastReceiver.onReceive: it wraps the receiver's onReceiveImpl in a
 * systrace section named "onReceive #" plus the intent action, which is appended as "null" when
 * the intent has no action.
 */
package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class OverviewComponentReceiverHook {

    @Insert("onReceive")
    @TargetClass(value = "android.content.BroadcastReceiver", scope = Scope.LEAF)
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(OverviewTargetsReceiver overviewTargetsReceiver, Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive #");
        sb.append(intent.getAction());
        Trace.beginSection(sb.toString());
        overviewTargetsReceiver.onReceiveImpl(context, intent);
        Trace.endSection();
    }
}

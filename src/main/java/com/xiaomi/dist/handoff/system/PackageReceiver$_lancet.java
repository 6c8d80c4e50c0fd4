/*
 * Lancet hook woven into PackageReceiver.onReceive that brackets the call to onReceive$___twin___
 * in a systrace section named after the broadcast action. A null action yields the section name
 * onReceive #null.
 */
package com.xiaomi.dist.handoff.system;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PackageReceiver$_lancet {
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(PackageReceiver packageReceiver, Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive #");
        sb.append(intent.getAction());
        Trace.beginSection(sb.toString());
        packageReceiver.onReceive$___twin___(context, intent);
        // Must run on the same thread as beginSection, which holds because both are in one call.
        Trace.endSection();
    }
}

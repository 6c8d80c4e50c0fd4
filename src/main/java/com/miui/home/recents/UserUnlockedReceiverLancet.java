/*
 * Wraps the receiver's handling in a trace section named "onReceive #" plus the intent action, so
 * each broadcast shows as one slice.
 */
package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class UserUnlockedReceiverLancet {
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    @Insert("onReceive")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(UserUnlockedReceiver receiver, Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive #");
        sb.append(intent.getAction());
        // Trace sections nest per thread, so endSection must follow on this same thread after
        // handleReceive returns.
        Trace.beginSection(sb.toString());
        receiver.handleReceive(context, intent);
        Trace.endSection();
    }
}

/*
 * Hook that the Insert and TargetClass annotations wrap around BroadcastReceiver.onReceive for
 * this receiver. It opens a trace section named "onReceive #" followed by the intent action, runs
 * the receiver's body method, then closes the section.
 */
package io.branch.search.internal.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class LocalInterface$ProfileAddedReceiver$_lancet {
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(LocalInterface$ProfileAddedReceiver receiver, Context context, Intent intent) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onReceive #");
        stringBuilder.append(intent.getAction());
        Trace.beginSection(stringBuilder.toString());
        receiver.onReceive$___twin___(context, intent);
        // Closes the section opened above on the same thread, since Trace sections must be ended
        // on the thread that began them.
        Trace.endSection();
    }
}

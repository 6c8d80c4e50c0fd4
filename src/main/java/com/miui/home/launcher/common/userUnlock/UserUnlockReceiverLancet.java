/*
 * Wraps each onReceive of UserUnlockReceiver in a systrace section, so the time spent in
 * handleReceive shows up in traces.
 */
package com.miui.home.launcher.common.userUnlock;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class UserUnlockReceiverLancet {
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void hookOnReceive(UserUnlockReceiver userUnlockReceiver, Context context, Intent intent) {
        // The section is labelled with "onReceive #" followed by the intent action, for example
        // "onReceive #" plus the unlock action.
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive #");
        sb.append(intent.getAction());
        Trace.beginSection(sb.toString());
        userUnlockReceiver.handleReceive(context, intent);
        // Trace sections nest per thread, so each beginSection above needs this matching
        // endSection on the same thread.
        Trace.endSection();
    }
}

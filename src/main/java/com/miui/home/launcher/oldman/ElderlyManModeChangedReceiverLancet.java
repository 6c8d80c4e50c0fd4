/*
 * Supplies the body that onReceive delegates to: it opens a systrace section labelled "onReceive
 * #" plus the action, runs handleReceive, then closes the section.
 */
package com.miui.home.launcher.oldman;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

/* Wraps the receiver's onReceive in a systrace section named after the intent action. */
class ElderlyManModeChangedReceiverLancet {
    /**
     * Lancet annotations mark this as code inserted into onReceive of leaf BroadcastReceiver
     * subclasses.
     */
    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void traceOnReceive(ElderlyManModeChangedReceiver elderlyManModeChangedReceiver, Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive #");
        // A null action is appended as the text "null".
        sb.append(intent.getAction());
        Trace.beginSection(sb.toString());
        elderlyManModeChangedReceiver.handleReceive(context, intent);
        Trace.endSection();
    }
}

/*
 * Wraps the monitor's broadcast handling in a systrace section named after the intent action, e.g.
 * "onReceive #com.miui.home.action.RESET_HOME".
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class IconReorganizeMonitorHooker {
    /**
     * Lancet inserts this into onReceive of leaf BroadcastReceiver subclasses; beginSection and
     * endSection pair on the same thread.
     */
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    @Insert("onReceive")
    static void hookOnReceive(IconReorganizeMonitor that, Context context, Intent intent) {
        Trace.beginSection("onReceive #" + intent.getAction());
        that.onReceiveBody(context, intent);
        Trace.endSection();
    }
}

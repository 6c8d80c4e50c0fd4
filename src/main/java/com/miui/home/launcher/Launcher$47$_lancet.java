/*
 * Wraps onReceive of Launcher$47 in a trace section named after the intent action. The receiver's
 * own body, onReceive$___twin___, runs between beginSection and endSection.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class Launcher$47$_lancet {

    @Insert("onReceive")
    @TargetClass(scope = Scope.LEAF, value = "android.content.BroadcastReceiver")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(Launcher$47 receiver, Context context, Intent intent) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onReceive #");
        // A null action is appended as the text null, giving the section name onReceive #null.
        stringBuilder.append(intent.getAction());
        Trace.beginSection(stringBuilder.toString());
        receiver.onReceive$___twin___(context, intent);
        Trace.endSection();
    }
}

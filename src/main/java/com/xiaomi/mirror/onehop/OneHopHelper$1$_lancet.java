/*
 * Wraps a receiver's onReceive in a systrace section labeled with the intent action, running the
 * real handling in the receiver's twin method in between.
 */
package com.xiaomi.mirror.onehop;

 class OneHopHelper$1$_lancet {
    private OneHopHelper$1$_lancet() {
    }

    @me.ele.lancet.base.annotations.Insert(value="onReceive")
    @me.ele.lancet.base.annotations.TargetClass(scope=me.ele.lancet.base.Scope.LEAF, value="android.content.BroadcastReceiver")
    static void com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(OneHopHelper$1 _this, android.content.Context context, android.content.Intent intent) {
        // Including the action in the label lets traces tell apart which broadcast each section
        // handled.
        android.os.Trace.beginSection("onReceive #" + intent.getAction());
        _this.onReceive$___twin___(context, intent);
        android.os.Trace.endSection();
    }
}

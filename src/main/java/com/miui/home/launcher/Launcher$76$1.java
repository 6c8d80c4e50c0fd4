package com.miui.home.launcher;

/**
 * Builds the text package followed by a slash from the outer runnable's info, so package a.b gives
 * a.b/, and passes it to _access$9300.
 */
class Launcher$76$1 implements Runnable {
    final Launcher$76 this$1;

    Launcher$76$1(Launcher$76 outer) {
        this.this$1 = outer;
    }

    public void run() {
        Launcher launcher = this.this$1.this$0;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.this$1.val$info.getPackageName());
        stringBuilder.append("/");
        Launcher._access$9300(launcher, stringBuilder.toString());
    }
}

/*
 * Runnable that ends the launcher's back-to-home icon animation. It does nothing unless the flag
 * read by _access$100 is set. It then stops and finalizes the current back-animation view, zeroes
 * its translation and clears it, and finally clears both flags.
 */
package com.miui.home.launcher;

class Launcher$1 implements Runnable {
    final Launcher this$0;

    Launcher$1(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void run() {
        if (Launcher._access$100(this.this$0)) {
            if (Launcher._access$200(this.this$0) != null) {
                // While the flag read by _access$300 is set, both the stop call and the finish
                // update are skipped. A cancel is still reported whenever _access$400 is set, as
                // Launcher$67 does while switching icons.
                if (!Launcher._access$300(this.this$0)) {
                    Launcher._access$200(this.this$0).onBackAnimStop();
                }
                if (Launcher._access$400(this.this$0)) {
                    Launcher._access$200(this.this$0).updateBackAnim("back_home_cancel");
                } else if (!Launcher._access$300(this.this$0)) {
                    Launcher._access$200(this.this$0).updateBackAnim("back_home_finish");
                }
                if (Launcher._access$200(this.this$0) instanceof IBackAnimView) {
                    IBackAnimView view = Launcher._access$200(this.this$0);
                    // The reset runs 1000 ms later on the launcher handler, and Launcher$1$1 skips
                    // it if this same view has become the current target again.
                    Launcher._access$500(this.this$0).postDelayed(new Launcher$1$1(this, view), 1000);
                }
                Launcher._access$200(this.this$0).setTranslationX(0.0f);
                Launcher._access$200(this.this$0).setTranslationY(0.0f);
                Launcher._access$202(this.this$0, null);
            }
            Launcher._access$102(this.this$0, false);
            Launcher._access$302(this.this$0, false);
        }
    }
}

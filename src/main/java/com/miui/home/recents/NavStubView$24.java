/*
 * Calls _access$8200 and _access$8300 with false. It then asks the object from _access$5500 to
 * finish its controller asynchronously with both flags false, skipping that call when the object
 * is null.
 */
package com.miui.home.recents;

class NavStubView$24 implements Runnable {
    final /* synthetic */ NavStubView this$0;

    NavStubView$24(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void run() {
        NavStubView._access$8200(this.this$0, false);
        NavStubView._access$8300(this.this$0, false);
        if (NavStubView._access$5500(this.this$0) != null) {
            NavStubView._access$5500(this.this$0).finishControllerAsync(false, false);
        }
    }
}

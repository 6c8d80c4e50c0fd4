/*
 * A repeating frame task on the owning view: each run eases two tracked values a quarter of the
 * way toward their targets. It then recomputes their absolute gaps and the straight-line distance,
 * and reposts itself every 16 ms through the object returned by _access$900.
 */
package com.miui.home.recents;

class NavStubView$1 implements Runnable {
    final /* synthetic */ NavStubView this$0;

    NavStubView$1(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void run() {
        // Once _access$000 is false, the task returns without reposting, which ends the loop.
        if (!NavStubView._access$000(this.this$0)) {
            return;
        }
        // Move a quarter of the remaining distance each frame, then refresh the offsets and their length
        NavStubView._access$116(this.this$0, (NavStubView._access$200(this.this$0) - NavStubView._access$100(this.this$0)) / 4.0f);
        NavStubView._access$316(this.this$0, (NavStubView._access$400(this.this$0) - NavStubView._access$300(this.this$0)) / 4.0f);
        NavStubView._access$502(this.this$0, Math.abs(NavStubView._access$200(this.this$0) - NavStubView._access$100(this.this$0)));
        NavStubView._access$602(this.this$0, Math.abs(NavStubView._access$400(this.this$0) - NavStubView._access$300(this.this$0)));
        // This is the Euclidean length of the two gaps; for example, gaps of 3 and 4 give 5.
        NavStubView._access$702(this.this$0, (float) Math.sqrt((double) ((NavStubView._access$500(this.this$0) * NavStubView._access$500(this.this$0)) + (NavStubView._access$600(this.this$0) * NavStubView._access$600(this.this$0)))));
        // When _access$800 equals 4, message 2 is not sent to the state machine, but the loop
        // still continues.
        if (NavStubView._access$800(this.this$0) == 4) {
            NavStubView._access$900(this.this$0).postDelayed(this, 16);
            return;
        }
        this.this$0.mStateMachine.sendMessage(2);
        NavStubView._access$900(this.this$0).postDelayed(this, 16);
    }
}

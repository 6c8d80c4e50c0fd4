/*
 * Scrolls the open folder's grid toward the target item, then posts Launcher$19$1$1$1 after a
 * delay that depends on the item's row.
 */
package com.miui.home.launcher;

class Launcher$19$1$1 implements Runnable {
    final Launcher$19$1 this$2;

    Launcher$19$1$1(Launcher$19$1 outer) {
        this.this$2 = outer;
    }

    public void run() {
        FolderGridView gridView = Launcher._access$2300(this.this$2.this$1.this$0).getFolder().getContent();
        gridView.smoothScrollToPos(this.this$2.this$1.val$targetInfo.cellX);
        // Row is 1-based: cellX 9 in a 4-column grid gives ceil(10 / 4) = 3.
        int row = (int) Math.ceil(((double) (this.this$2.this$1.val$targetInfo.cellX + 1)) / ((double) gridView.getNumColumns()));
        // Items near the bottom get a longer delay so the scroll can finish first
        int duration = 30;
        // With 6 cell rows, rows 6 and beyond wait 230 ms instead of 30 ms.
        if (row > DeviceConfig.getCellCountY() - 1) {
            duration = 230;
        }
        // The grid's current vertical scroll offset is saved on the launcher before the delayed
        // step runs.
        Launcher._access$2802(this.this$2.this$1.this$0, gridView.computeVerticalScrollOffset());
        gridView.postOnAnimationDelayed(new Launcher$19$1$1$1(this, gridView, duration), (long) duration);
    }
}

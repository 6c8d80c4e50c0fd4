/*
 * Gets the drag outline bitmap from an OutlineTask and hands it to the DragView, skipping the
 * hand-off when there is no DragView.
 */
package com.miui.home.launcher;

import android.graphics.Bitmap;

import com.miui.home.launcher.common.AsyncTaskRunnable;

class DragController$2 extends AsyncTaskRunnable<Bitmap> {
    final DragController controller;
    final DragView dragView;
    final DragController.OutlineTask task;

    DragController$2(DragController controller, DragController.OutlineTask task, DragView dragView) {
        super();
        this.controller = controller;
        this.task = task;
        this.dragView = dragView;
    }

    protected Bitmap doInBackground() {
        return task.getOutline();
    }

    protected void onPostExecute(Bitmap bitmap) {
        // A null dragView drops the result; a null bitmap is still passed through.
        if (dragView != null) {
            dragView.setOutline(bitmap);
        }
    }
}

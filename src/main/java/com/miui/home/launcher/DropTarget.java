/*
 * Receives a drag's events from the controller: onDragEnter and onDragExit as the finger crosses
 * its hit view, and onDragOver on each move inside. A drop then brings acceptDrop, onDropStart,
 * onDrop and, on success, onDropCompleted. A target is hit only while isDropEnabled is true and
 * its hit view is shown.
 */
package com.miui.home.launcher;

import android.view.View;

public interface DropTarget {
    boolean isDropEnabled();

    boolean acceptDrop(DragObject dragObject);

    void onDragEnter(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    boolean onDrop(DragObject dragObject);

    void onDropCompleted();

    View getHitView();

    default DropTarget getDropTargetDelegate(DragObject dragObject) {
        return null;
    }

    default OnDropAnnounce getOnDropAnnounce() {
        return null;
    }

    default void onDropStart(DragObject dragObject) {
    }

    interface OnDropAnnounce {
        String getDropAnnounceForAccessibility(DragObject dragObject);
    }
}

/*
 * Receives a drag's outcome: onDragCompleted after a successful drop, onDropBack when the drop
 * failed or was cancelled.
 */
package com.miui.home.launcher;

public interface DragSource {
    void onDragCompleted(DropTarget dropTarget, DragObject dragObject);

    void onDropBack(DragObject dragObject);

    // the container the dragged items come from; none by default
    default long getContainerId() {
        return -1L;
    }
}

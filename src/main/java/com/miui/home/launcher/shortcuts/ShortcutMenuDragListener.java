/*
 * Callbacks raised while the shortcut menu is showing and a drag crosses its threshold or a second
 * pointer goes down.
 */
package com.miui.home.launcher.shortcuts;

import com.miui.home.launcher.DragObject;

public interface ShortcutMenuDragListener {
    void onDragOverThresholdWhenShortcutMenuShowing(DragObject dragObject);

    void onSecondaryPointerDownWhenShortcutMenuShowing(DragObject dragObject);
}

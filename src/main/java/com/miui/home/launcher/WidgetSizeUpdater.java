/*
 * Implemented by components that recompute their widget size on request.
 */
package com.miui.home.launcher;

public interface WidgetSizeUpdater {
    void updateWidgetSize();
}

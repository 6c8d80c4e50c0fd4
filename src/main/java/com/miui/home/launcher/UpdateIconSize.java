/*
 * Callback an implementer uses to update its own size after the icon size changes.
 */
package com.miui.home.launcher;

public interface UpdateIconSize {
    void updateSizeOnIconSizeChanged();
}

/*
 * Lets a component switch edit mode on or off, optionally with animation.
 */
package com.miui.home.launcher.interfaces;

public interface IEditable {
    void setEditMode(boolean editMode, boolean animate);
}

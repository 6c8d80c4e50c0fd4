/*
 * Callback with a single no-argument method; implementers receive no details about the change
 * itself.
 */
package com.miui.home.recents.settings;

public interface OnNavBarTypeChanged {
    void onNavBarTypeChanged();
}

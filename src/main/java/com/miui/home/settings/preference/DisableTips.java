/*
 * A common hook that lets preferences show why they are currently disabled.
 */
package com.miui.home.settings.preference;

public interface DisableTips {
    void showDisableTips();
}

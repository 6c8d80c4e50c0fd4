/*
 * Defines a callback for clicks on a folder preview icon view.
 */
package com.miui.home.launcher.folder;

import android.view.View;

public interface ListenerInfo {
    void onViewClick(View v);
}

/*
 * Callbacks for a tap and a long press on an app item.
 */
package com.mi.globallauncher.local;

import android.view.View;

public interface FrequentUsedAppClickListener {
    void onAppClick(View v);

    void onAppLongClick(View v);
}

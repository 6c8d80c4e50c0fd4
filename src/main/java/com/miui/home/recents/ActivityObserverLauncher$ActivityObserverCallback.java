/*
 * Listener that is told, with the intent, when an activity resumes; implementing it is optional.
 */
package com.miui.home.recents;

import android.content.Intent;

public interface ActivityObserverLauncher$ActivityObserverCallback {
    default void activityResumed(Intent intent) {
    }
}

// Stands in for com.android.systemui.shared.recents.system.RecentsAnimationListener (SystemUI shared library):
// the callbacks of a recents animation the system runs for the launcher.
package com.android.systemui.shared.recents.system;

import android.graphics.Rect;

public interface RecentsAnimationListener {
    void onAnimationStart(RecentsAnimationControllerCompat controller, RemoteAnimationTargetCompat[] apps, Rect homeContentInsets, Rect minimizedHomeBounds);

    void onAnimationCanceled(boolean deferredWithScreenshot);

    void onTaskAppeared(RemoteAnimationTargetCompat app);
}

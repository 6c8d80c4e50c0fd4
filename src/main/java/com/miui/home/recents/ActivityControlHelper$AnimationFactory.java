/*
 * Callbacks for building an activity animation; handling received remote targets is optional and
 * does nothing by default.
 */
package com.miui.home.recents;

import com.miui.home.recents.util.RemoteAnimationTargetSet;

public interface ActivityControlHelper$AnimationFactory {
    default void onRemoteAnimationReceived(RemoteAnimationTargetSet remoteAnimationTargetSet) {
    }

    void createActivityController(long duration);
}

/*
 * Lets an implementer provide the AnimatorSet that animates the given remote window targets.
 */
package com.miui.home.recents.util;

import android.animation.AnimatorSet;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

public interface RemoteAnimationProvider {
    AnimatorSet createWindowAnimation(RemoteAnimationTargetCompat[] targets);
}

/*
 * A mirrored edge-effect position: velocities and drag deltas are negated and drawing is rotated
 * 180 degrees. The curve's offsets are raised by the navigation bar height when that bar is shown.
 */
package com.miui.home.launcher.search;

import android.util.Pair;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.Utilities;

class ReverseSearchEdgeEffectPosition extends SearchEdgeEffect.Position {
    ReverseSearchEdgeEffectPosition() {
    }

    public int getVelocity(int velocity) {
        return -velocity;
    }

    public float getDrawRotate() {
        return 180.0f;
    }

    // Shifts the curve above the navigation bar when it is shown.
    Pair<Float, Float> getCurveLimitAndOffset(float offset, float screenEdgeOffset) {
        float bottom = (float) Utilities.getNavigationBarHeight(Application.getInstance());
        if (DeviceConfig.isShowNavigationBar()) {
            // For example, with a navigation bar height of 100 and an offset of 40, the offset
            // becomes 40 + 100 - 10 = 130 and screenEdgeOffset becomes 100. When the bar is
            // hidden, both values are returned unchanged.
            offset += bottom - (offset / 4.0f);
            screenEdgeOffset = bottom;
        }
        return new Pair<>(Float.valueOf(offset), Float.valueOf(screenEdgeOffset));
    }

    public float getDeltaDistance(float deltaY) {
        return -deltaY;
    }
}

/*
 * Maps three orientation requests onto an activity's requested orientation and sets the window's
 * rotation animation. Each method writes to the activity only when the value changes, which avoids
 * repeated window updates.
 */
package com.miui.home.recents.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class RotationHelper {
    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_ROTATE = 1;
    public static final int REQUEST_LOCK = 2;
    private Activity mActivity;
    /**
     * Starting at REQUEST_NONE means a first call with REQUEST_NONE writes nothing, so the
     * activity keeps its existing orientation setting.
     */
    private int mCurrentStateRequest = REQUEST_NONE;

    public RotationHelper(Activity activity) {
        this.mActivity = activity;
    }

    public static boolean isLandscapeRotation(int rotation) {
        // Only rotation values 1 and 3 count as landscape.
        return rotation == 1 || rotation == 3;
    }

    public void setCurrentStateRequest(int request) {
        if (this.mCurrentStateRequest != request) {
            this.mCurrentStateRequest = request;
            // LOCK keeps the current orientation, ROTATE leaves orientation to the system, and any
            // other value turns off sensor-based rotation.
            this.mActivity.setRequestedOrientation(request == REQUEST_LOCK ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : request == REQUEST_ROTATE ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    public void updateRotationAnimation(int rotationAnimation) {
        WindowManager.LayoutParams attributes = this.mActivity.getWindow().getAttributes();
        if (attributes.rotationAnimation != rotationAnimation) {
            attributes.rotationAnimation = rotationAnimation;
            this.mActivity.getWindow().setAttributes(attributes);
        }
    }
}

/*
 * Records, through one shared instance, the camera ids to pause and whether to resume the camera.
 * setCameraPauseAdvanced hands the work to the shared background executor and returns at once. The
 * lambda method then stores both values on that thread. unSetCameraPauseAdvanced records an empty
 * id list with the given flag.
 */
package com.miui.home.launcher.util;

import android.util.Log;

import com.miui.home.recents.TouchInteractionService;

public class K8FrontCameraManager {
    private static final String TAG = "K8FrontCameraManager";
    private static final K8FrontCameraManager sInstance = new K8FrontCameraManager();
    int[] mPausedCameraIds = new int[0];
    boolean mResumeCamera;

    public static K8FrontCameraManager getInstance() {
        return sInstance;
    }

    public void unSetCameraPauseAdvanced(boolean resumeCamera) {
        setCameraPauseAdvanced(new int[0], resumeCamera);
    }

    void setCameraPauseAdvanced(int[] cameraIds, boolean resumeCamera) {
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(new _$$Lambda$K8FrontCameraManager$wgzVn7Km2ngxh148pOgcjT7LJLw(this, cameraIds, resumeCamera));
    }

    public void _lambda$setCameraPauseAdvanced$0$K8FrontCameraManager(int[] cameraIds, boolean resumeCamera) {
        this.mPausedCameraIds = cameraIds;
        this.mResumeCamera = resumeCamera;
        // Logs only how many ids there are, not the ids themselves.
        Log.d(TAG, "setCameraPauseAdvanced ids=" + cameraIds.length + ", resumeCamera=" + resumeCamera);
    }
}

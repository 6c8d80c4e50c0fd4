/*
 * Runnable that, when run, passes its captured int array and boolean to the setCameraPauseAdvanced
 * lambda body on the captured K8FrontCameraManager instance.
 */
package com.miui.home.launcher.util;

public final class _$$Lambda$K8FrontCameraManager$wgzVn7Km2ngxh148pOgcjT7LJLw implements Runnable {
    private final K8FrontCameraManager manager;
    private final int[] values;
    private final boolean flag;

    public _$$Lambda$K8FrontCameraManager$wgzVn7Km2ngxh148pOgcjT7LJLw(K8FrontCameraManager k8FrontCameraManager, int[] values, boolean flag) {
        this.manager = k8FrontCameraManager;
        this.values = values;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the array reference is stored, so any writes to it after construction are seen when
        // this runs.
        this.manager._lambda$setCameraPauseAdvanced$0$K8FrontCameraManager(this.values, this.flag);
    }
}

/*
 * Delays one widget's load on a loader task. run() calls doLoadAppWidget with the widget info and
 * the start time given at construction.
 */
package com.miui.home.launcher;

public final class LauncherModelLoaderTaskLoadAppWidgetRunnable implements Runnable {
    private final LauncherAppWidgetInfo info;
    /**
     * Set at construction and passed to doLoadAppWidget unchanged, no matter how late run() fires.
     */
    private final long startTime;
    private final LauncherModel.LoaderTask task;

    public LauncherModelLoaderTaskLoadAppWidgetRunnable(LauncherModel.LoaderTask loaderTask, LauncherAppWidgetInfo launcherAppWidgetInfo, long startTime) {
        this.task = loaderTask;
        this.info = launcherAppWidgetInfo;
        this.startTime = startTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.doLoadAppWidget(this.info, this.startTime);
    }
}

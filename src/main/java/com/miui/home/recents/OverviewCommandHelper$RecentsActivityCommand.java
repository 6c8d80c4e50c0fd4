/*
 * Launches the overview activity with a remote window animation when the launcher cannot show
 * overview itself. The constructor records the top running task id in an
 * AppToOverviewAnimationProvider. run() then registers a ready callback with
 * RecentsActivityTracker, builds a LauncherAnimationRunner whose window animation comes from that
 * same provider, and starts the overview intent with those options. The static method forwards the
 * ready signal to the provider, so the launch animation and the ready handling share one provider
 * instance.
 */
package com.miui.home.recents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

import com.miui.home.launcher.BaseActivity;

class OverviewCommandHelper$RecentsActivityCommand implements Runnable {
    private final Context mContext;
    private final OverviewComponentObserver mOverviewComponentObserver;
    private final AppToOverviewAnimationProvider<RecentsActivity> mAnimationProvider;

    OverviewCommandHelper$RecentsActivityCommand(Context context, OverviewComponentObserver observer) {
        this.mContext = context;
        this.mOverviewComponentObserver = observer;
        // Only the top task is requested; with no running task the provider receives -1 instead of
        // a task id.
        java.util.List<android.app.ActivityManager.RunningTaskInfo> tasks = context.getSystemService(android.app.ActivityManager.class).getRunningTasks(1);
        this.mAnimationProvider = new AppToOverviewAnimationProvider<>(new ActivityControlHelper<>(), tasks.isEmpty() ? -1 : tasks.get(0).taskId);
    }

    @Override
    public void run() {
        // The callback is set before startActivity, so it is in place before the launch begins.
        RecentsActivityTracker.setPendingActivityReadyCallback(new _$$Lambda$OverviewCommandHelper$RecentsActivityCommand$x2jas03n6V6lRAIc_zCiYGIcCOs(this));
        final AppToOverviewAnimationProvider<RecentsActivity> provider = this.mAnimationProvider;
        LauncherAnimationRunner runner = new LauncherAnimationRunner(new android.os.Handler(android.os.Looper.getMainLooper()), false) {
            public void onCreateAnimation(int transit, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] apps, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] wallpapers, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] nonApps, LauncherAnimationRunner$AnimationResult result) {
                result.setAnimation(provider.createWindowAnimation(apps));
            }
        };
        try {
            this.mContext.startActivity(this.mOverviewComponentObserver.getOverviewIntent(), android.app.ActivityOptions.makeRemoteAnimation(new com.android.systemui.shared.recents.system.RemoteAnimationAdapterCompat(runner, provider.getRecentsLaunchDuration(), 0).getWrapped()).toBundle());
        } catch (ActivityNotFoundException e) {
            // A missing overview activity is only logged; the ready callback set above is not
            // undone here.
            Log.e("OverviewCommandHelper", "onOverviewToggle", e);
        }
    }

    static boolean _lambda$x2jas03n6V6lRAIc_zCiYGIcCOs(OverviewCommandHelper$RecentsActivityCommand command, BaseActivity activity, Boolean wasVisible) {
        // The cast to RecentsActivity throws ClassCastException for any other BaseActivity.
        return command.mAnimationProvider.onActivityReady((RecentsActivity) activity, wasVisible);
    }
}

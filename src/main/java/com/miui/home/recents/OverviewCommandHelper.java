package com.miui.home.recents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.recents.views.RecentsView;

public class OverviewCommandHelper {
    private final Context mContext;
    private final OverviewComponentObserver mOverviewComponentObserver;

    public OverviewCommandHelper(Context context, OverviewComponentObserver observer) {
        this.mContext = context;
        this.mOverviewComponentObserver = observer;
    }

    public void onOverviewToggle() {
        RecentsActivity recentsActivity = RecentsActivityTracker.getCurrentActivity();
        if (recentsActivity != null && recentsActivity.isResumed()) {
            // A second press while recents is shown switches to a task, or goes home.
            ((RecentsView) recentsActivity.getOverviewPanel()).startTaskOrHome(SystemClock.elapsedRealtime() - RecentsActivityTracker.getShownTime());
            return;
        }
        Launcher launcher = Application.getLauncher();
        if (this.mOverviewComponentObserver.isHomeAndOverviewSame() && launcher != null) {
            if (launcher.isStarted() && launcher.isInState(LauncherState.OVERVIEW)) {
                // A second press while the launcher shows overview switches to the running task.
                launcher.getRecentsContainer().dismissRecentsToLaunchTargetTaskOrHome();
                return;
            }
            launcher.getStateManager().goToState(LauncherState.OVERVIEW, true);
            if (launcher.isStarted()) {
                return;
            }
        }
        java.util.List<android.app.ActivityManager.RunningTaskInfo> tasks = this.mContext.getSystemService(android.app.ActivityManager.class).getRunningTasks(1);
        final AppToOverviewAnimationProvider<RecentsActivity> provider = new AppToOverviewAnimationProvider<>(new ActivityControlHelper<>(), tasks.isEmpty() ? -1 : tasks.get(0).taskId);
        RecentsActivityTracker.setPendingActivityReadyCallback(provider::onActivityReady);
        LauncherAnimationRunner runner = new LauncherAnimationRunner(new android.os.Handler(android.os.Looper.getMainLooper()), false) {
            public void onCreateAnimation(int transit, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] apps, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] wallpapers, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] nonApps, LauncherAnimationRunner$AnimationResult result) {
                result.setAnimation(provider.createWindowAnimation(apps));
            }
        };
        try {
            this.mContext.startActivity(this.mOverviewComponentObserver.getOverviewIntent(), android.app.ActivityOptions.makeRemoteAnimation(new com.android.systemui.shared.recents.system.RemoteAnimationAdapterCompat(runner, provider.getRecentsLaunchDuration(), 0).getWrapped()).toBundle());
        } catch (ActivityNotFoundException e) {
            Log.e("OverviewCommandHelper", "onOverviewToggle", e);
        }
    }

    public void onOverviewShown(boolean triggeredFromAltTab) {
        onOverviewToggle();
    }
}

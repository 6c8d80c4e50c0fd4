/*
 * Decides what an overview key press does. A resumed recents activity, or a launcher already in
 * OVERVIEW, switches to a task or goes home. A started launcher that also serves as overview moves
 * into OVERVIEW. Every other case falls through to OverviewCommandHelper$RecentsActivityCommand,
 * which starts the overview intent with a remote animation.
 */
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
            // A launcher that is not started cannot show the state change, so the code goes on to
            // start the overview intent, which in this case targets the launcher itself.
            if (launcher.isStarted()) {
                return;
            }
        }
        new OverviewCommandHelper$RecentsActivityCommand(this.mContext, this.mOverviewComponentObserver).run();
    }

    public void onOverviewShown(boolean triggeredFromAltTab) {
        // The flag is ignored; this behaves exactly like a toggle.
        onOverviewToggle();
    }
}

/*
 * Process-wide singleton that keeps one activity observer registered with the process manager
 * while at least one callback is listed. Registration and removal both lock the callback list. The
 * observer hands each resume to the main handler. The static accessors let other classes store the
 * latest top activity and read the callback list.
 */
package com.miui.home.recents;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import miui.process.ProcessManager;

public class ActivityObserverLauncherImpl {
    private static ActivityObserverLauncherImpl sInstance;
    /**
     * Null until a resume has been recorded through _access$002. getTopActivity reads it without
     * any lock.
     */
    private ComponentName mTopActivity;
    private final List<ActivityObserverLauncher$ActivityObserverCallback> mCallbacks = new ArrayList<>();
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final ActivityObserverLauncherImpl$1 mActivityObserver = new ActivityObserverLauncherImpl$1(this);

    public static synchronized ActivityObserverLauncherImpl getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityObserverLauncherImpl();
        }
        return sInstance;
    }

    public void registerActivityObserverCallback(ActivityObserverLauncher$ActivityObserverCallback callback) {
        synchronized (this.mCallbacks) {
            // The process observer is registered only when the list goes from empty to one entry,
            // so repeated registrations never stack observers.
            if (this.mCallbacks.isEmpty()) {
                ProcessManager.registerActivityObserver(this.mActivityObserver, null);
            }
            // A callback that is already listed is not added again, so one unregister call fully
            // removes it.
            if (!this.mCallbacks.contains(callback)) {
                this.mCallbacks.add(callback);
            }
        }
    }

    public void unregisterActivityObserverCallback(ActivityObserverLauncher$ActivityObserverCallback callback) {
        synchronized (this.mCallbacks) {
            this.mCallbacks.remove(callback);
            // The process observer is unregistered whenever the list is empty after the removal.
            // This also happens when the callback was never listed and the list was already empty.
            if (this.mCallbacks.isEmpty()) {
                ProcessManager.unregisterActivityObserver(this.mActivityObserver);
            }
        }
    }

    public ComponentName getTopActivity() {
        return this.mTopActivity;
    }

    static ComponentName _access$002(ActivityObserverLauncherImpl impl, ComponentName topActivity) {
        impl.mTopActivity = topActivity;
        return topActivity;
    }

    static List _access$100(ActivityObserverLauncherImpl impl) {
        return impl.mCallbacks;
    }
}

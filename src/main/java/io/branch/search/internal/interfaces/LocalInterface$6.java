/*
 * Observes lifecycle resumes and requests one synchronizer sync, with no completion callback, the
 * first time the owner has a data source and the app is the default launcher.
 */
package io.branch.search.internal.interfaces;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.branch.search.Util;

public class LocalInterface$6 implements LifecycleObserver {
    public final LocalInterface owner;
    public boolean handled = false;

    public LocalInterface$6(LocalInterface localInterface) {
        this.owner = localInterface;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onForeground() {
        if (LocalInterface.getDataSource(this.owner) != null
                && !this.handled
                && Util.isDefaultLauncher(LocalInterface.getCore(this.owner).getContext())
                && !this.handled) {
            this.owner.getSynchronizer().sync((Runnable) null);
            // Set only after the sync is requested, so resumes that fail the checks keep retrying
            // on later resumes.
            this.handled = true;
        }
    }
}

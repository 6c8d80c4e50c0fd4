/*
 * Holds the shell's binder interfaces from the last setProxy call, shared through a main-thread
 * singleton. The death of the recent-tasks binder is the only one watched, and it clears every
 * interface. Getters may return null before the first setProxy or after a death; the one-handed
 * calls check for this and do nothing then.
 */
package com.miui.home.recents;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.wm.shell.onehanded.IOneHanded;
import com.android.wm.shell.pip.IPip;
import com.android.wm.shell.recents.IRecentTasks;
import com.android.wm.shell.sosc.ISoScSplitScreen;
import com.android.wm.shell.splitscreen.ISplitScreenT;
import com.android.wm.shell.splitscreen.ISplitScreenU;
import com.android.wm.shell.transition.IShellTransitions;
import com.miui.home.recents.util.MainThreadInitializedObject;

public class SystemUiProxyWrapper {
    private static final String TAG = "SystemUiProxyWrapper";
    public static final MainThreadInitializedObject<SystemUiProxyWrapper> INSTANCE = new MainThreadInitializedObject<>(SystemUiProxyWrapper::new);
    private final IBinder.DeathRecipient mShellDeathRecipient = new _$$Lambda$SystemUiProxyWrapper$JTaWkTkRT6U18upfHCVBROZfPLc(this);
    private IPip mPip;
    private IOneHanded mOneHanded;
    private ISplitScreenU mSplitScreenU;
    private ISplitScreenT mSplitScreenT;
    private IRecentTasks mRecentTasks;
    private ISoScSplitScreen mSoScSplitScreen;
    private IShellTransitions mShellTransitions;

    public SystemUiProxyWrapper(Context context) {
    }

    public void setProxy(IPip pip, IOneHanded oneHanded, ISplitScreenU splitScreenU, ISplitScreenT splitScreenT, IRecentTasks recentTasks, ISoScSplitScreen soScSplitScreen, IShellTransitions shellTransitions) {
        // Detaches the death recipient from the old recent-tasks binder before the fields are
        // replaced, so the old binder's death cannot clear the new set.
        unlinkToDeath();
        this.mPip = pip;
        this.mOneHanded = oneHanded;
        this.mSplitScreenU = splitScreenU;
        this.mSplitScreenT = splitScreenT;
        this.mRecentTasks = recentTasks;
        this.mSoScSplitScreen = soScSplitScreen;
        this.mShellTransitions = shellTransitions;
        // Only the recent-tasks binder is watched; if it is null, nothing is linked and the other
        // interfaces are kept without a death watch.
        if (recentTasks != null) {
            try {
                recentTasks.asBinder().linkToDeath(this.mShellDeathRecipient, 0);
            } catch (RemoteException e) {
                Log.e(TAG, "linkToDeath", e);
            }
        }
    }

    private void unlinkToDeath() {
        if (this.mRecentTasks != null) {
            this.mRecentTasks.asBinder().unlinkToDeath(this.mShellDeathRecipient, 0);
        }
    }

    /**
     * Clears every interface through setProxy with nulls, which also unlinks the recipient from
     * the dead binder before its field is nulled.
     */
    public void _lambda$new$1$SystemUiProxyWrapper() {
        Log.d(TAG, "shell binder died");
        setProxy(null, null, null, null, null, null, null);
    }

    public IPip getPip() {
        return this.mPip;
    }

    public IRecentTasks getRecentTasks() {
        return this.mRecentTasks;
    }

    public ISoScSplitScreen getSoScSplitScreen() {
        return this.mSoScSplitScreen;
    }

    public void startOneHandedMode() {
        if (this.mOneHanded != null) {
            this.mOneHanded.startOneHanded();
        }
    }

    public void stopOneHandedMode() {
        if (this.mOneHanded != null) {
            this.mOneHanded.stopOneHanded();
        }
    }
}

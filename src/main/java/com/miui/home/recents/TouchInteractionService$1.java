/*
 * Receives overview-proxy binder calls and forwards them. Shell interfaces from onInitialize are
 * stored in SystemUiProxyWrapper on the main thread, and toggles go to the service's
 * OverviewCommandHelper. System UI flags are saved at once, and listeners are told later on the
 * main thread. Focus-notification events go to the launcher's transition manager, and the calls
 * overridden with empty bodies do nothing.
 */
package com.miui.home.recents;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.util.Log;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.android.wm.shell.onehanded.IOneHanded;
import com.android.wm.shell.pip.IPip;
import com.android.wm.shell.recents.IRecentTasks;
import com.android.wm.shell.sosc.ISoScSplitScreen;
import com.android.wm.shell.splitscreen.ISplitScreenT;
import com.android.wm.shell.splitscreen.ISplitScreenU;
import com.android.wm.shell.transition.IShellTransitions;

class TouchInteractionService$1 extends IOverviewProxy.Stub {
    final TouchInteractionService this$0;

    TouchInteractionService$1(TouchInteractionService service) {
        this.this$0 = service;
    }

    @Override
    public void onInitialize(Bundle bundle) {
        // A missing bundle key yields a null binder and asInterface then returns null, so absent
        // features reach setProxy as null.
        IPip pip = IPip.Stub.asInterface(bundle.getBinder("extra_shell_pip"));
        IOneHanded oneHanded = IOneHanded.Stub.asInterface(bundle.getBinder("extra_shell_one_handed"));
        // Both split-screen interfaces wrap the same bundle entry, and both are handed to the
        // wrapper.
        ISplitScreenU splitScreenU = ISplitScreenU.Stub.asInterface(bundle.getBinder("extra_shell_split_screen"));
        ISplitScreenT splitScreenT = ISplitScreenT.Stub.asInterface(bundle.getBinder("extra_shell_split_screen"));
        IRecentTasks recentTasks = IRecentTasks.Stub.asInterface(bundle.getBinder(TouchInteractionService.KEY_EXTRA_SHELL_RECENT_TASKS));
        ISoScSplitScreen soScSplitScreen = ISoScSplitScreen.Stub.asInterface(bundle.getBinder("extra_shell_sosc_split_screen"));
        IShellTransitions shellTransitions = IShellTransitions.Stub.asInterface(bundle.getBinder("extra_shell_shell_transitions"));
        // Binder unpacking happens on the calling thread; only setProxy is moved to the main
        // thread, where the wrapper's singleton lives.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$TouchInteractionService$1$XSz7Z4LlAjNr3QOSit2oS1y7Ccs(this, bundle, pip, oneHanded, splitScreenU, splitScreenT, recentTasks, soScSplitScreen, shellTransitions));
    }

    public void _lambda$onInitialize$0$TouchInteractionService$1(Bundle bundle, IPip pip, IOneHanded oneHanded, ISplitScreenU splitScreenU, ISplitScreenT splitScreenT, IRecentTasks recentTasks, ISoScSplitScreen soScSplitScreen, IShellTransitions shellTransitions) {
        SystemUiProxyWrapper.INSTANCE.get(this.this$0).setProxy(pip, oneHanded, splitScreenU, splitScreenT, recentTasks, soScSplitScreen, shellTransitions);
    }

    @Override
    public void onActiveNavBarRegionChanges(Region activeRegion) {
    }

    @Override
    public void onOverviewShown(boolean triggeredFromAltTab) {
        OverviewCommandHelper helper = TouchInteractionService.getOverviewCommandHelper(this.this$0);
        if (helper != null) {
            // Called on the incoming thread, unlike onOverviewToggle, which posts to the main
            // thread; a null helper makes this a no-op.
            helper.onOverviewShown(triggeredFromAltTab);
        }
    }

    @Override
    public void onOverviewHidden(boolean triggeredFromAltTab, boolean triggeredFromHomeKey) {
    }

    @Override
    public void onTip(int actionType, int viewType) {
    }

    @Override
    public void onAssistantVisibilityChanged(float visibility) {
    }

    @Override
    public void onFocusedNotifUpdate(String packageName, Icon icon, Rect bounds) {
    }

    @Override
    public void onFocusNotifClicked() {
        com.miui.home.launcher.Launcher launcher = com.miui.home.launcher.Application.getLauncher();
        // Acts only when a launcher exists and its transition manager is a
        // QuickstepAppTransitionManagerImpl; any other case ignores the click.
        if (launcher != null && launcher.getAppTransitionManager() instanceof QuickstepAppTransitionManagerImpl) {
            ((QuickstepAppTransitionManagerImpl) launcher.getAppTransitionManager()).onFocusNotifyStartActivity();
        }
    }

    @Override
    public void onStatusBarLaunchAnimFinish() {
    }

    @Override
    public void onFocusNotifyAnimFinish() {
        com.miui.home.launcher.Launcher launcher = com.miui.home.launcher.Application.getLauncher();
        // Same guard as onFocusNotifClicked; without a matching transition manager the finish
        // event is dropped.
        if (launcher != null && launcher.getAppTransitionManager() instanceof QuickstepAppTransitionManagerImpl) {
            ((QuickstepAppTransitionManagerImpl) launcher.getAppTransitionManager()).onFocusNotifyStartActivityFinish();
        }
    }

    @Override
    public void onOverviewToggle() {
        OverviewCommandHelper helper = TouchInteractionService.getOverviewCommandHelper(this.this$0);
        if (helper != null) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(helper::onOverviewToggle);
        }
    }

    @Override
    public void onSystemUiStateChanged(int stateFlags) {
        Log.d("TouchInteractionService", "onSystemUiStateChanged: " + Integer.toHexString(stateFlags));
        // The flags are stored before the post, so anything running on the main thread first,
        // including the notify, already sees the new value. A value of 0x24, for example, is
        // logged as "24".
        TouchInteractionService.setSystemUiStateFlags(this.this$0, stateFlags);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> TouchInteractionService.notifySystemUiFlagsChanged(this.this$0));
    }

    @Override
    public void onAssistantAvailable(boolean available) {
    }

    @Override
    public void onBackAction(boolean completed, int downX, int downY, boolean isButton, boolean gestureSwipeLeft) {
    }
}

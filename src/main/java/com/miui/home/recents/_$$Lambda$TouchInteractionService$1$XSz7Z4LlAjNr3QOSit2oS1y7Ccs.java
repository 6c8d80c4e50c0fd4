/*
 * Runnable that captures a TouchInteractionService$1, a Bundle and seven shell interfaces, then
 * replays them into _lambda$onInitialize$0$TouchInteractionService$1 when run. This lets the
 * initialization work run later on another thread with the values that existed when the runnable
 * was built.
 */
package com.miui.home.recents;

import android.os.Bundle;

import com.android.wm.shell.onehanded.IOneHanded;
import com.android.wm.shell.pip.IPip;
import com.android.wm.shell.recents.IRecentTasks;
import com.android.wm.shell.sosc.ISoScSplitScreen;
import com.android.wm.shell.splitscreen.ISplitScreenT;
import com.android.wm.shell.splitscreen.ISplitScreenU;
import com.android.wm.shell.transition.IShellTransitions;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$TouchInteractionService$1$XSz7Z4LlAjNr3QOSit2oS1y7Ccs implements Runnable {
    private final /* synthetic */ TouchInteractionService$1 f$0;
    private final /* synthetic */ Bundle f$1;
    private final /* synthetic */ IPip f$2;
    private final /* synthetic */ IOneHanded f$3;
    private final /* synthetic */ ISplitScreenU f$4;
    private final /* synthetic */ ISplitScreenT f$5;
    private final /* synthetic */ IRecentTasks f$6;
    private final /* synthetic */ ISoScSplitScreen f$7;
    private final /* synthetic */ IShellTransitions f$8;

    /**
     * Only references are stored. The Bundle is not copied, so changes made to it before run are
     * visible to the target method.
     */
    public /* synthetic */ _$$Lambda$TouchInteractionService$1$XSz7Z4LlAjNr3QOSit2oS1y7Ccs(TouchInteractionService$1 outer, Bundle bundle, IPip iPip, IOneHanded iOneHanded, ISplitScreenU iSplitScreenU, ISplitScreenT iSplitScreenT, IRecentTasks iRecentTasks, ISoScSplitScreen iSoScSplitScreen, IShellTransitions iShellTransitions) {
        this.f$0 = outer;
        this.f$1 = bundle;
        this.f$2 = iPip;
        this.f$3 = iOneHanded;
        this.f$4 = iSplitScreenU;
        this.f$5 = iSplitScreenT;
        this.f$6 = iRecentTasks;
        this.f$7 = iSoScSplitScreen;
        this.f$8 = iShellTransitions;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onInitialize$0$TouchInteractionService$1(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8);
    }
}

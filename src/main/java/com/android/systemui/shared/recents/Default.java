/*
 * No-op implementation of IOverviewProxy. Each callback ignores its arguments and returns at once,
 * and asBinder returns null. None of its methods keep state or throw, so it can fill an
 * IOverviewProxy slot where nothing should react.
 */
package com.android.systemui.shared.recents;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class Default implements IOverviewProxy {
    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public IBinder asBinder() {
        return null;
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onInitialize(Bundle params) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onActiveNavBarRegionChanges(Region activeRegion) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onOverviewShown(boolean triggeredFromAltTab) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onOverviewHidden(boolean triggeredFromAltTab, boolean triggeredFromHomeKey) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onTip(int actionType, int viewType) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onAssistantVisibilityChanged(float visibility) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onFocusedNotifUpdate(String packageName, Icon icon, Rect bounds) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onFocusNotifClicked() throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onStatusBarLaunchAnimFinish() throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onFocusNotifyAnimFinish() throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onOverviewToggle() throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onSystemUiStateChanged(int stateFlags) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onAssistantAvailable(boolean available) throws RemoteException {
    }

    @Override // com.android.systemui.shared.recents.IOverviewProxy
    public void onBackAction(boolean completed, int downX, int downY, boolean isButton, boolean gestureSwipeLeft) throws RemoteException {
    }
}

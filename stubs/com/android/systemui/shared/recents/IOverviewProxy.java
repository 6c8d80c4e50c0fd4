// Stands in for com.android.systemui.shared.recents.IOverviewProxy (SystemUI shared library AIDL): the overview proxy
// SystemUI binds in the launcher; Default (first commit) is its no-op implementation.
package com.android.systemui.shared.recents;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Icon;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOverviewProxy extends IInterface {
    String DESCRIPTOR = "com.android.systemui.shared.recents.IOverviewProxy";

    void onInitialize(Bundle params) throws RemoteException;

    void onActiveNavBarRegionChanges(Region activeRegion) throws RemoteException;

    void onOverviewShown(boolean triggeredFromAltTab) throws RemoteException;

    void onOverviewHidden(boolean triggeredFromAltTab, boolean triggeredFromHomeKey) throws RemoteException;

    void onTip(int actionType, int viewType) throws RemoteException;

    void onAssistantVisibilityChanged(float visibility) throws RemoteException;

    void onFocusedNotifUpdate(String packageName, Icon icon, Rect bounds) throws RemoteException;

    void onFocusNotifClicked() throws RemoteException;

    void onStatusBarLaunchAnimFinish() throws RemoteException;

    void onFocusNotifyAnimFinish() throws RemoteException;

    void onOverviewToggle() throws RemoteException;

    void onSystemUiStateChanged(int stateFlags) throws RemoteException;

    void onAssistantAvailable(boolean available) throws RemoteException;

    void onBackAction(boolean completed, int downX, int downY, boolean isButton, boolean gestureSwipeLeft) throws RemoteException;

    abstract class Stub extends Binder implements IOverviewProxy {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process has no local interface, so this returns null for it. An
         * AIDL-generated Stub would instead wrap such a binder in a Proxy.
         */
        public static IOverviewProxy asInterface(IBinder binder) {
            return binder == null ? null : (IOverviewProxy) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

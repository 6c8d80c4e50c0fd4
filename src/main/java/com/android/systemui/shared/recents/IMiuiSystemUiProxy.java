/*
 * Binder interface for calls into system UI that cover split screen, assistant gestures, the dock
 * indicator, focus notification animations and gesture line progress. Each method may throw
 * RemoteException.
 */
package com.android.systemui.shared.recents;

import android.graphics.Rect;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMiuiSystemUiProxy extends IInterface {
    void exitSplitScreen() throws RemoteException;

    /**
     * May return null; Proxy returns null when the reply's presence flag is zero.
     */
    Rect getMiddleSplitScreenSecondaryBounds() throws RemoteException;

    void onAssistantGestureCompletion() throws RemoteException;

    void onDockIndicatorVisibilityChanged(boolean shown) throws RemoteException;

    void onFocusNotifyAnimEnd() throws RemoteException;

    void onFocusNotifyAnimStart() throws RemoteException;

    void onGestureLineProgress(float progress) throws RemoteException;
}

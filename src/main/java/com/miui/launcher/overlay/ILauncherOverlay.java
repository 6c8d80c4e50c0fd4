/*
 * Declares the operations callers invoke on an overlay object through Binder: scroll start,
 * progress and end, window attach and detach, open and close, activity state, new intents, alpha
 * and scale changes, multi-window changes, and two generic entry points taking two strings and a
 * Bundle. Every method declares RemoteException because the implementing object may live in
 * another process. The nested Default class is a do-nothing implementation of the whole interface.
 */
package com.miui.launcher.overlay;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * call is the only method that returns a value, and Proxy sends it as the only synchronous
 * transaction while every other method goes one-way.
 */
public interface ILauncherOverlay extends IInterface {

    Bundle call(String arg0, String arg1, Bundle arg2) throws RemoteException;

    void closeOverlay(int arg0) throws RemoteException;

    void endScroll() throws RemoteException;

    void invoke(String arg0, String arg1, Bundle arg2) throws RemoteException;

    void onMultiWindowModeChanged(boolean arg0, Configuration arg1) throws RemoteException;

    void onNewIntent(Intent arg0) throws RemoteException;

    void onScroll(float arg0) throws RemoteException;

    void openOverlay(int arg0) throws RemoteException;

    void setActivityState(int arg0) throws RemoteException;

    void setAlphaAndScale(float arg0, float arg1) throws RemoteException;

    void setScale(float arg0) throws RemoteException;

    void startScroll() throws RemoteException;

    void windowAttached(Bundle arg0, ILauncherOverlayCallback arg1) throws RemoteException;

    void windowDetached(boolean arg0) throws RemoteException;

    void setAlpha(float arg0) throws RemoteException;

    /**
     * Every body is empty, so calls on a Default complete silently, have no effect and throw
     * nothing.
     */
    class Default implements ILauncherOverlay {
        @Override
        public IBinder asBinder() {
            // No Binder stands behind this object, so anything asking it for a binder gets null.
            return null;
        }

        @Override
        public void startScroll() throws RemoteException {
        }

        @Override
        public void onScroll(float v) throws RemoteException {
        }

        @Override
        public void endScroll() throws RemoteException {
        }

        @Override
        public void windowAttached(Bundle bundle, ILauncherOverlayCallback callback) throws RemoteException {
        }

        @Override
        public void windowDetached(boolean b) throws RemoteException {
        }

        @Override
        public void closeOverlay(int type) throws RemoteException {
        }

        @Override
        public void openOverlay(int type) throws RemoteException {
        }

        @Override
        public void setActivityState(int i) throws RemoteException {
        }

        @Override
        public void onNewIntent(Intent intent) throws RemoteException {
        }

        @Override
        public void setScale(float v) throws RemoteException {
        }

        @Override
        public void onMultiWindowModeChanged(boolean b, Configuration configuration) throws RemoteException {
        }

        @Override
        public void setAlphaAndScale(float v, float v1) throws RemoteException {
        }

        @Override
        public void setAlpha(float v) throws RemoteException {
        }

        @Override
        public Bundle call(String name, String value, Bundle extras) throws RemoteException {
            // Returns null, the same value Proxy.call yields when the remote reply carries no
            // Bundle.
            return null;
        }

        @Override
        public void invoke(String name, String category, Bundle extras) throws RemoteException {
        }
    }

}

/*
 * Reaches hidden members of RemoteTransition by reflection. These are its static Parcelable
 * CREATOR, for reading instances from a Parcel, and two constructors that build a transition
 * around an IRemoteTransition.
 */
package com.android.hideapi;

import android.app.IApplicationThread;
import android.os.Parcelable;
import android.window.IRemoteTransition;
import android.window.RemoteTransition;

import com.miui.launcher.utils.ReflectUtils;

public class RemoteTransitionExpose {
    public static Parcelable.Creator<RemoteTransition> getCreator(){
        return ReflectUtils.getStaticFieldValue(RemoteTransition.class,"CREATOR", Parcelable.Creator.class);
    }

    public static RemoteTransition newInstance(IRemoteTransition remoteTransition){
        return ReflectUtils.createNewInstance(RemoteTransition.class, new Class[]{IRemoteTransition.class},new Object[]{remoteTransition});
    }

    /**
     * Selects the constructor whose parameter types are exactly IRemoteTransition,
     * IApplicationThread and String, so the arguments must be passed in that order.
     */
    public static RemoteTransition newInstance(IRemoteTransition remoteTransition, IApplicationThread appThread, String name){
        return ReflectUtils.createNewInstance(RemoteTransition.class, new Class[]{IRemoteTransition.class, IApplicationThread.class, String.class},new Object[]{remoteTransition, appThread,name});
    }
}

// Stand-in for the MSA ad SDK's AIDL interface of the remote folder-ad service (com.miui.msa);
// only in-process binders are served: asInterface hands back the local implementation.
package com.miui.msa.internal.preinstall.v2;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IInternalPreInstallAdV2 extends IInterface {
    String DESCRIPTOR = "com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2";

    CNColudControlInfo getCNColudControl() throws RemoteException;

    void handleClick(List<FolderRecommendAdInfo> list, int appIndex, long folderId) throws RemoteException;

    void handleDislike(FolderRecommendAdInfo info, int index) throws RemoteException;

    void handleView(FolderRecommendAdInfo info, int index) throws RemoteException;

    List<FolderRecommendAdInfo> loadDesktopRecommendAdInfo(FolderInfo folderInfo) throws RemoteException;

    Uri loadImage(String url) throws RemoteException;

    abstract class Stub extends Binder implements IInternalPreInstallAdV2 {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInternalPreInstallAdV2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // For a remote binder, queryLocalInterface gives null, so this returns null where a
            // generated AIDL Stub would wrap the binder in a Proxy.
            return (IInternalPreInstallAdV2) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

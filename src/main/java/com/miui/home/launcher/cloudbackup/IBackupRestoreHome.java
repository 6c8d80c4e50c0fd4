/*
 * Declares the Binder contract for home backup and restore and its receiving Stub, which turns
 * transaction codes into calls: 1 runs backupHome and writes the bundle list, 2 reads a source and
 * then a destination URI list, runs restoreHome and writes 1 or 0. Other codes go to Binder's
 * default handling, except the interface-descriptor query, which is answered directly.
 */
package com.miui.home.launcher.cloudbackup;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IBackupRestoreHome extends IInterface {

    public static abstract class Stub extends Binder implements IBackupRestoreHome {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface hand in-process callers this
            // object directly.
            attachInterface(this, "com.miui.home.launcher.cloudbackup.IBackupRestoreHome");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code == 2) {
                    // Rejects parcels whose interface header differs; the two lists must be read
                    // in the order the caller wrote them.
                    data.enforceInterface("com.miui.home.launcher.cloudbackup.IBackupRestoreHome");
                    boolean restoreHome = restoreHome(data.createTypedArrayList(Uri.CREATOR), data.createTypedArrayList(Uri.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(restoreHome ? 1 : 0);
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.miui.home.launcher.cloudbackup.IBackupRestoreHome");
                    return true;
                }
            } else {
                data.enforceInterface("com.miui.home.launcher.cloudbackup.IBackupRestoreHome");
                List backupHome = backupHome();
                reply.writeNoException();
                reply.writeTypedList(backupHome);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    List<Bundle> backupHome() throws RemoteException;

    boolean restoreHome(List<Uri> srcUris, List<Uri> dstUris) throws RemoteException;
}

/*
 * Extends the recents animation runner with callback shapes used on newer Android releases, and
 * its Stub turns incoming binder transactions into calls on them. onTransact picks the decoding by
 * transaction code and by runtime version checks. Code 2 reads task ids plus optional snapshots on
 * U or later, or else a single optional snapshot. Code 3 reads a controller, two target arrays and
 * two optional rects. Code 4 reads a target array on T or later, or else one optional target.
 */
package com.android.systemui.shared.recents;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.IRecentsAnimationController;
import android.view.IRecentsAnimationRunner;
import android.view.RemoteAnimationTarget;

import com.android.systemui.shared.recents.utilities.Utilities;

public interface IRecentsAnimationRunnerAtLeastS extends IRecentsAnimationRunner {
    void onAnimationCanceled(Object taskSnapshot) throws RemoteException;

    void onAnimationCanceled(int[] taskIds, Object[] snapshots) throws RemoteException;

    void onAnimationStart(IRecentsAnimationController iRecentsAnimationController, RemoteAnimationTarget[] remoteAnimationTargetArr, RemoteAnimationTarget[] remoteAnimationTargetArr2, Rect rect, Rect rect2) throws RemoteException;

    void onTaskAppeared(RemoteAnimationTarget remoteAnimationTarget) throws RemoteException;

    void onTasksAppeared(RemoteAnimationTarget[] remoteAnimationTargetArr) throws RemoteException;

    abstract class Stub extends Binder implements IRecentsAnimationRunner, IRecentsAnimationRunnerAtLeastS {
        /**
         * Token checked at the start of every handled transaction and written back for the
         * interface query; it is the framework runner's descriptor, so this stub answers under
         * that interface name.
         */
        private static final String DESCRIPTOR = "android.view.IRecentsAnimationRunner";
        /**
         * Names for the codes handled in onTransact, although onTransact compares against the
         * literal values 2, 3 and 4.
         */
        static final int TRANSACTION_onAnimationCanceled = 2;
        static final int TRANSACTION_onAnimationStart = 3;
        static final int TRANSACTION_onTaskAppeared = 4;

        /**
         * Empty boolean-argument cancel callback; onTransact never dispatches to this overload.
         */
        public void onAnimationCanceled(boolean deferredWithScreenshot) throws RemoteException {
        }

        /**
         * Registers this object as the local implementation for DESCRIPTOR, so lookups within the
         * same process can return it directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Empty four-argument start callback; code 3 transactions go to the five-argument overload
         * instead.
         */
        public void onAnimationStart(IRecentsAnimationController controller, RemoteAnimationTarget[] apps, Rect homeContentInsets, Rect minimizedHomeBounds) throws RemoteException {
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Object taskSnapshot = null;
            // Codes are tested in a nested chain. Anything other than 2, 3, 4 or the interface
            // query falls through to Binder's default handling at the end.
            if (code != 2) {
                RemoteAnimationTarget remoteAnimationTarget = null;
                if (code != 3) {
                    if (code != 4) {
                        // This value equals IBinder.INTERFACE_TRANSACTION. Replying with the
                        // descriptor lets a client confirm which interface it reached.
                        if (code == 1598968902) {
                            reply.writeString(DESCRIPTOR);
                            return true;
                        }
                    } else {
                        data.enforceInterface(DESCRIPTOR);
                        // From T on, the payload is a target array for onTasksAppeared. Before T
                        // it is a presence flag followed by one target, and a zero flag passes
                        // null to onTaskAppeared.
                        if (Utilities.atLeastAndroidT()) {
                            onTasksAppeared((RemoteAnimationTarget[]) data.createTypedArray(RemoteAnimationTarget.CREATOR));
                        } else {
                            if (data.readInt() != 0) {
                                remoteAnimationTarget = (RemoteAnimationTarget) RemoteAnimationTarget.CREATOR.createFromParcel(data);
                            }
                            onTaskAppeared(remoteAnimationTarget);
                        }
                        return true;
                    }
                } else {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order they were written: the controller binder,
                    // the app targets, a second target array, then two rects. Each rect is
                    // preceded by a presence flag, and a zero flag leaves that rect null.
                    IRecentsAnimationController _arg0 = IRecentsAnimationController.Stub.asInterface(data.readStrongBinder());
                    RemoteAnimationTarget[] _arg1 = (RemoteAnimationTarget[]) data.createTypedArray(RemoteAnimationTarget.CREATOR);
                    RemoteAnimationTarget[] _arg2 = (RemoteAnimationTarget[]) data.createTypedArray(RemoteAnimationTarget.CREATOR);
                    Rect _arg3 = null;
                    if (data.readInt() != 0) {
                        _arg3 = (Rect) Rect.CREATOR.createFromParcel(data);
                    }
                    Rect _arg4 = null;
                    if (data.readInt() != 0) {
                        _arg4 = (Rect) Rect.CREATOR.createFromParcel(data);
                    }
                    onAnimationStart(_arg0, _arg1, _arg2, _arg3, _arg4);
                    return true;
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                // On U or later, the payload is a task id array plus optional snapshots. The
                // snapshots are read only when the preceding flag is non-zero; otherwise null is
                // passed.
                if (Utilities.atLeastAndroidU()) {
                    int[] taskIds = data.createIntArray();
                    Object[] taskSnapshots = null;
                    if (data.readInt() != 0) {
                        taskSnapshots = Utilities.getTaskSnapshots(data);
                    }
                    onAnimationCanceled(taskIds, taskSnapshots);
                } else {
                    // Before U at most one snapshot is sent, again guarded by a presence flag, so
                    // a zero flag passes null.
                    if (data.readInt() != 0) {
                        taskSnapshot = Utilities.getTaskSnapshot(data);
                    }
                    onAnimationCanceled(taskSnapshot);
                }
                return true;
            }
            // Codes this stub does not recognize are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Empty single-snapshot cancel callback, which receives code 2 before U.
         */
        public void onAnimationCanceled(Object taskSnapshot) throws RemoteException {
        }

        /**
         * Empty single-target callback, which receives code 4 before T.
         */
        public void onTaskAppeared(RemoteAnimationTarget app) throws RemoteException {
        }
    }
}

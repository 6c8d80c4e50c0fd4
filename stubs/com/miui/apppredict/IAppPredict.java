// Stands in for the AIDL interface of the vendor app-prediction service (com.miui.apppredict),
// which the launcher binds to order folder items. One call: the predicted apps as JSON.
package com.miui.apppredict;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppPredict extends IInterface {
    String getAppPredictList() throws RemoteException;

    abstract class Stub extends Binder implements IAppPredict {
        private static final String DESCRIPTOR = "com.miui.apppredict.IAppPredict";
        static final int TRANSACTION_getAppPredictList = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppPredict asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAppPredict) {
                return (IAppPredict) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getAppPredictList) {
                data.enforceInterface(DESCRIPTOR);
                String result = getAppPredictList();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAppPredict {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getAppPredictList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppPredictList, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

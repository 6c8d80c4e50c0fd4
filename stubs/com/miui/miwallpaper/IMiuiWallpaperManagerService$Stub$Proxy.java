// Stand-in for the client half of the vendor wallpaper service's AIDL: marshals each call the way
// IMiuiWallpaperManagerService$Stub unmarshals it.
package com.miui.miwallpaper;

import android.app.WallpaperColors;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.widget.RemoteViews;
import java.util.List;
import java.util.Map;

class IMiuiWallpaperManagerService$Stub$Proxy implements IMiuiWallpaperManagerService {
    private static final String DESCRIPTOR = "com.miui.miwallpaper.IMiuiWallpaperManagerService";
    private final IBinder mRemote;

    IMiuiWallpaperManagerService$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    private interface Reader<T> {
        T read(Parcel reply);
    }

    private static Parcel data() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private static void writeParcelable(Parcel data, android.os.Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    private <T> T call(int code, Parcel data, Reader<T> reader) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(code, data, reply, 0);
            reply.readException();
            return reader == null ? null : reader.read(reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private void callOneway(int code, Parcel data) throws RemoteException {
        try {
            mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    private Map callSet(int code, Parcel data, List<String> out) throws RemoteException {
        return call(code, data, reply -> {
            Map map = reply.readHashMap(getClass().getClassLoader());
            reply.readStringList(out);
            return map;
        });
    }

    private static Parcel which(int which) {
        Parcel data = data();
        data.writeInt(which);
        return data;
    }

    private static Parcel setArgs(int which, String type, String path, ComponentName component) {
        Parcel data = which(which);
        data.writeString(type);
        data.writeString(path);
        writeParcelable(data, component);
        return data;
    }

    @Override
    public float getMiuiWallpaperSdkVersion() throws RemoteException {
        return call(1, data(), Parcel::readFloat);
    }

    @Override
    public Map setMiuiWallpaper(int which, String type, String path, ComponentName component, List<String> out) throws RemoteException {
        return callSet(2, setArgs(which, type, path, component), out);
    }

    @Override
    public void turnOffFashionGallery(int which) throws RemoteException {
        call(3, which(which), null);
    }

    @Override
    public void clearWallpaper(int which) throws RemoteException {
        call(4, which(which), null);
    }

    @Override
    public WallpaperColors getMiuiWallpaperColors(int which) throws RemoteException {
        return call(5, which(which), reply -> reply.readInt() != 0 ? WallpaperColors.CREATOR.createFromParcel(reply) : null);
    }

    @Override
    public String getMiuiWallpaperType(int which) throws RemoteException {
        return call(6, which(which), Parcel::readString);
    }

    @Override
    public String getMiuiWallpaperPath(String type, int which, boolean first, boolean second) throws RemoteException {
        Parcel data = data();
        data.writeString(type);
        data.writeInt(which);
        data.writeInt(first ? 1 : 0);
        data.writeInt(second ? 1 : 0);
        return call(7, data, Parcel::readString);
    }

    @Override
    public ParcelFileDescriptor getMiuiWallpaperPreview(int which) throws RemoteException {
        return call(8, which(which), reply -> reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null);
    }

    @Override
    public void registerWallpaperChangeListener(IMiuiWallpaperManagerCallback callback, int which) throws RemoteException {
        Parcel data = data();
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        data.writeInt(which);
        call(9, data, null);
    }

    @Override
    public void unRegisterWallpaperChangeListener(IMiuiWallpaperManagerCallback callback) throws RemoteException {
        Parcel data = data();
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        call(10, data, null);
    }

    @Override
    public void setGalleryRemoteView(RemoteViews small, RemoteViews large) throws RemoteException {
        Parcel data = data();
        writeParcelable(data, small);
        writeParcelable(data, large);
        call(11, data, null);
    }

    @Override
    public String getGalleryJson(int which) throws RemoteException {
        return call(12, which(which), Parcel::readString);
    }

    @Override
    public Map setWallpaper(int which, String type, String path, ComponentName component, boolean flag, List<String> out) throws RemoteException {
        Parcel data = setArgs(which, type, path, component);
        data.writeInt(flag ? 1 : 0);
        return callSet(13, data, out);
    }

    @Override
    public String getLastMiuiWallpaperType(int which) throws RemoteException {
        return call(14, which(which), Parcel::readString);
    }

    @Override
    public String getMiuiPresetWallpaperPath() throws RemoteException {
        return call(15, data(), Parcel::readString);
    }

    @Override
    public void bindSystemUIProxy(IMiuiKeyguardWallpaperCallback callback) throws RemoteException {
        Parcel data = data();
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        callOneway(16, data);
    }

    @Override
    public void showWallpaperScreenOnAnim(boolean show) throws RemoteException {
        Parcel data = data();
        data.writeInt(show ? 1 : 0);
        callOneway(17, data);
    }

    @Override
    public void updateKeyguardWallpaperState(boolean state) throws RemoteException {
        Parcel data = data();
        data.writeInt(state ? 1 : 0);
        callOneway(18, data);
    }

    @Override
    public void updateKeyguardWallpaperRatio(float ratio, long duration) throws RemoteException {
        Parcel data = data();
        data.writeFloat(ratio);
        data.writeLong(duration);
        callOneway(19, data);
    }

    @Override
    public void showWallpaperUnlockAnim() throws RemoteException {
        callOneway(20, data());
    }

    @Override
    public Map setWallpaper2(int which, String type, String path, ComponentName component, boolean flagA, boolean flagB, List<String> out) throws RemoteException {
        Parcel data = setArgs(which, type, path, component);
        data.writeInt(flagA ? 1 : 0);
        data.writeInt(flagB ? 1 : 0);
        return callSet(21, data, out);
    }

    @Override
    public int getWallpaperBlurColor(int which) throws RemoteException {
        return call(22, which(which), Parcel::readInt);
    }

    @Override
    public void updateKeyguardWallpaperStateAnim(boolean first, boolean second, int state) throws RemoteException {
        Parcel data = data();
        data.writeInt(first ? 1 : 0);
        data.writeInt(second ? 1 : 0);
        data.writeInt(state);
        callOneway(23, data);
    }

    @Override
    public boolean isMiuiDefaultWallpaper(int which) throws RemoteException {
        return call(24, which(which), reply -> reply.readInt() != 0);
    }

    @Override
    public String getMiuiDefaultWallpaperType(int which) throws RemoteException {
        return call(25, which(which), Parcel::readString);
    }
}

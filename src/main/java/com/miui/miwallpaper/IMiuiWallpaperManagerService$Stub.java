/*
 * Receives incoming Binder calls for the wallpaper manager service and turns each one into a call
 * on the abstract methods that a subclass implements. asInterface gives callers either the local
 * implementation or a Proxy that wraps a remote binder. onTransact checks the interface token,
 * reads the arguments from the parcel in a fixed order for each transaction code, calls the
 * matching method and writes any result back to the reply. The read order in every case must
 * mirror the order in which the Proxy writes, or the fields shift and decode as the wrong values.
 */
package com.miui.miwallpaper;

import android.app.WallpaperColors;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Map;

/**
 * Left abstract so that a service subclass supplies the IMiuiWallpaperManagerService methods,
 * while this class handles only the parcel work around them.
 */
abstract class IMiuiWallpaperManagerService$Stub extends Binder implements IMiuiWallpaperManagerService{
    public static IMiuiWallpaperManagerService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Within the same process this returns the object registered under the descriptor, so
        // calls skip parceling entirely.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
        // A local object that does not implement the interface is treated like a remote one and
        // wrapped in a Proxy, so a non-null binder always yields a usable
        // IMiuiWallpaperManagerService.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IMiuiWallpaperManagerService)) ? new IMiuiWallpaperManagerService$Stub$Proxy(binder) : (IMiuiWallpaperManagerService) queryLocalInterface;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // This one code bypasses the switch and the token check, and the else branch answers it
        // with the descriptor string alone.
        if (code != 1598968902) {
            // These locals are declared once for the whole switch and start as null or false. Each
            // case returns, so a case that reads an optional value keeps the default unless the
            // parcel's marker says the value is present. Cases 7 and 23 both reuse secondFlag this
            // way.
            RemoteViews remoteViews = null;
            ComponentName componentName = null;
            ComponentName componentName2 = null;
            ComponentName componentName3 = null;
            boolean secondFlag = false;
            switch (code) {
                case 1:
                    // enforceInterface reads the interface token written by the caller and throws
                    // SecurityException if it is not this descriptor. Every case does this before
                    // it reads its own arguments.
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    float miuiWallpaperSdkVersion = getMiuiWallpaperSdkVersion();
                    // The no-exception status goes first, so the caller's reply reader consumes it
                    // before the float.
                    reply.writeNoException();
                    reply.writeFloat(miuiWallpaperSdkVersion);
                    return true;
                case 2:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    int readInt = parcel.readInt();
                    String readString = parcel.readString();
                    String readString2 = parcel.readString();
                    // A nonzero int marks that a ComponentName follows. On zero, nothing more is
                    // read for it and null is passed on.
                    if (parcel.readInt() != 0) {
                        componentName = (ComponentName) ComponentName.CREATOR.createFromParcel(parcel);
                    }
                    // A fresh empty list is handed in as an out parameter. Whatever the
                    // implementation adds to it is sent back after the map, so the reply carries
                    // the map and then the string list, in that order.
                    ArrayList arrayList = new ArrayList();
                    Map wallpaper22 = setMiuiWallpaper(readInt, readString, readString2, componentName, arrayList);
                    reply.writeNoException();
                    reply.writeMap(wallpaper22);
                    reply.writeStringList(arrayList);
                    return true;
                case 3:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    turnOffFashionGallery(parcel.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    clearWallpaper(parcel.readInt());
                    reply.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    WallpaperColors miuiWallpaperColors = getMiuiWallpaperColors(parcel.readInt());
                    reply.writeNoException();
                    // Nullable results use the same marker scheme: 1 and then the object, or just
                    // 0. The flag 1 passed to writeToParcel is the return-value write flag.
                    if (miuiWallpaperColors != null) {
                        reply.writeInt(1);
                        miuiWallpaperColors.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 6:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    String miuiWallpaperType = getMiuiWallpaperType(parcel.readInt());
                    reply.writeNoException();
                    reply.writeString(miuiWallpaperType);
                    return true;
                case 7:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    String readString3 = parcel.readString();
                    int readInt2 = parcel.readInt();
                    // Booleans travel as ints, and any nonzero value means true; for example,
                    // reading 0 and then 2 yields false and true.
                    boolean pathFirstFlag = parcel.readInt() != 0;
                    if (parcel.readInt() != 0) {
                        secondFlag = true;
                    }
                    String miuiWallpaperPath = getMiuiWallpaperPath(readString3, readInt2, pathFirstFlag, secondFlag);
                    reply.writeNoException();
                    reply.writeString(miuiWallpaperPath);
                    return true;
                case 8:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    ParcelFileDescriptor miuiWallpaperPreview = getMiuiWallpaperPreview(parcel.readInt());
                    reply.writeNoException();
                    if (miuiWallpaperPreview != null) {
                        reply.writeInt(1);
                        miuiWallpaperPreview.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 9:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    // The callback binder is read before the int, matching the argument order, and
                    // asInterface turns the binder into a callback object the implementation can
                    // call.
                    registerWallpaperChangeListener(IMiuiWallpaperManagerCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt());
                    reply.writeNoException();
                    return true;
                case 10:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    unRegisterWallpaperChangeListener(IMiuiWallpaperManagerCallback.Stub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 11:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    // Two optional RemoteViews arrive one after another, each behind its own
                    // marker, so a null first view still consumes its 0 before the second marker
                    // is read.
                    RemoteViews createFromParcel = parcel.readInt() != 0 ? (RemoteViews) RemoteViews.CREATOR.createFromParcel(parcel) : null;
                    if (parcel.readInt() != 0) {
                        remoteViews = (RemoteViews) RemoteViews.CREATOR.createFromParcel(parcel);
                    }
                    setGalleryRemoteView(createFromParcel, remoteViews);
                    reply.writeNoException();
                    return true;
                case 12:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    String galleryJson = getGalleryJson(parcel.readInt());
                    reply.writeNoException();
                    reply.writeString(galleryJson);
                    return true;
                case 13:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    int readInt3 = parcel.readInt();
                    String readString4 = parcel.readString();
                    String readString5 = parcel.readString();
                    if (parcel.readInt() != 0) {
                        componentName2 = (ComponentName) ComponentName.CREATOR.createFromParcel(parcel);
                    }
                    // Unlike case 2, one more boolean follows the optional component here, and
                    // case 21 reads two.
                    boolean setFlag = parcel.readInt() != 0;
                    ArrayList arrayList2 = new ArrayList();
                    Map wallpaper = setWallpaper(readInt3, readString4, readString5, componentName2, setFlag, arrayList2);
                    reply.writeNoException();
                    reply.writeMap(wallpaper);
                    reply.writeStringList(arrayList2);
                    return true;
                case 14:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    String lastMiuiWallpaperType = getLastMiuiWallpaperType(parcel.readInt());
                    reply.writeNoException();
                    reply.writeString(lastMiuiWallpaperType);
                    return true;
                case 15:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    String miuiPresetWallpaperPath = getMiuiPresetWallpaperPath();
                    reply.writeNoException();
                    reply.writeString(miuiPresetWallpaperPath);
                    return true;
                case 16:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    // Cases 16 to 20 and case 23 write nothing to the reply, not even the
                    // no-exception status, so their callers have nothing to read back.
                    bindSystemUIProxy(IMiuiKeyguardWallpaperCallback$Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 17:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    showWallpaperScreenOnAnim(parcel.readInt() != 0);
                    return true;
                case 18:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    updateKeyguardWallpaperState(parcel.readInt() != 0);
                    return true;
                case 19:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    // The float is read before the long. Java evaluates arguments left to right,
                    // so this order matches the parcel.
                    updateKeyguardWallpaperRatio(parcel.readFloat(), parcel.readLong());
                    return true;
                case 20:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    showWallpaperUnlockAnim();
                    return true;
                case 21:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    int readInt4 = parcel.readInt();
                    String readString6 = parcel.readString();
                    String readString7 = parcel.readString();
                    if (parcel.readInt() != 0) {
                        componentName3 = (ComponentName) ComponentName.CREATOR.createFromParcel(parcel);
                    }
                    boolean setFlagA = parcel.readInt() != 0;
                    boolean setFlagB = parcel.readInt() != 0;
                    ArrayList arrayList3 = new ArrayList();
                    // setWallpaper2 gets both flags after the component, with the same out-list
                    // handling as case 2.
                    Map wallpaper2 = setWallpaper2(readInt4, readString6, readString7, componentName3, setFlagA, setFlagB, arrayList3);
                    reply.writeNoException();
                    reply.writeMap(wallpaper2);
                    reply.writeStringList(arrayList3);
                    return true;
                case 22:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    int wallpaperBlurColor = getWallpaperBlurColor(parcel.readInt());
                    reply.writeNoException();
                    reply.writeInt(wallpaperBlurColor);
                    return true;
                case 23:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    boolean animFirstFlag = parcel.readInt() != 0;
                    if (parcel.readInt() != 0) {
                        secondFlag = true;
                    }
                    // The int for the third argument is read only after the two flags above,
                    // because it is evaluated when the call's arguments are built.
                    updateKeyguardWallpaperStateAnim(animFirstFlag, secondFlag, parcel.readInt());
                    return true;
                case 24:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    boolean isMiuiDefaultWallpaper = isMiuiDefaultWallpaper(parcel.readInt());
                    reply.writeNoException();
                    // Written as 1 for true and 0 for false, which mirrors how boolean arguments
                    // are read.
                    reply.writeInt(isMiuiDefaultWallpaper ? 1 : 0);
                    return true;
                case 25:
                    parcel.enforceInterface("com.miui.miwallpaper.IMiuiWallpaperManagerService");
                    String miuiDefaultWallpaperType = getMiuiDefaultWallpaperType(parcel.readInt());
                    reply.writeNoException();
                    reply.writeString(miuiDefaultWallpaperType);
                    return true;
                // Unknown codes fall through to Binder's default handling.
                default:
                    return super.onTransact(code, parcel, reply, flags);
            }
        } else {
            // Only the descriptor is written, with no token check and no status header.
            reply.writeString("com.miui.miwallpaper.IMiuiWallpaperManagerService");
            return true;
        }
    }
}

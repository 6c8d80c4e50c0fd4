// Stand-in for the vendor wallpaper service's AIDL interface (com.miui.miwallpaper.IMiuiWallpaperManagerService).
package com.miui.miwallpaper;

import android.app.WallpaperColors;
import android.content.ComponentName;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.widget.RemoteViews;
import java.util.List;
import java.util.Map;

public interface IMiuiWallpaperManagerService extends IInterface {
    float getMiuiWallpaperSdkVersion() throws RemoteException;

    Map setMiuiWallpaper(int which, String type, String path, ComponentName component, List<String> out) throws RemoteException;

    void turnOffFashionGallery(int which) throws RemoteException;

    void clearWallpaper(int which) throws RemoteException;

    WallpaperColors getMiuiWallpaperColors(int which) throws RemoteException;

    String getMiuiWallpaperType(int which) throws RemoteException;

    String getMiuiWallpaperPath(String type, int which, boolean first, boolean second) throws RemoteException;

    ParcelFileDescriptor getMiuiWallpaperPreview(int which) throws RemoteException;

    void registerWallpaperChangeListener(IMiuiWallpaperManagerCallback callback, int which) throws RemoteException;

    void unRegisterWallpaperChangeListener(IMiuiWallpaperManagerCallback callback) throws RemoteException;

    void setGalleryRemoteView(RemoteViews small, RemoteViews large) throws RemoteException;

    String getGalleryJson(int which) throws RemoteException;

    Map setWallpaper(int which, String type, String path, ComponentName component, boolean flag, List<String> out) throws RemoteException;

    String getLastMiuiWallpaperType(int which) throws RemoteException;

    String getMiuiPresetWallpaperPath() throws RemoteException;

    void bindSystemUIProxy(IMiuiKeyguardWallpaperCallback callback) throws RemoteException;

    void showWallpaperScreenOnAnim(boolean show) throws RemoteException;

    void updateKeyguardWallpaperState(boolean state) throws RemoteException;

    void updateKeyguardWallpaperRatio(float ratio, long duration) throws RemoteException;

    void showWallpaperUnlockAnim() throws RemoteException;

    Map setWallpaper2(int which, String type, String path, ComponentName component, boolean flagA, boolean flagB, List<String> out) throws RemoteException;

    int getWallpaperBlurColor(int which) throws RemoteException;

    void updateKeyguardWallpaperStateAnim(boolean first, boolean second, int state) throws RemoteException;

    boolean isMiuiDefaultWallpaper(int which) throws RemoteException;

    String getMiuiDefaultWallpaperType(int which) throws RemoteException;
}

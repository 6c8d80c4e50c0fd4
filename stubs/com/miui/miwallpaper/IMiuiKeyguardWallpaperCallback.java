// Stand-in for the vendor wallpaper service's keyguard-callback AIDL interface.
package com.miui.miwallpaper;

import android.os.IInterface;

public interface IMiuiKeyguardWallpaperCallback extends IInterface {
}

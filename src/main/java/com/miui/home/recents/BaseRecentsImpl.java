package com.miui.home.recents;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.miui.home.launcher.RecentsAndFSGestureUtils;

public class BaseRecentsImpl {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSystemUiStateFlags;
    private boolean mIsLockedByCastMode;

    public BaseRecentsImpl(Context context) {
        this.mContext = context;
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("cast_mode"), false, new BaseRecentsImpl$9(this, this.mHandler));
        new ThumbnailBlurManager(context, this.mHandler);
    }

    static Context _access$200(BaseRecentsImpl recentsImpl) {
        return recentsImpl.mContext;
    }

    static boolean _access$1700(BaseRecentsImpl recentsImpl) {
        return recentsImpl.mIsLockedByCastMode;
    }

    static boolean _access$1702(BaseRecentsImpl recentsImpl, boolean isLockedByCastMode) {
        recentsImpl.mIsLockedByCastMode = isLockedByCastMode;
        return isLockedByCastMode;
    }

    public boolean isTaskStackViewLayoutStyleVertical() {
        return RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(this.mContext) == 0;
    }

    public void onSystemUiFlagsChanged(int systemUiStateFlags) {
        this.mSystemUiStateFlags = systemUiStateFlags;
    }

    public int getSystemUiStateFlags() {
        return this.mSystemUiStateFlags;
    }
}

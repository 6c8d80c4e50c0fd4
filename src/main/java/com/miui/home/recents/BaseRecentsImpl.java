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
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("force_fsg_nav_bar"), false, new android.database.ContentObserver(this.mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                updateFsgWindowState();
            }
        });
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("show_gesture_appswitch_feature"), false, this.mQuickSwitchObserver);
        updateFsgWindowState();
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

    private NavStubView mNavStubView;

    public NavStubView getNavStubView() {
        return this.mNavStubView;
    }

    private void updateFsgWindowState() {
        if (com.miui.home.recents.util.Utilities.isForceFSGNavBar(this.mContext)) {
            showNavStubView();
        } else {
            hideNavStubView();
        }
    }

    private void showNavStubView() {
        this.mHandler.post(new BaseRecentsImplShowNavStubRunnable(this));
    }

    public void _lambda$showNavStubView$5$BaseRecentsImpl() {
        if (this.mNavStubView != null) {
            return;
        }
        this.mNavStubView = new NavStubView(this.mContext);
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams(-1, this.mContext.getResources().getDimensionPixelSize(com.miui.home.R.dimen.nav_stub_height), 2024, 296, -3);
        lp.gravity = android.view.Gravity.BOTTOM;
        lp.setTitle("GestureStub");
        this.mContext.getSystemService(android.view.WindowManager.class).addView(this.mNavStubView, lp);
        this.mQuickSwitchObserver.onChange(false);
    }

    private void hideNavStubView() {
        this.mHandler.post(() -> {
            if (this.mNavStubView != null) {
                this.mContext.getSystemService(android.view.WindowManager.class).removeViewImmediate(this.mNavStubView);
                this.mNavStubView = null;
            }
        });
    }

    private final BaseRecentsImpl$15 mQuickSwitchObserver = new BaseRecentsImpl$15(this, this.mHandler);
    private NavStubView mSecondNavStubView;

    static NavStubView _access$2200(BaseRecentsImpl recentsImpl) {
        return recentsImpl.mNavStubView;
    }

    static NavStubView _access$2300(BaseRecentsImpl recentsImpl) {
        return recentsImpl.mSecondNavStubView;
    }
}

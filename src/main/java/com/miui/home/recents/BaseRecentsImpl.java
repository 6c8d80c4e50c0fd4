/*
 * Keeps the gesture navigation stub window in step with system settings and the top activity. The
 * constructor registers content observers for cast mode, the forced gesture bar, quick switch, the
 * security-space guide, gesture-line hiding and cloud data, and subscribes to activity-resume
 * callbacks. Each observer reports on the main-looper handler. updateFsgWindowState adds or
 * removes the NavStubView window. The top activity's class and the swipe-status-bar flag then
 * decide, through updateNavStubKeepHidden, whether the stub stays hidden.
 */
package com.miui.home.recents;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.miui.home.launcher.RecentsAndFSGestureUtils;

public class BaseRecentsImpl implements ActivityObserverLauncher$ActivityObserverCallback {
    private final Context mContext;
    /**
     * Main-looper handler. The content observers report through it, and the stub's add and remove
     * steps are posted to it.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last flags from onSystemUiFlagsChanged. Only the bit with value 4 is passed on: flags 5 give
     * true and flags 3 give false.
     */
    private int mSystemUiStateFlags;
    private boolean mIsLockedByCastMode;

    public BaseRecentsImpl(Context context) {
        this.mContext = context;
        // The observer fields are instance initializers, so they already exist when the
        // constructor body registers them.
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("cast_mode"), false, new BaseRecentsImpl$9(this, this.mHandler));
        // The instance is not kept; any effect comes from its constructor.
        new ThumbnailBlurManager(context, this.mHandler);
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("force_fsg_nav_bar"), false, new android.database.ContentObserver(this.mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                updateFsgWindowState();
            }
        });
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("show_gesture_appswitch_feature"), false, this.mQuickSwitchObserver);
        // Called once directly so the stub matches the current setting at startup, not only after
        // the next change.
        updateFsgWindowState();
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("has_show_guide"), false, this.mSecuritySpaceGuideObserver);
        // The singleton registers its process observer when it gets its first callback, so resumes
        // start flowing from here.
        ActivityObserverLauncherImpl.getInstance().registerActivityObserverCallback(this);
        registerCloudDataObserver();
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("hide_gesture_line"), false, this.mHideGestureLineObserver);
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
        // The vertical layout is style value 0; any other value returns false.
        return RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(this.mContext) == 0;
    }

    public void onSystemUiFlagsChanged(int systemUiStateFlags) {
        this.mSystemUiStateFlags = systemUiStateFlags;
        // The flags are stored at once, and the touch-disable decision is posted to the handler.
        this.mHandler.post(new BaseRecentsImplDisableTouchRunnable(this, (systemUiStateFlags & 4) != 0));
    }

    public int getSystemUiStateFlags() {
        return this.mSystemUiStateFlags;
    }

    private NavStubView mNavStubView;

    public NavStubView getNavStubView() {
        return this.mNavStubView;
    }

    /**
     * Both branches only post work, so the window changes on the main looper even when a settings
     * observer triggers this.
     */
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

    /**
     * Runs from a post. The early return keeps repeated shows from adding a second stub window.
     */
    public void _lambda$showNavStubView$5$BaseRecentsImpl() {
        if (this.mNavStubView != null) {
            return;
        }
        this.mNavStubView = new NavStubView(this.mContext);
        // Full width (-1), a height taken from the nav_stub_height dimension, and a translucent
        // format (-3). The window is pinned to the bottom by gravity.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams(-1, this.mContext.getResources().getDimensionPixelSize(com.miui.home.R.dimen.nav_stub_height), 2024, 296, -3);
        lp.gravity = android.view.Gravity.BOTTOM;
        lp.setTitle("GestureStub");
        this.mContext.getSystemService(android.view.WindowManager.class).addView(this.mNavStubView, lp);
        // Replays the quick-switch and gesture-line observers, because the new view missed any
        // changes made while no stub existed.
        this.mQuickSwitchObserver.onChange(false);
        this.mHideGestureLineObserver.onChange(false);
        // Applies the current top-activity block right away instead of waiting for the next
        // resume.
        adaptToTopActivity();
        // A null home-only list means cloud data was never loaded, so it is fetched now that the
        // stub exists.
        if (this.mNoHomeGestureOnly == null) {
            updateCloudData();
        }
    }

    private void hideNavStubView() {
        // Removal is posted too, and the field is cleared so a later show builds a new view.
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

    /**
     * Cloud-supplied lists of activity class names separated by ':', checked by isInList. A null
     * list matches nothing.
     */
    private String mNoBackGestureOnly;
    private String mNoHomeGestureOnly;
    private String mNoBackAndHome;
    private boolean mSecuritySpaceGuideShown;
    private final BaseRecentsImpl$5 mSecuritySpaceGuideObserver = new BaseRecentsImpl$5(this, this.mHandler);
    private final BaseRecentsImpl$18 mCloudDataObserver = new BaseRecentsImpl$18(this, this.mHandler);

    private void registerCloudDataObserver() {
        com.miui.home.library.utils.AsyncTaskExecutorHelper.execParallel(new BaseRecentsImplCloudDataFunction(this), new BaseRecentsImplCloudDataConsumer(this), null);
    }

    /**
     * descendants=true means changes under the notify URI also report. With a null URI nothing is
     * registered. The return value tells the next step whether the gesture bar is forced.
     */
    public Boolean _lambda$registerCloudDataObserver$1$BaseRecentsImpl(Void v) {
        android.net.Uri uri = com.miui.launcher.utils.MiuiSettingsUtils.getCloudDataNotifyUri();
        if (uri != null) {
            this.mContext.getContentResolver().registerContentObserver(uri, true, this.mCloudDataObserver);
        }
        return com.miui.home.recents.util.Utilities.isForceFSGNavBar(this.mContext);
    }

    /**
     * Cloud data is fetched only when the gesture bar is forced, because the lists only affect the
     * stub.
     */
    public void _lambda$registerCloudDataObserver$2$BaseRecentsImpl(Boolean isFsgNavBar) {
        if (isFsgNavBar) {
            updateCloudData();
        }
    }

    private void updateCloudData() {
        // The fetch runs on the background executor rather than the caller's thread.
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(new BaseRecentsImpl$19(this));
    }

    @Override
    public void activityResumed(android.content.Intent intent) {
        adaptToTopActivity();
    }

    /**
     * The home gesture is blocked when the top activity's class is in the home-only list or the
     * both list. With no known top activity the class is null, so nothing is blocked.
     */
    public void adaptToTopActivity() {
        android.content.ComponentName top = ActivityObserverLauncherImpl.getInstance().getTopActivity();
        String className = top == null ? null : top.getClassName();
        // The back-only list takes no part in this check.
        this.mHomeGestureBlockedByTopActivity = isInList(this.mNoHomeGestureOnly, className) || isInList(this.mNoBackAndHome, className);
        updateNavStubKeepHidden();
    }

    private boolean mHomeGestureBlockedByTopActivity;
    private boolean mTouchDisabledBySwipeStatusBar;

    public void _lambda$disableTouchBySwipeStatusBar$12$BaseRecentsImpl(boolean disable) {
        this.mTouchDisabledBySwipeStatusBar = disable;
        updateNavStubKeepHidden();
    }

    /**
     * Either reason hides the stub. Keeping two flags means clearing one does not show the stub
     * while the other still applies.
     */
    private void updateNavStubKeepHidden() {
        if (this.mNavStubView != null) {
            this.mNavStubView.setKeepHidden(this.mHomeGestureBlockedByTopActivity || this.mTouchDisabledBySwipeStatusBar);
        }
    }

    private static boolean isInList(String list, String className) {
        // Matches whole entries only. For "a.B:c.D", "c.D" matches but "c" does not. A null list
        // or class never matches.
        return list != null && className != null && java.util.Arrays.asList(list.split(":")).contains(className);
    }

    private void unregisterSecuritySpaceGuideObserver() {
        this.mContext.getContentResolver().unregisterContentObserver(this.mSecuritySpaceGuideObserver);
    }

    /**
     * Lifts the block until the next adaptToTopActivity works it out again.
     */
    private void giveBackHomeGesture() {
        this.mHomeGestureBlockedByTopActivity = false;
        updateNavStubKeepHidden();
    }

    static boolean _access$600(BaseRecentsImpl recentsImpl) {
        return recentsImpl.mSecuritySpaceGuideShown;
    }

    static boolean _access$602(BaseRecentsImpl recentsImpl, boolean shown) {
        recentsImpl.mSecuritySpaceGuideShown = shown;
        return shown;
    }

    static void _access$700(BaseRecentsImpl recentsImpl) {
        recentsImpl.unregisterSecuritySpaceGuideObserver();
    }

    static void _access$800(BaseRecentsImpl recentsImpl) {
        recentsImpl.giveBackHomeGesture();
    }

    static boolean _access$2400(BaseRecentsImpl recentsImpl) {
        return com.miui.home.recents.util.Utilities.isForceFSGNavBar(recentsImpl.mContext);
    }

    static void _access$2500(BaseRecentsImpl recentsImpl) {
        recentsImpl.updateCloudData();
    }

    static String _access$2600(BaseRecentsImpl recentsImpl) {
        return recentsImpl.mNoBackGestureOnly;
    }

    static String _access$2602(BaseRecentsImpl recentsImpl, String list) {
        recentsImpl.mNoBackGestureOnly = list;
        return list;
    }

    static String _access$2702(BaseRecentsImpl recentsImpl, String list) {
        recentsImpl.mNoHomeGestureOnly = list;
        return list;
    }

    static String _access$2802(BaseRecentsImpl recentsImpl, String list) {
        recentsImpl.mNoBackAndHome = list;
        return list;
    }

    /**
     * The text is appended as given, so the caller supplies any ':' separator; "a:b" plus ":c"
     * gives "a:b:c". The top activity is then checked again against the new list.
     */
    static String _access$2884(BaseRecentsImpl recentsImpl, String list) {
        recentsImpl.mNoBackAndHome += list;
        recentsImpl.adaptToTopActivity();
        return recentsImpl.mNoBackAndHome;
    }

    private final android.database.ContentObserver mHideGestureLineObserver = new android.database.ContentObserver(this.mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            // Skipped while no stub exists; showNavStubView replays this observer once the stub is
            // added.
            if (mNavStubView != null) {
                // A nonzero global value hides the gesture line; a missing setting counts as 0.
                mNavStubView.setHideGestureLine(Settings.Global.getInt(mContext.getContentResolver(), "hide_gesture_line", 0) != 0);
            }
        }
    };
}

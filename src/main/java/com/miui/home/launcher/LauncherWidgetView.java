/*
 * Hosts one app widget inside an inflated container with a title, and for MIUI widgets it
 * broadcasts an update intent asking the provider to refresh. That request goes out when the view
 * becomes visible, or when the event bus reports that the provider's app data was cleared.
 * Requests are throttled by the widget's minimum interval. Up to three retries are allowed, each
 * waiting longer than the last, and the retry count resets once the host view reports an actual
 * update through onWidgetUpdate. Touch and generic motion events are forwarded to an optional
 * WidgetTouchDetector, and a screen-coordinate search of the view tree finds large-screen options
 * for a touched area.
 */
package com.miui.home.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.miui.home.R;
import com.miui.home.launcher.anim.WidgetTypeAnimTarget;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.messages.PackageDataClearMessage;
import com.miui.home.launcher.widget.LauncherAppWidgetHostViewContainer;
import com.miui.home.launcher.widget.RoundedCornerEnforcement;
import com.miui.home.launcher.widget.device.WidgetTouchDetector;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.GestureSoscController;
import com.miui.miuiwidget.LargeScreenSupporter;
import com.miui.miuiwidget.LargeScreenTouchTarget;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherWidgetView extends LauncherAppWidgetHostViewContainer implements AutoLayoutAnimation.HostView, HostViewContainer, LauncherAppWidgetHostView.WidgetUpdateListener, WidgetTypeAnimTarget, LargeScreenTouchTarget {
    private AppWidgetHostView mAppWidgetHostView;
    /**
     * Set when the provider's data was cleared; it skips all throttling checks and is cleared only
     * after a broadcast is actually sent.
     */
    private boolean mIsAppDataCleared;
    private boolean mIsEnableAutoLayoutAnimation;
    /**
     * Time of the most recent broadcast, whether first or retry, in elapsedRealtime milliseconds.
     */
    private long mLastBroadcastRetryTime;
    /**
     * Time of the most recent non-retry broadcast; the minimum refresh interval is measured from
     * here.
     */
    private long mLastBroadcastTime;
    /**
     * Time the host view last delivered an update, used to tell whether the provider answered the
     * last broadcast.
     */
    private long mLastUpdateTime;
    /**
     * Retries sent since the last received update; capped at 3 and reset to 0 in onWidgetUpdate.
     */
    private int mBroadCastRetryCount;
    private boolean mSkipNextAutoLayoutAnimation = false;
    private LauncherWidgetContainerView mWidgetContainer;
    private TitleTextView mTitleTextView;
    private boolean isUseOpenWindowTransitionAnim;
    private WidgetTouchDetector mWidgetTouchDetector;

    public LauncherWidgetView(Context context) {
        super(context);
        mIsEnableAutoLayoutAnimation = true;
        isUseOpenWindowTransitionAnim = false;
    }

    public LauncherWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsEnableAutoLayoutAnimation = true;
        isUseOpenWindowTransitionAnim = false;
    }

    public LauncherWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsEnableAutoLayoutAnimation = true;
        isUseOpenWindowTransitionAnim = false;
    }

    /**
     * Returns the large screen options of the view when it matches the touched area.
     */
    private Bundle getTouchViewOptions(Rect touchRect, View view, Rect rect, int[] locationInWindow) {
        // The caller's rect and array are reused as scratch space so the tree walk does not
        // allocate per view.
        view.getLocationOnScreen(locationInWindow);
        rect.set(locationInWindow[0], locationInWindow[1], locationInWindow[0] + view.getWidth(), locationInWindow[1] + view.getHeight());
        if (view instanceof LargeScreenSupporter) {
            // A view matches when its screen bounds equal the touch rect exactly; a leaf
            // (non-ViewGroup) view also matches when its bounds fully contain the touch rect.
            if (touchRect.equals(rect) || !(view instanceof ViewGroup) && rect.contains(touchRect)) {
                Log.i("Launcher:WidgetView", "find touch view");
                return ((LargeScreenSupporter) view).getLargeScreenOptions();
            }
        }

        return null;
    }

    /**
     * Depth-first search: the group itself is tested first, then each child in index order,
     * descending into child groups; the first LargeScreenSupporter that matches wins, and null
     * means no match anywhere.
     */
    private Bundle getTouchViewOptions(Rect rect, ViewGroup group) {
        Rect viewRect = new Rect();
        int[] location = new int[2];
        Bundle touchViewOptions = getTouchViewOptions(rect, group, viewRect, location);
        if (touchViewOptions != null) {
            return touchViewOptions;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            Bundle touchViewOptions2 = getTouchViewOptions(rect, childAt, viewRect, location);
            if (touchViewOptions2 != null) {
                return touchViewOptions2;
            }
            if (childAt instanceof ViewGroup) {
                touchViewOptions2 = getTouchViewOptions(rect, (ViewGroup) childAt);
                if (touchViewOptions2 != null) {
                    return touchViewOptions2;
                }
            }
        }
        return null;
    }

    private void onAppDataCleared(String packageName) {
        StringBuilder append = new StringBuilder().append("onAppDataCleared ")
                .append(packageName)
                .append(" isVisible = ")
                .append(mVisible);
        Log.d("Launcher:WidgetView", append.toString());
        mIsAppDataCleared = true;
        if (mVisible) {
            onMiuiWidgetUpdate();
        }
    }

    private void onMiuiWidgetUpdate() {
        LauncherAppWidgetInfo itemInfo = (LauncherAppWidgetInfo) getItemInfoFromTag();
        if (mAppWidgetHostView == null) {
            return;
        }
        if (itemInfo == null) {
            Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate itemInfo from tag is null!");
            return;
        }

        int id = mAppWidgetHostView.getAppWidgetId();
        if (id <= 0) {
            Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate appWidgetId is " + id);
            return;
        }
        if (!itemInfo.isMIUIWidget) {
            Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate widget is not miuiWidget!");
            return;
        }
        // Broadcast only when this widget can be refresh
        boolean isRetry = false;
        // After a data clear, all throttling is bypassed so the widget is asked to refresh
        // immediately.
        if (!mIsAppDataCleared) {
            if (!itemInfo.needRefreshWhenExposure()) {
                Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate widget dont need refresh!");
                return;
            }

            long refreshMinInterval = itemInfo.getMIUIWidgetRefreshMinInterval();
            if (refreshMinInterval <= 0) {
                Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate widget refreshMinInterval less than zero!");
                return;
            }

            long currentTime = SystemClock.elapsedRealtime();
            // Example with a 300000 ms minimum interval: the first broadcast at t=0 sets both
            // timestamps to 0; a call at t=100000 is inside the interval, so it can only proceed
            // as a retry.
            if (currentTime - this.mLastBroadcastTime <= refreshMinInterval) {
                Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate widget update less than minInterval!");
                long l = this.mLastBroadcastRetryTime;
                // Retry waits grow by one minute per retry: 60000 ms before the first, 120000
                // before the second, 180000 before the third; at t=100000 with count 0, 100000 >=
                // 60000 passes, but a call at t=150000 after that retry fails because 50000 <
                // 120000.
                if (currentTime - l < (this.mBroadCastRetryCount + 1) * 60000) {
                    Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate widget update less than minRetryInterval!");
                    return;
                }

                // If an update arrived after the last broadcast, the provider already answered, so
                // no retry is needed.
                if (this.mLastUpdateTime > l) {
                    Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate widget update after broadcast!");
                    return;
                }

                int mBroadcastRetryCountValue = this.mBroadCastRetryCount;
                if (mBroadcastRetryCountValue >= 3) {
                    Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate retryCount more than 3");
                    return;
                }
                // Retries only move mLastBroadcastRetryTime, so the minimum interval stays
                // anchored to the original broadcast.
                isRetry = true;
                Log.w("Launcher:WidgetView", "onMiuiWidgetUpdate no update received after 1 minutes of broadcast");
                this.mBroadCastRetryCount += 1;
            }

        }

        try {
            // If the provider info is null, the dereference throws and is caught and logged below,
            // so no timestamp or flag changes.
            AppWidgetProviderInfo providerInfo = mAppWidgetHostView.getAppWidgetInfo();
            ComponentName componentName = providerInfo.provider;
            Intent intent = itemInfo.obtainMIUIWidgetUpdateIntent(new int[]{id}, componentName);
            if (intent != null) {
                getContext().sendBroadcast(intent);

                if (isRetry) {
                    this.mLastBroadcastRetryTime = SystemClock.elapsedRealtime();
                } else {
                    this.mLastBroadcastRetryTime = this.mLastBroadcastTime = SystemClock.elapsedRealtime();
                }
            } else {
                // With no intent to send, timestamps and mIsAppDataCleared stay unchanged, so a
                // later call tries again unthrottled.
                return;
            }
            StringBuilder append = new StringBuilder().append("onMiuiWidgetUpdate broadcasst success, mIsAppDataCleared = ")
                    .append(mIsAppDataCleared).append(" appWidgetId = ").append(id);
            Log.i("Launcher:WidgetView", append.toString());
            mIsAppDataCleared = false;
            if (!mIsEditMode) {
                AnalyticalDataCollector.trackRefreshMiuiWidget(getContext(), itemInfo);
            }
        } catch (Exception e) {
            Log.e("Launcher:WidgetView", "onMiuiWidgetUpdate", e);
        }
    }

    private void onWidgetTouched(MotionEvent event) {
        if (mWidgetTouchDetector != null) {
            // Recomputes the cached screen bounds before the detector reads them, since the view
            // may have moved.
            getBoundsOnScreenInternal(this);
            mWidgetTouchDetector.onWidgetTouched(event, this);
        }
    }

    @Override
    public void clear() {
        // Dropping the caches forces getBoundsOnScreen to recompute on next use.
        mLocationOnScreen = null;
        mBoundsOnScreen = null;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        onWidgetTouched(motionEvent);
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While split launch is forbidden, the whole gesture is consumed here, so neither the
        // children nor the touch detector see it.
        boolean forbidLaunchSplit = GestureSoscController.getInstance().isForbidLaunchSplit();
        if (forbidLaunchSplit) {
            StringBuilder sb = new StringBuilder();
            sb.append("dispatchTouchEvent: isForbidLaunchSplit = ").append(forbidLaunchSplit);
            Log.d("Launcher:WidgetView", sb.toString());
            return true;
        }
        onWidgetTouched(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean doSetFrame(int left, int top, int right, int bottom) {
        return AutoLayoutAnimation.setFrame(this, left, top, right, bottom);
    }

    public AppWidgetProviderInfo getAppWidgetInfo() {
        return mAppWidgetHostView.getAppWidgetInfo();
    }

    @Override
    public String getBindAppPackage() {
        // Returns an empty string when the tag is not widget info or the provider or its package
        // name is missing.
        Object tag = getTag();
        if (tag instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo launcherAppWidgetInfo = (LauncherAppWidgetInfo) tag;
            if (!(launcherAppWidgetInfo.getProvider() == null || TextUtils.isEmpty(launcherAppWidgetInfo.getProvider().getPackageName()))) {
                return ((LauncherAppWidgetInfo) tag).getProvider().getPackageName();
            }
        }
        return "";
    }

    public Rect getBoundsOnScreen() {
        // Bounds are computed lazily and cached; a copy is returned so callers cannot change the
        // cache.
        if (mBoundsOnScreen == null) {
            getBoundsOnScreenInternal(this);
        }
        return new Rect(mBoundsOnScreen);
    }

    @Override
    public float getCornerRadius() {
        // Prefers the radius the launcher host view enforces and falls back to the context-wide
        // computed radius.
        if (mAppWidgetHostView instanceof LauncherAppWidgetHostView) {
            return ((LauncherAppWidgetHostView) mAppWidgetHostView).getEnforcedCornerRadius();
        } else {
            return RoundedCornerEnforcement.computeEnforcedRadius(getContext());
        }
    }

    @Override
    public AutoLayoutAnimation.GhostView getGhostView() {
        return null;
    }

    @Override
    public void setGhostView(AutoLayoutAnimation.GhostView ghostView) {

    }

    @Override
    public AppWidgetHostView getHostView() {
        return mAppWidgetHostView;
    }

    @Override
    public View getIconImageView() {
        return mAppWidgetHostView;
    }

    @Override
    public float getIconRadius() {
        return getCornerRadius();
    }

    @Override
    public LauncherAppWidgetInfo getItemInfoFromTag() {
        Object tag = getTag();
        if (tag instanceof LauncherAppWidgetInfo) {
            return ((LauncherAppWidgetInfo) tag);
        }
        return null;
    }

    @Override
    public boolean getSkipNextAutoLayoutAnimation() {
        return mSkipNextAutoLayoutAnimation;
    }

    @Override
    public View getTargetRootView() {
        return getRootView();
    }

    public TitleTextView getTitleView() {
        return mTitleTextView;
    }

    public Bundle getTouchViewOptions(Rect rect) {
        return getTouchViewOptions(rect, this);
    }

    @Override
    public int getWidgetId() {
        // -1 means no widget has been set yet.
        return mAppWidgetHostView != null ? mAppWidgetHostView.getAppWidgetId() : -1;
    }

    @Override
    public boolean isEnableAutoLayoutAnimation() {
        return mIsEnableAutoLayoutAnimation;
    }

    /**
     * Requires the tag to be a LauncherAppWidgetInfo; any other tag makes the cast fail.
     */
    public boolean isMiuiWidget() {
        return ((LauncherAppWidgetInfo) getTag()).isMIUIWidget;
    }

    @Override
    public boolean isUseTransitionAnimation() {
        return this.isUseOpenWindowTransitionAnim;
    }

    public void updateTitleVisibility(LauncherAppWidgetInfo itemInfo) {
        TitleTextView titleView = getTitleView();
        // The title is shown only for MIUI widgets.
        titleView.setVisibility(itemInfo.isMIUIWidget ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the background thread from onProviderChanged; the attribute init stays there while
     * the visibility change is posted to the view's UI thread.
     */
    public void initMiuiAttributeAndUpdateTitle(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        launcherAppWidgetInfo.initMiuiAttribute(launcherAppWidgetInfo.getProvider());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("initMiuiAttribute isMIUIWidget = ").append(launcherAppWidgetInfo.isMIUIWidget);
        Log.i("Launcher:WidgetView", stringBuilder.toString());
        post(() -> updateTitleVisibility(launcherAppWidgetInfo));
    }

    public void refreshWidgetIfVisible() {
        if (mVisible) {
            onMiuiWidgetUpdate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered checks keep repeated attach or detach calls from registering twice,
        // which EventBus rejects with an exception.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setWidget adds the host view to this container, so it must run after inflation.
        mWidgetContainer = findViewById(R.id.container);
        mTitleTextView = findViewById(R.id.widget_title);
        // The title is excluded from accessibility together with its descendants.
        mTitleTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    /**
     * Delivered on the main thread; only messages naming this widget's provider package are acted
     * on, and only while attached, since registration follows the attach lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageDataClearMessage packageDataClearMessage) {
        AppWidgetProviderInfo appWidgetInfo = getAppWidgetInfo();
        if (!(appWidgetInfo == null || appWidgetInfo.provider == null)) {
            String packageName = appWidgetInfo.provider.getPackageName();
            if (TextUtils.equals(packageName, packageDataClearMessage.getPackageName())) {
                onAppDataCleared(packageName);
            }
        }
    }

    /**
     * Widget info from the tag is needed; without it nothing is re-initialised.
     */
    public void onProviderChanged() {
        LauncherAppWidgetInfo itemInfo = getItemInfoFromTag();
        if (itemInfo == null) {
            return;
        }

        BackgroundThread.post(() -> {
            initMiuiAttributeAndUpdateTitle(itemInfo);
        });
    }

    /**
     * Only the launcher host view type handles screen size changes; other host views are left
     * alone.
     */
    public void onScreenSizeChanged() {
        AppWidgetHostView appWidgetHostView = this.mAppWidgetHostView;
        if (appWidgetHostView instanceof LauncherAppWidgetHostView) {
            ((LauncherAppWidgetHostView) appWidgetHostView).onScreenSizeChanged();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Ask the MIUI widget to refresh shortly after it becomes visible
        postDelayed(() -> {
            refreshWidgetIfVisible();
        }, 600);
    }

    /**
     * Called by the host view through the listener bound in setWidget.
     */
    public void onWidgetUpdate(RemoteViews remoteViews) {
        if (mAppWidgetHostView == null) {
            return;
        }

        int id = mAppWidgetHostView.getAppWidgetId();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onWidgetUpdate id = ").append(id);
        Log.i("Launcher:WidgetView", stringBuilder.toString());
        // Recording the update time and resetting the retry count ends the current retry cycle,
        // because the check against mLastUpdateTime now stops further retries.
        this.mLastUpdateTime = SystemClock.elapsedRealtime();
        this.mBroadCastRetryCount = 0;
    }

    protected boolean overrideSetFrame() {
        return true;
    }

    @Override
    public void setEnableAutoLayoutAnimation(boolean enable) {
        this.mIsEnableAutoLayoutAnimation = enable;
    }

    @Override
    public void setSkipNextAutoLayoutAnimation(boolean skip) {
        this.mSkipNextAutoLayoutAnimation = skip;
    }

    /**
     * Must be called after onFinishInflate, because mWidgetContainer is null before then.
     */
    void setWidget(AppWidgetHostView child) {
        mAppWidgetHostView = child;
        mWidgetContainer.addView(mAppWidgetHostView);
        AppWidgetProviderInfo appWidgetInfo;
        if (mAppWidgetHostView instanceof LauncherAppWidgetHostView) {
            LauncherAppWidgetHostView launcherAppWidgetHostView = (LauncherAppWidgetHostView) mAppWidgetHostView;
            appWidgetInfo = launcherAppWidgetHostView.getAppWidgetInfo();
            if (appWidgetInfo != null) {
                // The open-window transition is used only when the provider is a MIUI widget that
                // also opts into transition animation; if the provider info is null, the flag
                // keeps its current value.
                boolean z = MIUIWidgetUtil.isMIUIWidget(getContext(), appWidgetInfo.provider) && MIUIWidgetUtil.isMIUIWidgetTransitionAnimation(getContext(), appWidgetInfo.provider);
                this.isUseOpenWindowTransitionAnim = z;
            }
            // Binding the listener routes the host view's updates to onWidgetUpdate, which drives
            // the retry logic.
            launcherAppWidgetHostView.bindWidgetUpdateListener(this);
        }
        if (getTag() instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo itemInfo = (LauncherAppWidgetInfo) getTag();
            AppWidgetHostView appWidgetHostView = mAppWidgetHostView;
            StringBuilder stringBuilder = new StringBuilder();
            // The content description is the app name followed directly by the label, with no
            // separator.
            stringBuilder.append(itemInfo.appName).append(itemInfo.getLable());
            appWidgetHostView.setContentDescription(stringBuilder.toString());
        }
    }

    public void setWidgetTouchDetector(WidgetTouchDetector widgetTouchDetector) {
        mWidgetTouchDetector = widgetTouchDetector;
    }

    /**
     * Returns true when the touch rect lies inside the widget or more than half of the touch area
     * overlaps it.
     */
    public boolean touchIn(Rect touchRect) {
        Rect rectWidget = getBoundsOnScreen();
        boolean bool = true;
        if (rectWidget.contains(touchRect)) {
            return true;
        }
        // Manual intersection of the two rects; an empty result means they do not overlap.
        Rect intersectRect = new Rect(Math.max(touchRect.left, rectWidget.left), Math.max(touchRect.top, rectWidget.top), Math.min(touchRect.right, rectWidget.right), Math.min(touchRect.bottom, rectWidget.bottom));
        if (intersectRect.isEmpty()) {
            return false;
        }
        float intersectArea = intersectRect.width() * intersectRect.height();

        // Example with widget bounds 0,0,100,100: a touch 50,50,110,90 has area 2400 and overlap
        // 50x40 = 2000, giving a ratio of 1.2, which is under 2, so true; a touch 80,80,120,120
        // has area 1600 and overlap 400, giving 4, so false.
        if (touchRect.width() * touchRect.height() / intersectArea < 2.0f) {
            return bool;
        }
        return false;
    }
}

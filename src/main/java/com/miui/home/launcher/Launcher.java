package com.miui.home.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.LauncherOverlayCallbacks;
import com.miui.home.launcher.overlay.feed.FeedLauncherCallbacks;
import com.miui.home.settings.LauncherGestureController;
import com.miui.launcher.utils.StatusBarController;

import java.util.ArrayList;

public class Launcher extends Activity implements LauncherModel.Callbacks, View.OnClickListener {
    private static final String TAG = "Launcher";
    private LauncherModel mModel;
    private Workspace mWorkspace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = Application.getLauncherApplication();
        app.setLauncher(this);
        setContentView(R.layout.launcher);
        this.mWorkspace = findViewById(R.id.workspace);
        this.mModel = app.getModel();
        this.mModel.initialize(this);
        this.mModel.startLoader();
        this.mStatusBarController = new StatusBarController(this, getMainLooper());
        this.mLauncherCallbacks = new FeedLauncherCallbacks(this);
        this.mLauncherCallbacks.onCreate(savedInstanceState, getLauncherMode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mLauncherCallbacks.onDestroy();
        if (Application.getLauncher() == this) {
            Application.getLauncherApplication().setLauncher(null);
        }
    }

    public Workspace getWorkspace() {
        return this.mWorkspace;
    }

    @Override
    public void startBinding() {
        this.mWorkspace.removeAllScreens();
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this, this.mWorkspace);
                icon.updateInfo(this, (ShortcutInfo) item);
                this.mWorkspace.addInScreen(icon, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
            }
        }
    }

    @Override
    public void finishBindingItems() {
        this.mWorkspace.requestLayout();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ((ShortcutInfo) tag).handleClick(this, v);
        }
    }

    public void safelyStartActivity(Runnable starter, Intent intent) {
        try {
            starter.run();
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to launch intent=" + intent, e);
        }
    }

    private StatusBarController mStatusBarController;
    private LauncherCallbacks mLauncherCallbacks;
    private LauncherOverlay mFeedOverlay;
    private LauncherGestureController mLauncherGestureController;
    private LauncherState mState = LauncherState.NORMAL;
    private final LauncherOverlayCallbacks mFeedOverlayCallbacks = new LauncherOverlayCallbacks() {
        @Override
        public void onScrollChanged(float progress) {
            Launcher.this.mWorkspace.setTranslationY(LauncherState.FEED_OVERLAY_STATE.getWorkspaceTranslationY(Launcher.this) * progress);
        }

        @Override
        public void onScrollEnd(float progress) {
            onScrollChanged(progress >= 1.0f ? 1.0f : 0.0f);
            Launcher.this.mState = progress >= 1.0f ? LauncherState.FEED_OVERLAY_STATE : LauncherState.NORMAL;
            Launcher.this.mState.onStateTransitionEnd(Launcher.this);
            if (Launcher.this.mState == LauncherState.NORMAL) {
                notifyBackGestureStatus();
            }
            showOrHideClock();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        this.mLauncherCallbacks.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mLauncherCallbacks.onResume();
        showOrHideClock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mLauncherCallbacks.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mLauncherCallbacks.onStop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mLauncherCallbacks.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mLauncherCallbacks.onDetachedFromWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME) && !this.mLauncherCallbacks.onHomeIntent(intent) && this.mFeedOverlay != null) {
            this.mFeedOverlay.hideOverlay(true);
        }
    }

    public LauncherMode getLauncherMode() {
        return LauncherModeController.DESKTOP;
    }

    public LauncherGestureController getLauncherGestureController() {
        if (this.mLauncherGestureController == null) {
            this.mLauncherGestureController = new LauncherGestureController(this);
        }
        return this.mLauncherGestureController;
    }

    public boolean isInState(LauncherState state) {
        return this.mState == state;
    }

    public void setFeedOverlay(LauncherOverlay overlay) {
        this.mFeedOverlay = overlay;
        if (overlay != null) {
            overlay.setOverlayCallbacks(this.mFeedOverlayCallbacks);
        }
    }

    public LauncherOverlay getFeedOverlay() {
        return this.mFeedOverlay;
    }

    public LauncherOverlayCallbacks getFeedOverlayCallbacks() {
        return this.mFeedOverlayCallbacks;
    }

    public void notifyBackGestureStatus() {
        this.mStatusBarController.disableRecent(isInState(LauncherState.FEED_OVERLAY_STATE));
    }

    public void showOrHideClock() {
        this.mWorkspace.post(new LauncherClockRunnable(this));
    }

    public void showOrHideClockInternal() {
        this.mStatusBarController.showOrHideClock(!isInState(LauncherState.FEED_OVERLAY_STATE), null);
    }
}

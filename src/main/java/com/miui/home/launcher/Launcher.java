package com.miui.home.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.model.AllAppsLoaderTask;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.hotseats.HotSeats;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.LauncherOverlayCallbacks;
import com.miui.home.launcher.overlay.feed.FeedLauncherCallbacks;
import com.miui.home.settings.LauncherGestureController;
import com.miui.launcher.utils.StatusBarController;

import java.util.ArrayList;

import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.uninstall.UninstallController;

public class Launcher extends FragmentActivity implements LauncherModel.Callbacks, View.OnClickListener, View.OnLongClickListener {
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
        this.mHotSeats = findViewById(R.id.hot_seats);
        this.mHotSeats.setup(this);
        this.mAppWidgetHost = new LauncherAppWidgetHost(this);
        this.mAppWidgetHost.startListening();
        this.mModel = app.getModel();
        this.mModel.initialize(this);
        this.mModel.startLoader();
        loadAllApps();
        this.mStatusBarController = new StatusBarController(this, getMainLooper());
        this.mLauncherCallbacks = new FeedLauncherCallbacks(this);
        this.mLauncherCallbacks.onCreate(savedInstanceState, getLauncherMode());
        setupDragAndDrop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mAppWidgetHost.stopListening();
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
        this.mHotSeats.removeAllItemIcons();
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        this.mHotSeats.bindItems(items);
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this, this.mWorkspace);
                icon.updateInfo(this, (ShortcutInfo) item);
                this.mWorkspace.addInScreen(icon, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
            }
            if (item instanceof FolderInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                bindFolderIcon((FolderInfo) item);
            }
        }
    }

    @Override
    public void finishBindingItems() {
        this.mWorkspaceLoading = false;
        this.mWorkspace.requestLayout();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ((ShortcutInfo) tag).handleClick(this, v);
        }
        if (tag instanceof FolderInfo) {
            openFolder((FolderInfo) tag, v);
        }
    }

    public void safelyStartActivity(Runnable starter, Intent intent) {
        try {
            starter.run();
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to launch intent=" + intent, e);
        }
    }

    private HotSeats mHotSeats;
    private LauncherAppWidgetHost mAppWidgetHost;

    public HotSeats getHotSeats() {
        return this.mHotSeats;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return this.mAppWidgetHost;
    }

    public void addAppWidget(LauncherAppWidgetInfo info, CellScreen cellScreen) {
        if (info.appWidgetId == -1) {
            int appWidgetId = this.mAppWidgetHost.allocateAppWidgetId();
            if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.providerName)) {
                Log.e(TAG, "not allowed to bind widget " + info.providerName);
                this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                return;
            }
            info.appWidgetId = appWidgetId;
        }
        CellLayout cellLayout = cellScreen.getCellLayout();
        int[] cell = cellLayout.findVacantCell(info.spanX, info.spanY);
        if (cell == null) {
            Log.e(TAG, "no room for widget " + info.providerName);
            this.mAppWidgetHost.deleteAppWidgetId(info.appWidgetId);
            info.appWidgetId = -1;
            return;
        }
        info.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        info.screenId = cellLayout.getScreenId();
        info.cellX = cell[0];
        info.cellY = cell[1];
        ContentValues values = new ContentValues();
        info.onAddToDatabase(values);
        Uri uri = getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        if (uri != null) {
            info.id = ContentUris.parseId(uri);
        }
        doAddAppWidget(info);
    }

    public void doAddAppWidget(LauncherAppWidgetInfo info) {
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        if (providerInfo == null) {
            Log.e(TAG, "widget " + info.appWidgetId + " is no longer bound, removing it");
            removeAppWidget(info);
            return;
        }
        info.hostView = this.mAppWidgetHost.createView(this, info.appWidgetId, providerInfo);
        info.hostView.setTag(info);
        this.mWorkspace.addInScreen(info.hostView, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
    }

    public void removeAppWidget(LauncherAppWidgetInfo info) {
        if (info.hostView != null && info.hostView.getParent() != null) {
            ((ViewGroup) info.hostView.getParent()).removeView(info.hostView);
        }
        info.hostView = null;
        getContentResolver().delete(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, info.id), null, null);
        this.mAppWidgetHost.deleteAppWidgetId(info.appWidgetId);
    }

    private final AllAppsStore mAllAppsStore = new AllAppsStore();

    public AllAppsStore getAllAppsStore() {
        return this.mAllAppsStore;
    }

    private void loadAllApps() {
        this.mModel.enqueueModelUpdateTask(new AllAppsLoaderTask(this, null, this.mAllAppsStore::setApps, LauncherModeController.DRAWER));
    }

    @Override
    public void bindCategoryAdded() {
        loadAllApps();
    }

    @Override
    public void bindCategoryUpdate(int categoryId) {
        loadAllApps();
    }

    @Override
    public void bindCategoryRemoved() {
        loadAllApps();
    }

    @Override
    public void bindCategoryNameUpdate() {
        loadAllApps();
    }

    @Override
    public void bindCategoryOrderUpdate() {
        loadAllApps();
    }

    public void forceReload() {
        this.mModel.startLoader();
        loadAllApps();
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
    private boolean mIsStarted;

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
        this.mIsStarted = true;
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
        this.mIsStarted = false;
    }

    public boolean isStarted() {
        return this.mIsStarted;
    }
    private DragController mDragController;
    private UninstallDropTarget mUninstallDropTarget;
    private UninstallController mUninstallController;

    public static Launcher getLauncher(Context context) {
        return (Launcher) context;
    }

    private void setupDragAndDrop() {
        this.mDragController = new DragController(this);
        SuperDraglayer dragLayer = findViewById(R.id.drag_layer);
        dragLayer.setDragController(this.mDragController);
        this.mDragController.setDragLayer(dragLayer);
        this.mUninstallDropTarget = findViewById(R.id.uninstall_target_bar);
        this.mDragController.addDropTarget(this.mWorkspace);
        this.mDragController.addDropTarget(this.mUninstallDropTarget);
    }

    public DragController getDragController() {
        return this.mDragController;
    }

    public UninstallController getUninstallController() {
        if (this.mUninstallController == null) {
            this.mUninstallController = new UninstallController(this);
        }
        return this.mUninstallController;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo) || this.mDragController.isDragging()) {
            return false;
        }
        return this.mDragController.startDrag(v, true, this.mWorkspace, 0);
    }

    void onDragStart(DragObject dragObject) {
        this.mUninstallDropTarget.setVisibility(View.VISIBLE);
    }

    void onDragEnd(DragObject dragObject) {
        this.mUninstallDropTarget.setVisibility(View.GONE);
    }

    private boolean mWorkspaceLoading = true;

    public boolean isWorkspaceLoading() {
        return this.mWorkspaceLoading;
    }

    public boolean isVisible() {
        return isResumed();
    }

    public void autoFillCurrentScreen() {
        this.mWorkspace.autoFillCurrentScreen();
    }

    public void autoFillAllScreens() {
        this.mWorkspace.autoFillAllScreens();
    }

    public void autoCategoryAllIcons() {
        IconReorganizeMonitor.onReorganizeFail();
    }

    private int mEditingState = 7;

    public boolean isInEditing() {
        return this.mEditingState != 7;
    }

    public boolean isInNormalEditing() {
        return this.mEditingState == 8;
    }

    public void setEditingState(int state) {
        setEditingState(state, null, null);
    }

    public void setEditingState(int state, EditStateChangeReason reason) {
        setEditingState(state, null, reason);
    }

    public void setEditingState(int state, Runnable onFinish, EditStateChangeReason reason) {
        if (state != this.mEditingState) {
            this.mEditingState = state;
            if (state != 7) {
                HapticFeedbackCompat.getInstance().performEnterEditMode(this.mWorkspace, reason);
            }
            this.mWorkspace.setEditMode(state != 7);
        }
        if (onFinish != null) {
            onFinish.run();
        }
    }

    @Override
    public void onBackPressed() {
        if (isInEditing()) {
            setEditingState(7);
        } else {
            super.onBackPressed();
        }
    }

    private FolderCling mFolderCling;

    public FolderCling getFolderCling() {
        if (this.mFolderCling == null) {
            this.mFolderCling = findViewById(R.id.folder_cling);
        }
        return this.mFolderCling;
    }

    public boolean isFolderShowing() {
        return getFolderCling().isOpened();
    }

    public FolderIcon bindFolderIcon(FolderInfo info) {
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon_1x1, this, this.mWorkspace, info);
        this.mWorkspace.addInScreen(icon, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
        return icon;
    }

    public void openFolder(FolderInfo folderInfo, View folderIcon) {
        if (getFolderCling().isOpened()) {
            return;
        }
        getFolderCling().bind(folderInfo);
        getFolderCling().open();
        getFolderCling().announceForAccessibility(getString(R.string.announce_folder_opened, folderInfo.getTitle(this)));
        folderInfo.onLaunch();
    }

    public void closeFolder() {
        getFolderCling().close();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isFolderShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                closeFolder();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

package com.miui.home.launcher;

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
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.hotseats.HotSeats;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.LauncherOverlayCallbacks;
import com.miui.home.launcher.overlay.feed.FeedLauncherCallbacks;
import com.miui.home.settings.LauncherGestureController;
import com.miui.launcher.utils.StatusBarController;
import com.miui.home.launcher.common.BackgroundThread;

import java.util.ArrayList;
import java.util.HashSet;
import android.content.pm.ActivityInfo;
import android.hardware.display.ColorDisplayManager;

import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.uninstall.UninstallController;

public class Launcher extends FragmentActivity implements LauncherModel.Callbacks, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "Launcher";
    private LauncherModel mModel;
    private Workspace mWorkspace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLifecycleLog.onCreate();
        if (handOverHome()) {
            return;
        }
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
        this.mWorkspace.setScreenSeekBar(findViewById(R.id.screen_seek_bar));
        registerContentObservers();
        this.mApplicationsMessage.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mLifecycleLog.onDestroy();
        this.mAppWidgetHost.stopListening();
        this.mLauncherCallbacks.onDestroy();
        unregisterContentObservers();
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
                ShortcutIcon icon = ShortcutIcon.createShortcutIcon(com.miui.home.launcher.bigicon.BigShortcutInfoPredicate.INSTANCE.test((ShortcutInfo) item) ? R.layout.big_shortcut_icon : R.layout.shortcut_icon, this, this.mWorkspace);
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
        this.mApplicationsMessage.updateMessages(this.mWorkspace, false);
        collectNewInstalledItems(this.mWorkspace);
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
            if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.providerName, com.miui.home.launcher.widget.WidgetHostViewLoader.getDefaultOptionsForWidget(this, new com.miui.home.launcher.widget.PendingAddWidgetInfo(info)))) {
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

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ContentObserver mScreenCellsSizeObserver = new Launcher$35(this, this.mHandler);
    private final ContentObserver mNoWordObserver = new Launcher$26(this, this.mHandler);
    private final ContentObserver mHideAppsObserver = new Launcher$39(this, this.mHandler);
    private final ContentObserver mColorModeObserver = new Launcher$46(this, this.mHandler);
    private FallbackHomeCompat mFallbackHomeCompat;
    private final ApplicationsMessage mApplicationsMessage = new ApplicationsMessage(this);

    private boolean handOverHome() {
        this.mFallbackHomeCompat = new FallbackHomeCompat(this);
        if (!this.mFallbackHomeCompat.needKillSelf()) {
            return false;
        }
        this.mFallbackHomeCompat.startFallbackHomeIfNeed();
        finish();
        Process.killProcess(Process.myPid());
        return true;
    }

    private void registerContentObservers() {
        changeWCG(this);
        BackgroundThread.post(new LauncherRegisterContentObserversRunnable(this));
    }

    public void doRegisterContentObservers() {
        getContentResolver().registerContentObserver(Settings.System.getUriFor("miui_home_screen_cells_size"), false, this.mScreenCellsSizeObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor("miui_home_no_word_model"), false, this.mNoWordObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor("miui_home_hide_apps"), false, this.mHideAppsObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.DISPLAY_COLOR_MODE), false, this.mColorModeObserver);
    }

    private void unregisterContentObservers() {
        getContentResolver().unregisterContentObserver(this.mScreenCellsSizeObserver);
        getContentResolver().unregisterContentObserver(this.mNoWordObserver);
        getContentResolver().unregisterContentObserver(this.mHideAppsObserver);
        getContentResolver().unregisterContentObserver(this.mColorModeObserver);
        if (this.mModel != null) {
            this.mApplicationsMessage.unregister();
        }
    }

    static void changeWCG(Launcher launcher) {
        boolean wideColorGamut = Settings.System.getInt(launcher.getContentResolver(), Settings.System.DISPLAY_COLOR_MODE, 0) == ColorDisplayManager.COLOR_MODE_SATURATED;
        launcher.getWindow().setColorMode(wideColorGamut ? ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT : ActivityInfo.COLOR_MODE_DEFAULT);
    }

    public void screenCellsChangeConfirmed() {
        forceReload();
    }

    public void onScreenCellsChanged() {
        forceReload();
    }

    public void forceReload() {
        this.mModel.startLoader();
        loadAllApps();
    }

    private StatusBarController mStatusBarController;
    private LauncherCallbacks mLauncherCallbacks;
    private LauncherOverlay mFeedOverlay;
    private LauncherGestureController mLauncherGestureController;
    private final LauncherOverlayCallbacks mFeedOverlayCallbacks = new LauncherOverlayCallbacks() {
        @Override
        public void onScrollChanged(float progress) {
            Launcher.this.mWorkspace.setTranslationY(LauncherState.FEED_OVERLAY_STATE.getWorkspaceTranslationY(Launcher.this) * progress);
        }

        @Override
        public void onScrollEnd(float progress) {
            onScrollChanged(progress >= 1.0f ? 1.0f : 0.0f);
            getStateManager().goToState(progress >= 1.0f ? LauncherState.FEED_OVERLAY_STATE : LauncherState.NORMAL, false);
            if (isInState(LauncherState.NORMAL)) {
                notifyBackGestureStatus();
            }
            showOrHideClock();
        }
    };
    private boolean mIsStarted;

    @Override
    protected void onStart() {
        super.onStart();
        this.mLifecycleLog.onStart();
        this.mIsStarted = true;
        this.mLauncherCallbacks.onStart();
    }

    private final ArrayList<ShortcutInfo> mNewInstalledItems = new ArrayList<>();
    private long mNewInstallReferenceTime = System.currentTimeMillis();

    static long _access$1400(Launcher launcher) {
        return launcher.mNewInstallReferenceTime;
    }

    static ArrayList<ShortcutInfo> _access$1500(Launcher launcher) {
        return launcher.mNewInstalledItems;
    }

    private void collectNewInstalledItems(View view) {
        if (view == this.mWorkspace) {
            this.mNewInstalledItems.clear();
        }
        if (view.getTag() instanceof ShortcutInfo && ((ShortcutInfo) view.getTag()).isNewInstalled()) {
            this.mNewInstalledItems.add((ShortcutInfo) view.getTag());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectNewInstalledItems(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void updateShortcutIcon(View view, ShortcutInfo info) {
        if (view.getTag() == info && view instanceof ShortcutIcon) {
            ((ShortcutIcon) view).updateInfo(this, info);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                updateShortcutIcon(((ViewGroup) view).getChildAt(i), info);
            }
        }
    }

    @Override
    public void bindNewInstalledApps(HashSet<String> packages) {
        this.mHandler.post(new LauncherAddNewInstallIndicatorRunnable(this, packages));
    }

    public void doAddNewInstallIndicator(HashSet<String> packages) {
        this.mNewInstallReferenceTime = System.currentTimeMillis();
        for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
            CellLayout cellLayout = ((CellScreen) this.mWorkspace.getScreen(i)).getCellLayout();
            for (int j = 0; j < cellLayout.getChildCount(); j++) {
                Object tag = cellLayout.getChildAt(j).getTag();
                if (tag instanceof ShortcutInfo && packages.contains(((ShortcutInfo) tag).getPackageName()) && !((ShortcutInfo) tag).isNewInstalled()) {
                    ((ShortcutInfo) tag).setNewInstalled(this, true);
                    this.mNewInstalledItems.add((ShortcutInfo) tag);
                    ((ShortcutIcon) cellLayout.getChildAt(j)).updateInfo(this, (ShortcutInfo) tag);
                }
            }
        }
    }

    public void removeNewInstallIndicator(ShortcutInfo info) {
        this.mNewInstalledItems.remove(info);
        updateShortcutIcon(this.mWorkspace, info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mLifecycleLog.onResume();
        this.mLauncherCallbacks.onResume();
        showOrHideClock();
        if (!this.mNewInstalledItems.isEmpty()) {
            ArrayList<String> packages = new ArrayList<>();
            for (ShortcutInfo info : this.mNewInstalledItems) {
                packages.add(info.getPackageName());
            }
            BackgroundThread.post(new Launcher$7(this, packages));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mLifecycleLog.onPause();
        this.mLauncherCallbacks.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mLifecycleLog.onStop();
        this.mIsStarted = false;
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
        return getStateManager().getState() == state;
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
            findViewById(R.id.edit_mode_settings).setVisibility(state != 7 ? View.VISIBLE : View.GONE);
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

    public void startMiuiHomeSettings(View v) {
        Intent intent = new Intent().setClassName(getPackageName(), "com.miui.home.settings.MiuiHomeSettingActivity");
        safelyStartActivity(() -> startActivity(intent), intent);
    }

    private final LauncherLifecycleLog mLifecycleLog = new LauncherLifecycleLog(this);
    private boolean mIsWindowFocus;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mLifecycleLog.onWindowFocusChanged(hasFocus);
        this.mIsWindowFocus = hasFocus;
    }

    public boolean isWindowFocus() {
        return this.mIsWindowFocus;
    }

    private LauncherStateManager mStateManager;

    public LauncherStateManager getStateManager() {
        if (this.mStateManager == null) {
            this.mStateManager = new LauncherStateManager(this);
        }
        return this.mStateManager;
    }
    private com.miui.home.recents.views.RecentsContainer mRecentsContainer;
    private SystemUiController mSystemUiController;
    private boolean mIsTaskLaunchAnimRunning;


    public com.miui.home.recents.views.RecentsContainer getRecentsContainer() {
        if (this.mRecentsContainer == null) {
            ViewGroup dragLayer = findViewById(R.id.drag_layer);
            this.mRecentsContainer = (com.miui.home.recents.views.RecentsContainer) getLayoutInflater().inflate(R.layout.recents_panel_view, dragLayer, false);
            this.mRecentsContainer.setVisibility(View.GONE);
            dragLayer.addView(this.mRecentsContainer);
        }
        return this.mRecentsContainer;
    }

    public <T extends View> T getOverviewPanel() {
        return (T) getRecentsContainer().findViewById(R.id.recents_view);
    }

    public SystemUiController getSystemUiController() {
        if (this.mSystemUiController == null) {
            this.mSystemUiController = new SystemUiController(getWindow());
        }
        return this.mSystemUiController;
    }

    public int getCurrentDisplayRotation() {
        return getDisplay().getRotation();
    }

    public boolean isTaskLaunchAnimRunning() {
        return this.mIsTaskLaunchAnimRunning;
    }

    public void onLaunchActivityProcessEnd() {
        this.mIsTaskLaunchAnimRunning = false;
    }
}

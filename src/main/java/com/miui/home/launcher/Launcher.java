/*
 * Hosts the home screen activity. onCreate builds the workspace, dock, drag layer and overlays,
 * and the model's binding callbacks (startBinding, bindItems, finishBindingItems) then turn stored
 * ItemInfo rows into icons, folders, widgets and gadgets. Click, long-click, touch and key
 * handlers feed the drag controller, the folder cling, the shortcut menu and the state manager;
 * mEditingState (7 meaning not editing) and LauncherState decide which of them may act. Items live
 * in three places that add and remove paths keep in step: views in the cell layouts, rows in
 * LauncherSettings.Favorites, and in-memory lists such as mAllLoadedShortcuts, mNewInstalledItems
 * and the AllAppsStore. Most helpers are created lazily on first get, and what onCreate registers
 * is released in onDestroy.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.folder.AppPredictHelper;
import com.mi.globallauncher.BranchClientImplement;
import android.widget.FrameLayout;
import android.view.Gravity;
import com.miui.home.launcher.pageindicators.AllAppsIndicator;
import com.miui.home.launcher.allapps.AllAppsContainerView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.view.ViewGroup;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import android.view.MotionEvent;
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
import com.miui.home.launcher.gadget.AdvancedGadget;
import com.miui.home.launcher.gadget.Clock;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.gadget.GadgetInfo;

public class Launcher extends FragmentActivity implements LauncherModel.Callbacks, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "Launcher";
    private LauncherModel mModel;
    private Workspace mWorkspace;

    /**
     * Order matters here. handOverHome may finish the activity and kill the process, so it runs
     * first. The layout must be inflated before any findViewById. The model is initialized with
     * this callback target before startLoader. The loading-finish and no-word handlers join the
     * event bus before the loader starts, so the LoadingFinishMessage posted by finishBindingItems
     * has a receiver. Drag and drop is set up after the hot seats exist because it adds their list
     * content as a drop target.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLifecycleLog.onCreate();
        // When handOverHome returns true the activity is already finishing. The early return skips
        // every setup step, so no field below is assigned.
        if (handOverHome()) {
            return;
        }
        Application app = Application.getLauncherApplication();
        // Registers this instance as the application's current launcher. onDestroy clears it only
        // if it is still this instance.
        app.setLauncher(this);
        if (miuix.os.Build.IS_MMETMA_LAUNCHER) com.miui.home.launcher.commercial.cloudSettings.global.GlobalCloudSettingsController.getInstance().requestCloudSettingsInfo();
        setContentView(R.layout.launcher);
        this.mWorkspace = findViewById(R.id.workspace);
        this.mHotSeats = findViewById(R.id.hot_seats);
        this.mHotSeats.setup(this);
        // The widget host listens from here until stopListening in onDestroy, so host views
        // created by doAddAppWidget get updates for the whole life of the activity.
        this.mAppWidgetHost = new LauncherAppWidgetHost(this);
        this.mAppWidgetHost.startListening();
        this.mModel = app.getModel();
        this.mModel.initialize(this);
        com.miui.home.launcher.graphics.MonochromeUtils.init(this);
        // Runs before startLoader, so whatever the upgrade steps change in stored state comes
        // before the first load.
        checkVersionUpgrade();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().register(this.mWorkspace.mLoadingFinishHandler);
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().register(this.mNoWordSwitchAnimHelper);
        // Two loads start together. The model's workspace load comes back through the bind
        // callbacks, and the drawer's app list lands in mAllAppsStore.
        this.mModel.startLoader();
        loadAllApps();
        this.mStatusBarController = new StatusBarController(this, getMainLooper());
        this.mLauncherCallbacks = new FeedLauncherCallbacks(this);
        this.mLauncherCallbacks.onCreate(savedInstanceState, getLauncherMode());
        setupAssistantCallbacks(savedInstanceState);
        setupDragAndDrop();
        setupSearchBar();
        this.mWorkspace.setScreenSeekBar(findViewById(R.id.screen_seek_bar));
        this.mWorkspace.createSlideBar((ViewGroup) findViewById(R.id.drag_layer));
        registerContentObservers();
        this.mApplicationsMessage.register();
        AppPredictHelper.init(this);
        setupDesktopWallpaper();
        this.mWorkspace.addOnAttachStateChangeListener(new Launcher$9(this));
        registerUnlockAnimationStateMachine();
        com.android.systemui.shared.recents.sosc.SoscSplitScreenController.getInstance().setStateListener(this::onSoscStateChanged);
        com.miui.launcher.utils.ToggleManagerUtils.setOnToggleChangedListener(this::onToggleChanged);
        // Both receivers are exported so broadcasts sent by other processes, such as the system's
        // close-system-dialogs broadcast, reach them. Both are unregistered in onDestroy.
        registerReceiver(this.mMaMlDownloadReceiver, com.miui.home.launcher.gadget.MaMlUtil.MaMlDownloadReceiver.getIntentFilter(), Context.RECEIVER_EXPORTED);
        registerReceiver(this.mCloseSystemDialogsReceiver, new android.content.IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
    }

    /**
     * Releases what onCreate registered: the unlock state machine, widget host listening, gadgets,
     * both receivers, both callback sets, event-bus handlers (including the drop target bar's,
     * registered by setupDropTargetBar) and content observers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mLifecycleLog.onDestroy();
        if (this.mUnlockAnimationStateMachine != null) this.mUnlockAnimationStateMachine.unregister();
        this.mAppWidgetHost.stopListening();
        destroyGadgets();
        unregisterReceiver(this.mMaMlDownloadReceiver);
        unregisterReceiver(this.mCloseSystemDialogsReceiver);
        this.mLauncherCallbacks.onDestroy();
        if (this.mAssistantCallbacks != null) this.mAssistantCallbacks.onDestroy();
        unregisterSearchBarEventBusHandlers();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().unregister(this.mWorkspace.mLoadingFinishHandler);
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().unregister(this.mNoWordSwitchAnimHelper);
        getDropTargetBar().getEventBusHandlers().forEach(handler -> com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().unregister(handler));
        unregisterContentObservers();
        this.mDesktopWallpaperManager.onDestroy();
        // Another Launcher may already have registered itself from its own onCreate. Clearing only
        // when the registered one is this avoids dropping that newer instance.
        if (Application.getLauncher() == this) {
            Application.getLauncherApplication().setLauncher(null);
        }
    }

    public Workspace getWorkspace() {
        return this.mWorkspace;
    }

    /**
     * Empties everything a previous bind produced: the loaded-shortcut list, gadgets, workspace
     * screens and dock icons. Without this, the bindItems calls that follow would stack on old
     * views and add duplicates to mAllLoadedShortcuts.
     */
    @Override
    public void startBinding() {
        this.mAllLoadedShortcuts.clear();
        destroyGadgets();
        this.mWorkspace.removeAllScreens();
        this.mHotSeats.removeAllItemIcons();
    }

    /**
     * Each batch is recorded in mAllLoadedShortcuts (folders contribute their contents) and handed
     * whole to the hot seats. Desktop items are then turned into views and placed by screenId and
     * cell. Items in other containers get no workspace view here, except MaMl widgets, which are
     * bound wherever they are. addItemToWorkspace and bindAppIconResizeEntry reuse this path with
     * one-item lists.
     */
    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        collectLoadedShortcuts(items);
        this.mHotSeats.bindItems(items);
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                // The icon layout is picked in this order: pair shortcut, then progress shortcut,
                // then one that BigShortcutInfoPredicate accepts, else the plain layout. A
                // PairShortcutInfo therefore never gets the big layout, even if the predicate
                // would accept it.
                ShortcutIcon icon = ShortcutIcon.createShortcutIcon(item instanceof PairShortcutInfo ? R.layout.pair_shortcut_icon : item instanceof com.miui.home.launcher.progress.ProgressShortcutInfo ? R.layout.progress_shortcut_icon : com.miui.home.launcher.bigicon.BigShortcutInfoPredicate.INSTANCE.test((ShortcutInfo) item) ? R.layout.big_shortcut_icon : R.layout.shortcut_icon, this, this.mWorkspace);
                if (item instanceof RemoteShortcutInfo) {
                    ((RemoteShortcutInfo) item).setBuddyIconView(icon, this.mWorkspace);
                }
                icon.updateInfo(this, (ShortcutInfo) item);
                this.mWorkspace.addInScreen(icon, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
            }
            if (item instanceof FolderInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                bindFolderIcon((FolderInfo) item);
            }
            // MaMl widgets are bound without the container check that shortcuts, folders and
            // gadgets get.
            if (item instanceof com.miui.home.launcher.maml.MaMlWidgetInfo) {
                bindMaMl((com.miui.home.launcher.maml.MaMlWidgetInfo) item);
            }
            if (item instanceof GadgetInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) bindGadget((GadgetInfo) item);
        }
    }

    /**
     * Ends a load. mWorkspaceLoading turns false, and the default screen is ensured and the
     * current screen restored before layout is requested. Message badges are refreshed and the
     * new-install list is rebuilt from the views now present. The dimmed loading state is lifted,
     * and LoadingFinishMessage tells the handlers registered in onCreate that the workspace is
     * ready.
     */
    @Override
    public void finishBindingItems() {
        this.mWorkspaceLoading = false;
        this.mWorkspace.ensureDefaultScreen();
        this.mWorkspace.restoreCurrentScreen();
        getAllAppsIndicator().refreshAllAppsArrow(true);
        this.mWorkspace.requestLayout();
        this.mApplicationsMessage.updateMessages(this.mWorkspace, false);
        // Called on the workspace itself, collectNewInstalledItems clears mNewInstalledItems
        // first, so each reload rebuilds the list instead of appending to it.
        collectNewInstalledItems(this.mWorkspace);
        if (this.mLoadingAnimation != null) this.mLoadingAnimation.hideLoading();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.LoadingFinishMessage());
        com.miui.home.launcher.operationicon.CustomizeIconEventTracker.Companion.getInstance().onLauncherExpose(this);
    }

    /**
     * In normal editing (state 8), a shortcut tap only toggles its multi-select check and posts
     * EditModeItemClickedMessage, then returns so the app is not launched. Otherwise a shortcut
     * handles its own launch; the clicked view is remembered for the back-home animation if it
     * supports one, and the tap is tracked. A folder tag opens the folder. Views with any other
     * tag are ignored.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo && isInNormalEditing()) { com.miui.home.launcher.multiselect.MultiSelectMonitor.getMonitor().toggleChecked((ShortcutInfo) tag, v); com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.EditModeItemClickedMessage()); return; }
        if (tag instanceof ShortcutInfo) {
            ((ShortcutInfo) tag).handleClick(this, v);
            if (v instanceof IBackAnimView) setBackAnimIcon((IBackAnimView) v);
            BranchClientImplement.getInstance().trackInfo((ShortcutInfo) tag);
        }
        if (tag instanceof FolderInfo) {
            openFolder((FolderInfo) tag, v);
        }
    }

    /**
     * Runs the starter and turns the two failures it expects, a missing activity or a permission
     * refusal, into a logged false; any other exception propagates. The intent is used only in the
     * log message, so the starter alone decides what is launched.
     */
    public boolean safelyStartActivity(Runnable starter, Intent intent) {
        try {
            starter.run();
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to launch intent=" + intent, e);
            return false;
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

    /**
     * An info with appWidgetId -1 has no widget id yet. One is allocated and bound to the
     * provider; if binding is refused, the id is released and nothing is added. Next a vacant cell
     * of the widget's span is searched on the given screen. With none, the id is released and
     * reset to -1 so the info can be tried again. Only then are the position, database row and row
     * id set, and doAddAppWidget builds the view.
     */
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
        // A null uri from insert leaves info.id at its earlier value.
        if (uri != null) {
            info.id = ContentUris.parseId(uri);
        }
        doAddAppWidget(info);
        // The add animation runs on the LauncherWidgetView frame when the host view sits inside
        // one (host view, then its parent, then the frame); otherwise it runs on the host view
        // itself. hostView is null only when doAddAppWidget took its removal path.
        if (info.hostView != null) new MIUIWidgetAddAnimator(info.hostView.getParent() instanceof View && info.hostView.getParent().getParent() instanceof LauncherWidgetView ? (View) info.hostView.getParent().getParent() : info.hostView).start();
    }

    /**
     * Three outcomes, depending on the provider info from AppWidgetManager. No provider, with a
     * provider package that is not installed, gives a PendingLoadWidgetHostView placeholder;
     * tapping it asks the assistant install controller to install the app. No provider in any
     * other case, including a null providerName, removes the widget's row and id. With a provider,
     * the real host view is created, tagged and framed by createWidgetView. bindAppWidgetUpdated
     * later replaces placeholders through this same method.
     */
    public void doAddAppWidget(LauncherAppWidgetInfo info) {
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        if (providerInfo == null && info.providerName != null && !isPackageInstalled(info.providerName.getPackageName())) {
            info.hostView = new PendingLoadWidgetHostView(this, this);
            info.hostView.setTag(info);
            info.hostView.setOnClickListener(v -> getAssistantInstallController().requestInstall(info, true, new Bundle()));
            this.mWorkspace.addInScreen(info.hostView, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
            return;
        }
        if (providerInfo == null) {
            Log.e(TAG, "widget " + info.appWidgetId + " is no longer bound, removing it");
            removeAppWidget(info);
            return;
        }
        info.hostView = this.mAppWidgetHost.createView(this, info.appWidgetId, providerInfo);
        info.hostView.setTag(info);
        this.mWorkspace.addInScreen(createWidgetView(info, providerInfo), info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
    }

    /**
     * Removes the widget view, its Favorites row and its allocated id. When the host view's
     * grandparent is a LauncherWidgetView, that frame is detached, so no empty frame stays in the
     * cell layout.
     */
    public void removeAppWidget(LauncherAppWidgetInfo info) {
        if (info.hostView != null && info.hostView.getParent() != null) {
            View view = info.hostView.getParent().getParent() instanceof LauncherWidgetView ? (View) info.hostView.getParent().getParent() : info.hostView;
            ((ViewGroup) view.getParent()).removeView(view);
        }
        info.hostView = null;
        getContentResolver().delete(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, info.id), null, null);
        this.mAppWidgetHost.deleteAppWidgetId(info.appWidgetId);
    }

    private final AllAppsStore mAllAppsStore = new AllAppsStore();

    public AllAppsStore getAllAppsStore() {
        return this.mAllAppsStore;
    }

    /**
     * The drawer's list is always rebuilt whole: an AllAppsLoaderTask in DRAWER mode runs on the
     * model's queue and hands its result to mAllAppsStore.setApps. Every category callback below
     * reloads through here, whatever changed.
     */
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
    private final com.miui.home.launcher.anim.NoWordSwitchAnimHelper mNoWordSwitchAnimHelper = new com.miui.home.launcher.anim.NoWordSwitchAnimHelper(this);
    private final ContentObserver mHideAppsObserver = new Launcher$39(this, this.mHandler);
    private final ContentObserver mColorModeObserver = new Launcher$46(this, this.mHandler);
    private FallbackHomeCompat mFallbackHomeCompat;
    private final ApplicationsMessage mApplicationsMessage = new ApplicationsMessage(this);

    /**
     * Asks FallbackHomeCompat whether this process must give way. If so, it starts the fallback
     * home when needed, finishes the activity and kills its own process, and the true result tells
     * onCreate to stop.
     */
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

    /**
     * The color mode is applied at once on the calling thread because it changes the window.
     * Observer registration is handed to BackgroundThread.
     */
    private void registerContentObservers() {
        changeWCG(this);
        BackgroundThread.post(new LauncherRegisterContentObserversRunnable(this));
    }

    /**
     * Watches five system settings, each with its own observer on a main-looper handler, then adds
     * the gesture and search-bar observers. notifyForDescendants is false, so only these exact
     * setting URIs trigger. Every observer registered here is removed by
     * unregisterContentObservers.
     */
    public void doRegisterContentObservers() {
        getContentResolver().registerContentObserver(Settings.System.getUriFor("miui_home_screen_cells_size"), false, this.mScreenCellsSizeObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor("miui_home_no_word_model"), false, this.mNoWordObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor("miui_home_hide_apps"), false, this.mHideAppsObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.DISPLAY_COLOR_MODE), false, this.mColorModeObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SOUND_EFFECTS_ENABLED), false, this.mDeleteSoundObserver);
        registerLauncherObservers(true);
    }

    /**
     * mApplicationsMessage is unregistered only when mModel is set; onCreate assigns mModel before
     * it registers the message.
     */
    private void unregisterContentObservers() {
        getContentResolver().unregisterContentObserver(this.mScreenCellsSizeObserver);
        getContentResolver().unregisterContentObserver(this.mNoWordObserver);
        getContentResolver().unregisterContentObserver(this.mHideAppsObserver);
        getContentResolver().unregisterContentObserver(this.mColorModeObserver);
        getContentResolver().unregisterContentObserver(this.mDeleteSoundObserver);
        registerLauncherObservers(false);
        if (this.mModel != null) {
            this.mApplicationsMessage.unregister();
        }
    }

    /**
     * Wide color gamut is chosen only when the display color mode setting equals
     * COLOR_MODE_SATURATED. A missing setting reads as 0, and any other value gives the default
     * color mode.
     */
    static void changeWCG(Launcher launcher) {
        boolean wideColorGamut = Settings.System.getInt(launcher.getContentResolver(), Settings.System.DISPLAY_COLOR_MODE, 0) == ColorDisplayManager.COLOR_MODE_SATURATED;
        launcher.getWindow().setColorMode(wideColorGamut ? ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT : ActivityInfo.COLOR_MODE_DEFAULT);
    }

    /**
     * The confirmed change and the observer path (onScreenCellsChanged) do the same thing: reload
     * the workspace and the drawer, then broadcast ScreenCellsChanged so views that depend on the
     * grid size can react.
     */
    public void screenCellsChangeConfirmed() {
        forceReload();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.ScreenCellsChanged());
    }

    public void onScreenCellsChanged() {
        forceReload();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.ScreenCellsChanged());
    }

    /**
     * Restarts both loads that onCreate started: the model's workspace load and the drawer list.
     */
    public void forceReload() {
        this.mModel.startLoader();
        loadAllApps();
    }

    private StatusBarController mStatusBarController;
    private LauncherCallbacks mLauncherCallbacks;
    private LauncherOverlay mFeedOverlay;
    private LauncherGestureController mLauncherGestureController;
    /**
     * Couples the feed overlay's scroll to the workspace. The workspace shifts by the feed state's
     * translation scaled by progress, and at the end the state snaps to one side.
     */
    private final LauncherOverlayCallbacks mFeedOverlayCallbacks = new LauncherOverlayCallbacks() {
        @Override
        public void onScrollChanged(float progress) {
            // Progress 0 leaves the workspace in place and 1 applies the full translation; with a
            // state translation of 400 px, progress 0.25 moves it 100 px.
            Launcher.this.mWorkspace.setTranslationY(LauncherState.FEED_OVERLAY_STATE.getWorkspaceTranslationY(Launcher.this) * progress);
        }

        @Override
        public void onScrollEnd(float progress) {
            // Anything short of a full scroll falls back: progress 0.99 snaps to 0 and NORMAL, and
            // only 1.0 or more settles in FEED_OVERLAY_STATE. The back gesture status is refreshed
            // only after landing in NORMAL; the clock is refreshed either way.
            onScrollChanged(progress >= 1.0f ? 1.0f : 0.0f);
            getStateManager().goToState(progress >= 1.0f ? LauncherState.FEED_OVERLAY_STATE : LauncherState.NORMAL, false);
            if (isInState(LauncherState.NORMAL)) {
                notifyBackGestureStatus();
            }
            showOrHideClock();
        }
    };
    /**
     * True between onStart and onStop. The overview, window and screen steps of onNewIntent run
     * only while it is set.
     */
    private boolean mIsStarted;

    @Override
    protected void onStart() {
        super.onStart();
        this.mLifecycleLog.onStart();
        this.mIsStarted = true;
        this.mLauncherCallbacks.onStart();
        if (this.mAssistantCallbacks != null) this.mAssistantCallbacks.onStart();
    }

    /**
     * Shortcuts currently showing the new-install mark, and the time of the last marking pass,
     * which doAddNewInstallIndicator resets.
     */
    private final ArrayList<ShortcutInfo> mNewInstalledItems = new ArrayList<>();
    private long mNewInstallReferenceTime = System.currentTimeMillis();

    /**
     * Static accessors that return, or set and return, the private field each one names, for code
     * outside this class.
     */
    static long _access$1400(Launcher launcher) {
        return launcher.mNewInstallReferenceTime;
    }

    static ArrayList<ShortcutInfo> _access$1500(Launcher launcher) {
        return launcher.mNewInstalledItems;
    }

    /**
     * Depth-first walk of the view tree. A view tagged with a newly installed shortcut is added
     * and its children are not visited; any other ViewGroup is searched. Only the call on the
     * workspace itself clears the list, so the recursive calls all append to the same list.
     */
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

    /**
     * Finds every ShortcutIcon whose tag is this very info object (identity, not equals) and
     * refreshes it. A match is not searched further, but its siblings still are.
     */
    private void updateShortcutIcon(View view, ShortcutInfo info) {
        if (view.getTag() == info && view instanceof ShortcutIcon) {
            ((ShortcutIcon) view).updateInfo(this, info);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                updateShortcutIcon(((ViewGroup) view).getChildAt(i), info);
            }
        }
    }

    /**
     * While the unlock animation is prepared, packages are parked in mUserPresentNewInstalled and
     * marked after the animation. addAll returns true only when at least one package was new to
     * the set. If every package was already parked, or no state machine exists, the marking is
     * posted to the main handler at once.
     */
    @Override
    public void bindNewInstalledApps(HashSet<String> packages) {
        if (this.mUnlockAnimationStateMachine != null && getUserPresentAnimation().isPreparedAnimation() && this.mUserPresentNewInstalled.addAll(packages)) return;
        this.mHandler.post(new LauncherAddNewInstallIndicatorRunnable(this, packages));
    }

    /**
     * Only the direct children of each screen's cell layout are examined, so shortcuts inside
     * folders are not marked here. A shortcut that is already marked is skipped, which keeps
     * mNewInstalledItems free of duplicates when the same package arrives twice. The reference
     * time is reset on every call, even when nothing matches.
     */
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

    /**
     * Drops the shortcut from the tracked list and redraws every icon bound to that same info; the
     * info's own new-install flag is not changed here.
     */
    public void removeNewInstallIndicator(ShortcutInfo info) {
        this.mNewInstalledItems.remove(info);
        updateShortcutIcon(this.mWorkspace, info);
    }

    /**
     * Marks the launcher as resumed (mHasBeenResumed, read by bindGadget and isUserActive). It
     * then refreshes what may have changed while away: the all-apps arrow, icons missed around an
     * unlock, and the status-bar clock. LauncherOnResumeRunnable is posted, so its work runs after
     * this pass rather than inside it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.mLifecycleLog.onResume();
        this.mLauncherCallbacks.onResume();
        getAllAppsIndicator().refreshAllAppsArrow(true);
        BranchClientImplement.getInstance().onResume(this);
        BranchClientImplement.getInstance().branchSwitchTrack(this);
        if (this.mAssistantCallbacks != null) this.mAssistantCallbacks.onResume();
        this.mHasBeenResumed = true;
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.LauncherLifecycleMessage(2));
        this.mWorkspace.mCurrentIndexMediator.onResume();
        checkUserPresentMissingIcon();
        showOrHideClock();
        com.miui.home.launcher.operationicon.CustomizeIconEventTracker.Companion.getInstance().onLauncherExpose(this);
        com.miui.home.launcher.operationicon.MarketCustomizeIconManager.onLauncherResume();
        this.mHandler.post(new LauncherOnResumeRunnable(this));
    }

    /**
     * mHasBeenResumed turns false here. The long-press on empty space is cancelled only when a
     * current cell layout exists. An app-pair launch started from an icon is finished, because the
     * started app taking the screen is what pauses the launcher.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.mLifecycleLog.onPause();
        this.mLauncherCallbacks.onPause();
        if (this.mAssistantCallbacks != null) this.mAssistantCallbacks.onPause();
        this.mHasBeenResumed = false;
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.LauncherLifecycleMessage(3));
        if (this.mWorkspace != null && this.mWorkspace.getCurrentCellLayout() != null) com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.CancelEmptySpaceLongClickMessage());
        this.mWorkspace.mCurrentIndexMediator.onPause();
        finishAppPairLaunch();
    }

    /**
     * mIsStarted turns false first, so home intents that arrive while stopped skip the overview
     * and screen steps in onNewIntent. An open overview is left without animation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.mLifecycleLog.onStop();
        this.mIsStarted = false;
        getStateManager().exitOverviewStateIfNeed(false, false);
        this.mLauncherCallbacks.onStop();
        if (this.mAssistantCallbacks != null) this.mAssistantCallbacks.onStop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mLauncherCallbacks.onAttachedToWindow();
        if (this.mAssistantCallbacks != null) this.mAssistantCallbacks.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mLauncherCallbacks.onDetachedFromWindow();
        if (this.mAssistantCallbacks != null) this.mAssistantCallbacks.onDetachedFromWindow();
    }

    /**
     * Only a MAIN intent with the HOME category does anything. While started, it exits overview
     * with animation, closes windows over the launcher and, unless editing, snaps to the default
     * screen. Whether started or not, the feed overlay is hidden unless the feed callbacks consume
     * the intent, the assistant gets its filtered handling unless it consumes the intent, and the
     * back-home animation is attempted last.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.mIsStarted && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) getStateManager().exitOverviewStateIfNeed(true, false);
        if (this.mIsStarted && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.CloseAllOverLauncherWindowMessage());
        if (this.mIsStarted && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME) && !isInEditing()) this.mWorkspace.snapToScreen(this.mWorkspace.getDefaultScreenIndex());
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME) && !this.mLauncherCallbacks.onHomeIntent(intent) && this.mFeedOverlay != null) {
            this.mFeedOverlay.hideOverlay(true);
        }
        if (this.mAssistantCallbacks != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME) && !this.mAssistantCallbacks.onHomeIntent(intent)) this.mAssistantCallbacks.onHomeIntentAfterFilter(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) startBackHomeAnim();
    }

    public LauncherMode getLauncherMode() {
        return LauncherModeController.DESKTOP;
    }

    /**
     * Created on first call and reused after that, like the other lazy getters in this class.
     */
    public LauncherGestureController getLauncherGestureController() {
        if (this.mLauncherGestureController == null) {
            this.mLauncherGestureController = new LauncherGestureController(this);
        }
        return this.mLauncherGestureController;
    }

    public boolean isInState(LauncherState state) {
        return getStateManager().getState() == state;
    }

    /**
     * The overlay is stored and passed to the feed transition controller even when null, so
     * clearing it detaches both. Callbacks are wired only to a non-null overlay.
     */
    public void setFeedOverlay(LauncherOverlay overlay) {
        this.mFeedOverlay = overlay;
        getFeedOverlayController().setLauncherOverlay(overlay);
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

    /**
     * The recents gesture is disabled exactly while the feed overlay state is shown.
     */
    public void notifyBackGestureStatus() {
        this.mStatusBarController.disableRecent(isInState(LauncherState.FEED_OVERLAY_STATE));
    }

    /**
     * Posting to the workspace's queue defers the decision until after the caller's current work,
     * so it reads the state as it ends up.
     */
    public void showOrHideClock() {
        this.mWorkspace.post(new LauncherClockRunnable(this));
    }

    /**
     * The status-bar clock is hidden while the feed overlay is shown and shown in every other
     * state.
     */
    public void showOrHideClockInternal() {
        this.mStatusBarController.showOrHideClock(!isInState(LauncherState.FEED_OVERLAY_STATE), null);
    }

    public boolean isStarted() {
        return this.mIsStarted;
    }
    private DragController mDragController;
    private UninstallController mUninstallController;

    /**
     * A plain cast: the context must be the Launcher activity itself, and any other context throws
     * ClassCastException. getLauncher(View) goes through the view's context.
     */
    public static Launcher getLauncher(Context context) {
        return (Launcher) context;
    }

    /**
     * Wires the drag layer to the drag controller, the all-apps swipe controller and a feed swipe
     * controller. That is the overlay swipe controller when the feed uses an overlay, else the
     * feed transition controller. Widget resizing is set up before the drag layer is given to the
     * drag controller. Drop targets are the workspace, the drop target bar and, when it exists,
     * the hot seats' list content; the shortcut menu layer listens to drags.
     */
    private void setupDragAndDrop() {
        this.mDragController = new DragController(this);
        SuperDraglayer dragLayer = findViewById(R.id.drag_layer);
        dragLayer.setDragController(this.mDragController);
        dragLayer.setSwipeController(getAllAppsSwipeController());
        dragLayer.setFeedSwipeController(ApplicationConfig.isFeedSupportOverlay() ? new com.miui.home.launcher.overlay.OverlaySwipeController(this) : getFeedTransController());
        setupWidgetResize(dragLayer);
        this.mDragController.setDragLayer(dragLayer);
        this.mDragController.addDropTarget(this.mWorkspace);
        setupDropTargetBar();
        if (this.mHotSeats.getListContent() != null) this.mDragController.addDropTarget(this.mHotSeats.getListContent());
        this.mDragController.addDragListener(getShortcutMenuLayer());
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

    /**
     * A long-press starts a drag only for item views and only when no drag is running. Returning
     * false for other views lets their own long-click handling go on.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo) || this.mDragController.isDragging()) {
            return false;
        }
        return this.mDragController.startDrag(v, true, this.mWorkspace, 0);
    }

    /**
     * Every drag start shows the shortcut menu for the dragged item.
     */
    void onDragStart(DragObject dragObject) {
        getShortcutMenuLayer().showShortcutMenu(dragObject);
    }

    void onDragEnd(DragObject dragObject) {
    }

    /**
     * True from creation until finishBindingItems; nothing in this class sets it back to true,
     * even on a reload.
     */
    private boolean mWorkspaceLoading = true;

    public boolean isWorkspaceLoading() {
        return this.mWorkspaceLoading;
    }

    /**
     * Visible here means resumed.
     */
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
        this.mWorkspace.autoCategoryAllIcons();
    }

    /**
     * 7 means not editing, 8 is normal editing and 10 is multi-select, and cancelShortcutMenu acts
     * only on 17. The field changes only in setEditingState.
     */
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

    /**
     * On a real change, EditModeChangedMessage carries the old and new state and is posted before
     * the field changes. Entering any editing state plays the edit-mode haptic. Leaving (7) also
     * closes the multi-select uninstall dialog, clears widget resize frames and hides the
     * default-screen preview. onFinish runs in every case, even when the state was already the one
     * requested. For example, 7 to 8 posts (7, 8), plays the haptic and shows the edit buttons; 8
     * to 10 posts (8, 10), plays it again and keeps the buttons shown.
     */
    public void setEditingState(int state, Runnable onFinish, EditStateChangeReason reason) {
        if (state != this.mEditingState) {
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.EditModeChangedMessage(this.mEditingState, state));
            this.mEditingState = state;
            if (state == 7) com.miui.home.launcher.multiselect.MultiSelectMonitor.getMonitor().onShowOrHideUninstallDialog(false);
            if (state != 7) {
                HapticFeedbackCompat.getInstance().performEnterEditMode(this.mWorkspace, reason);
            }
            this.mWorkspace.setEditMode(state != 7);
            getShakeMonitor().onEditModeStateChanged(state != 7);
            if (state == 7 && this.mWidgetResizeDragController != null) this.mWidgetResizeDragController.clearAllResizeFrames();
            findViewById(R.id.edit_mode_settings).setVisibility(state != 7 ? View.VISIBLE : View.GONE);
            findViewById(R.id.edit_mode_widgets).setVisibility(state != 7 ? View.VISIBLE : View.GONE);
            findViewById(R.id.edit_mode_default_screen).setVisibility(state != 7 ? View.VISIBLE : View.GONE);
            if (state == 7) hideDefaultScreenPreview();
            getWorkspacePreview().loadThumbnails(state != 7);
            hideWidgetThumbnailView();
            getAllAppsIndicator().refreshAllAppsArrow();
        }
        if (onFinish != null) {
            onFinish.run();
        }
    }

    /**
     * Back closes the topmost thing in a fixed order: the default-screen preview, then all apps
     * (its category container handles back first), then overview, then editing. The activity
     * handles back only when none of these applies; an open folder is handled earlier, in
     * dispatchKeyEvent.
     */
    @Override
    public void onBackPressed() {
        if (isDefaultScreenPreviewShowing()) {
            hideDefaultScreenPreview();
            return;
        }
        if (isInState(LauncherState.ALL_APPS)) {
            if (!getAppsView().getCategoryContainer().onBackPressed()) hideAppView();
        } else if (isInState(LauncherState.OVERVIEW)) {
            getStateManager().exitOverviewStateIfNeed(true, false);
        } else if (isInEditing()) {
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

    /**
     * The layout follows size. A 2x2 folder with more than 7 items uses folder_icon_2x2_9, a 2x2
     * folder with 7 or fewer uses folder_icon_2x2_4, and every other span uses folder_icon_1x1.
     * For example, 2x2 with 8 items gives the _9 layout, and 1x1 with 20 items gives
     * folder_icon_1x1.
     */
    public FolderIcon bindFolderIcon(FolderInfo info) {
        FolderIcon icon = FolderIcon.fromXml(info.spanX == 2 && info.spanY == 2 ? info.count() > 7 ? R.layout.folder_icon_2x2_9 : R.layout.folder_icon_2x2_4 : R.layout.folder_icon_1x1, this, this.mWorkspace, info);
        this.mWorkspace.addInScreen(icon, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
        return icon;
    }

    public void openFolder(FolderInfo folderInfo, View folderIcon) {
        new Launcher$52(this, folderInfo).run();
    }

    /**
     * onCloseFolder must run first: it acts only while the cling still reports opened, restoring
     * the folder icon's clickability, the workspace's touch and the blur.
     */
    public void closeFolder() {
        onCloseFolder();
        getFolderCling().close();
    }

    /**
     * With a folder open, BACK is consumed on both down and up, so it never reaches onBackPressed.
     * The folder closes on the up event only, so one press closes it once.
     */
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

    /**
     * Starts the settings activity by explicit class name within this package; if that activity is
     * missing, the failure is only logged.
     */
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

    public void fixSplitState() {
        if (DeviceConfig.isInSplitSelectState()) {
            DeviceConfig.setInSplitSelectState(false);
        }
    }

    private AllAppsContainerView mAppsView;
    private AllAppsIndicator mAllAppsIndicator;

    /**
     * The view is found and set up with this launcher on the first call only, so its setup runs
     * once.
     */
    public AllAppsContainerView getAppsView() {
        if (this.mAppsView == null) {
            this.mAppsView = findViewById(R.id.apps_view);
            this.mAppsView.setup(this);
        }
        return this.mAppsView;
    }

    /**
     * Built on the first call and added to the drag layer at full width and content height. It
     * sits at the bottom, raised by the hot-seat height so it stays above the dock. That first
     * call must come after setContentView, because it looks up the drag layer.
     */
    public AllAppsIndicator getAllAppsIndicator() {
        if (this.mAllAppsIndicator == null) {
            this.mAllAppsIndicator = new AllAppsIndicator(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hot_seats_height);
            ((ViewGroup) findViewById(R.id.drag_layer)).addView(this.mAllAppsIndicator, lp);
        }
        return this.mAllAppsIndicator;
    }

    public boolean isDrawerMode() {
        return LauncherModeController.isDrawerMode();
    }

    public boolean isElderlyManMode() {
        return LauncherModeController.isElderlyManMode();
    }

    /**
     * False, not an exception, when the layout has no shortcut_menu view.
     */
    public boolean isInShortcutMenuState() {
        com.miui.home.launcher.shortcuts.ShortcutMenu menu = findViewById(R.id.shortcut_menu);
        return menu != null && menu.isVisible();
    }

    public boolean isMultiProcessMinusScreenShowing() {
        return isInState(LauncherState.FEED_OVERLAY_STATE);
    }

    /**
     * Always null here, so callers have to handle a missing view.
     */
    public MinusOneScreenView getMinusOneScreenView() {
        return null;
    }

    /**
     * Only from NORMAL: the state switches first, then the drawer shows and the workspace turns
     * INVISIBLE, keeping its layout.
     */
    public void showAppView() {
        if (!isInState(LauncherState.NORMAL)) {
            return;
        }
        getStateManager().goToState(LauncherState.ALL_APPS, false);
        getAppsView().setVisibility(View.VISIBLE);
        this.mWorkspace.setVisibility(View.INVISIBLE);
        getAllAppsIndicator().refreshAllAppsArrow(true);
    }

    /**
     * Only from ALL_APPS. The drawer is reset before it is hidden, so the next opening starts
     * fresh, and the workspace becomes visible again.
     */
    public void hideAppView() {
        if (!isInState(LauncherState.ALL_APPS)) {
            return;
        }
        getStateManager().goToState(LauncherState.NORMAL, false);
        getAppsView().reset();
        getAppsView().setVisibility(View.GONE);
        this.mWorkspace.setVisibility(View.VISIBLE);
        getAllAppsIndicator().refreshAllAppsArrow(true);
    }

    private ShortcutMenuLayer mShortcutMenuLayer;

    public ShortcutMenuLayer getShortcutMenuLayer() {
        if (this.mShortcutMenuLayer == null) {
            this.mShortcutMenuLayer = findViewById(R.id.shortcut_menu_layer);
        }
        return this.mShortcutMenuLayer;
    }

    /**
     * The menu is always hidden with the reason. The editing state changes to the requested one
     * only when it is 17 at that moment, so callers passing 7 do not end other editing states.
     */
    public void cancelShortcutMenu(int editingState, com.miui.home.launcher.shortcuts.CancelShortcutMenuReason reason) {
        getShortcutMenuLayer().hideShortcutMenu(reason);
        if (this.mEditingState == 17) {
            setEditingState(editingState, reason);
        }
    }

    /**
     * The next hide is marked as unanimated before the cancel, so the flag is already set when
     * hideShortcutMenu runs.
     */
    public void hideShortcutMenuWithoutAnim() {
        getShortcutMenuLayer().setWithoutAnimNextHide();
        cancelShortcutMenu(7, new com.miui.home.launcher.shortcuts.CancelShortcutMenuReason("click menu item"));
    }

    public boolean isMultiSelectEnabled() {
        return this.mEditingState == 10;
    }

    public void refreshSearchBarBlur() {
        if (this.mSearchBar != null) {
            this.mSearchBar.refreshBlur();
        }
    }

    /**
     * The drag layer background sees every event first. On a finger-down while a shortcut menu is
     * bound and no drag is running, a touch outside the menu's visible rect cancels the menu and
     * is consumed, so the tap does not also reach what lies beneath. Touches inside the menu pass
     * on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getDragLayerBackground().onLauncherTouch(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getShortcutMenuLayer().getBindedItemInfo() != null && !this.mDragController.isDragging()) {
            android.graphics.Rect rect = new android.graphics.Rect();
            View menu = getShortcutMenuLayer().findViewById(R.id.shortcut_menu);
            menu.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                cancelShortcutMenu(7, new com.miui.home.launcher.shortcuts.CancelShortcutMenuReason("touch outside"));
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    public static Launcher getLauncher(View view) {
        return getLauncher(view.getContext());
    }

    private com.miui.home.launcher.wallpaper.DesktopWallpaperManager mDesktopWallpaperManager;
    private LoadingAnimation mLoadingAnimation;

    private void setupDesktopWallpaper() {
        this.mDesktopWallpaperManager = new com.miui.home.launcher.wallpaper.DesktopWallpaperManager(this);
        this.mDesktopWallpaperManager.adaptHomeToWallpaper();
    }

    /**
     * Lazy. finishBindingItems lifts the dimming only if this was created beforehand, because it
     * reads mLoadingAnimation directly instead of calling this getter.
     */
    public LoadingAnimation getLoadingAnimation() {
        if (this.mLoadingAnimation == null) {
            this.mLoadingAnimation = new LoadingAnimation(this.mWorkspace);
        }
        return this.mLoadingAnimation;
    }

    /** The workspace shows dimmed until the loader has bound its items (finishBindingItems). */
    public static class LoadingAnimation {
        private final View mView;

        LoadingAnimation(View view) {
            this.mView = view;
        }

        public void showLoading() {
            this.mView.setAlpha(0.5f);
        }

        void hideLoading() {
            this.mView.setAlpha(1.0f);
        }
    }

    /**
     * Keeps every other system-UI flag and only sets or clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     * With flags 0x100 and a light background the result is 0x2100; with a dark background, 0x2100
     * becomes 0x100.
     */
    public void changeStatusBarMode() {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(WallpaperUtils.hasLightBgForStatusBar() ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void onWallpaperColorChanged() {
        notifyWallpaperColorChanged(getWindow().getDecorView());
    }

    /**
     * Walks the whole decor view tree. A view is notified before its children, and a listener that
     * is also a ViewGroup still has its children visited.
     */
    private static void notifyWallpaperColorChanged(View view) {
        if (view instanceof WallpaperColorChangedListener) {
            ((WallpaperColorChangedListener) view).onWallpaperColorChanged();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                notifyWallpaperColorChanged(group.getChildAt(i));
            }
        }
    }

    /**
     * mAssistantCallbacks stays null when setupAssistantCallbacks finds no minus-one screen
     * configured, which is why every use checks it.
     */
    private LauncherCallbacks mAssistantCallbacks;
    private com.miui.home.launcher.overlay.LauncherOverlay mLauncherOverlay;
    private com.miui.home.launcher.overlay.LauncherOverlay mAssistantOverlayInstallOverlay;
    private boolean mHasBeenResumed;

    private void setupAssistantCallbacks(Bundle savedInstanceState) {
        ApplicationConfig.initGoogleAssistant(this);
        ApplicationConfig.initNewGlobalAssistant(this);
        ApplicationConfig.initAssistant(this);
        // Without an assistant app there is no minus-one screen to bind.
        if (!DeviceConfig.isUseChinaMinusScreen() && !DeviceConfig.isUseGlobalMinusScreen() && !DeviceConfig.isUseGoogleMinusScreen()) {
            return;
        }
        // Created and given the saved state only here; all later lifecycle calls go through the
        // null checks.
        this.mAssistantCallbacks = new LauncherCallbacksGlobal(this);
        this.mAssistantCallbacks.onCreate(savedInstanceState, getLauncherMode());
    }

    /**
     * The install controller follows this overlay only while no install overlay has been set. The
     * assistant transition controller always gets it and, when the overlay is non-null, becomes
     * its callbacks.
     */
    public void setLauncherOverlay(com.miui.home.launcher.overlay.LauncherOverlay overlay) {
        this.mLauncherOverlay = overlay;
        if (this.mAssistantOverlayInstallOverlay == null) getAssistantInstallController().setOverlay(overlay);
        getAssistantOverlayController().setLauncherOverlay(overlay);
        if (overlay != null) {
            overlay.setOverlayCallbacks(getAssistantOverlayController());
        }
    }

    public boolean isMinusScreenShowing() {
        return isInState(LauncherState.ASSISTANT_OVERLAY_STATE);
    }

    public com.miui.home.launcher.overlay.LauncherOverlay getLauncherOverlay() {
        return this.mLauncherOverlay;
    }

    /**
     * Setting null hands the install controller back to the main launcher overlay.
     */
    public void setAssistantOverlayInstallOverlay(com.miui.home.launcher.overlay.LauncherOverlay overlay) {
        this.mAssistantOverlayInstallOverlay = overlay;
        getAssistantInstallController().setOverlay(overlay != null ? overlay : this.mLauncherOverlay);
    }

    public boolean hasBeenResumed() {
        return this.mHasBeenResumed;
    }

    public SuperDraglayer getDragLayer() {
        return findViewById(R.id.drag_layer);
    }

    /**
     * The folder shows the mark when any of its shortcuts is newly installed, so an empty folder
     * never shows it. When IS_MMETMA_LAUNCHER is set, GlobalNewInstallIndicatorController must
     * also allow folder indicators. A folder with no icon view is skipped.
     */
    public void updateFolderMessage(FolderInfo info) {
        FolderIcon icon = info.getBuddyIconView();
        if (icon == null) {
            return;
        }
        boolean hasNewInstalled = false;
        for (ShortcutInfo item : info.contents) {
            hasNewInstalled |= item.isNewInstalled();
        }
        icon.setNewInstalledIndicator(hasNewInstalled && (!miuix.os.Build.IS_MMETMA_LAUNCHER || com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController.getController().canFolderShowIndicator()));
    }
    /**
     * Takes the first vacant cell of the current screen and adds the item there. It returns false,
     * with nothing stored, when the current screen is not a CellScreen or is full. The search is
     * always for a 1x1 cell, whatever the item's span.
     */
    public boolean addItemToCurrentScreen(ItemInfo info) {
        CellLayout cellLayout = this.mWorkspace.getCurrentScreen() instanceof CellScreen ? ((CellScreen) this.mWorkspace.getCurrentScreen()).getCellLayout() : null;
        int[] cell = cellLayout == null ? null : cellLayout.findVacantCell(1, 1);
        if (cell == null) {
            return false;
        }
        addItemToWorkspace(info, cellLayout.getScreenId(), LauncherSettings.Favorites.CONTAINER_DESKTOP, cell[0], cell[1], null);
        return true;
    }

    /**
     * The position is set before the database write so the stored row carries it. The item is then
     * bound through bindItems, which also records it in mAllLoadedShortcuts. bindItems builds
     * views only for desktop items, so items in other containers are stored here but get no view.
     */
    public void addItemToWorkspace(ItemInfo info, long screenId, long container, int cellX, int cellY, Runnable onAdded) {
        info.screenId = screenId;
        info.container = container;
        info.cellX = cellX;
        info.cellY = cellY;
        LauncherModel.addItemToDatabase(this, info);
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(info);
        bindItems(items);
        if (onAdded != null) {
            onAdded.run();
        }
    }

    /**
     * The progress icon leaves the loaded list before it handles its own removal.
     */
    public void removeProgressIcon(com.miui.home.launcher.progress.ProgressShortcutInfo info) {
        this.mAllLoadedShortcuts.remove(info);
        info.onRemovedFromLauncher(this);
    }

    /**
     * Searches only the top level of each workspace screen for a FolderInfo whose id equals the
     * item's container. A folder in the dock is not found, and items outside folders also give
     * null.
     */
    public FolderInfo getParentFolderInfo(ItemInfo info) {
        if (!info.isInFolder()) {
            return null;
        }
        for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
            CellLayout cellLayout = this.mWorkspace.getCellLayout(i);
            for (int j = 0; j < cellLayout.getChildCount(); j++) {
                Object tag = cellLayout.getChildAt(j).getTag();
                if (tag instanceof FolderInfo && ((FolderInfo) tag).id == info.container) {
                    return (FolderInfo) tag;
                }
            }
        }
        return null;
    }

    /**
     * True while the open spring has not finished (mFolderOpenFinished false) or the cling is
     * still animating.
     */
    public boolean isFolderAnimating() {
        return !this.mFolderOpenFinished || getFolderCling().isFolderAnimating();
    }

    /**
     * The adapter is reset on each show, so the list is rebuilt. The view is brought in front of
     * its siblings and the preview message is posted.
     */
    public void showWidgetThumbnailView(View v) {
        com.miui.home.launcher.widget.WidgetThumbnailView view = findViewById(R.id.widget_thumbnail_view);
        view.resetAdapter();
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.WidgetsPreviewMessage(true));
    }

    public void hideWidgetThumbnailView() {
        findViewById(R.id.widget_thumbnail_view).setVisibility(View.GONE);
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.WidgetsPreviewMessage(false));
    }

    public boolean isWidgetThumbnailViewShowing() {
        return findViewById(R.id.widget_thumbnail_view).getVisibility() == View.VISIBLE;
    }

    private static final int REQUEST_CREATE_SHORTCUT = 1;

    public void startShortcutProvider(android.content.ComponentName provider) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(provider);
        safelyStartActivity(() -> startActivityForResult(intent, REQUEST_CREATE_SHORTCUT), intent);
    }

    /**
     * Accepts only a successful REQUEST_CREATE_SHORTCUT result that carries a shortcut intent;
     * anything else, including a cancelled provider, is ignored. The shortcut takes the provider's
     * name and its bitmap, or the package manager's default activity icon when there is none. It
     * goes to the first free 1x1 cell of the current screen; if the screen is full, the failure is
     * only logged and nothing is stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CREATE_SHORTCUT || resultCode != RESULT_OK || data == null || data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT) == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
        info.mIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        android.graphics.Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        info.setIconDrawable(icon != null ? new android.graphics.drawable.BitmapDrawable(getResources(), icon) : getPackageManager().getDefaultActivityIcon());
        if (!addItemToCurrentScreen(info)) {
            Log.e(TAG, "no room for shortcut " + info.title);
        }
    }

    private com.miui.home.recents.views.RecentsContainer mRecentsContainer;
    private SystemUiController mSystemUiController;
    private boolean mIsTaskLaunchAnimRunning;


    /**
     * Inflated on the first call without attaching, so its layout params come from the drag layer,
     * then added hidden to the drag layer. getOverviewPanel and getRecentsView find the recents
     * view inside it, inflating it first if needed.
     */
    public com.miui.home.recents.views.RecentsContainer getRecentsContainer() {
        if (this.mRecentsContainer == null) {
            ViewGroup dragLayer = findViewById(R.id.drag_layer);
            this.mRecentsContainer = (com.miui.home.recents.views.RecentsContainer) getLayoutInflater().inflate(R.layout.recents_panel_view, dragLayer, false);
            this.mRecentsContainer.setVisibility(View.GONE);
            dragLayer.addView(this.mRecentsContainer);
        }
        return this.mRecentsContainer;
    }

    /**
     * The caller's type parameter decides the cast, so a mismatch fails where the result is
     * assigned.
     */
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
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    public boolean isTaskLaunchAnimRunning() {
        return this.mIsTaskLaunchAnimRunning;
    }

    public void onLaunchActivityProcessEnd() {
        this.mIsTaskLaunchAnimRunning = false;
    }

    /**
     * The MaMl frame view is tagged, made long-pressable for dragging and stored on the info.
     * setMaMlHostView then gives it its inner host view, and it is placed by screen and cell.
     */
    public void bindMaMl(com.miui.home.launcher.maml.MaMlWidgetInfo info) {
        com.miui.home.launcher.maml.MaMlWidgetView widgetView = new com.miui.home.launcher.maml.MaMlWidgetView(this);
        widgetView.setTag(info);
        widgetView.setOnLongClickListener(this);
        info.hostView = widgetView;
        setMaMlHostView(info);
        this.mWorkspace.addInScreen(widgetView, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
    }

    /**
     * Status 1 gives a MaMlHostView built from resPath and gadgetId. Any other status gives a
     * MaMlPendingHostView built from resPath only, which installMaMl later swaps out. Both are
     * tagged with the info.
     */
    private void setMaMlHostView(com.miui.home.launcher.maml.MaMlWidgetInfo info) {
        com.miui.home.launcher.maml.MaMlHostView hostView = info.status == 1 ? new com.miui.home.launcher.maml.MaMlHostView(this, info.resPath, info.gadgetId)
                : new com.miui.home.launcher.gadget.MaMlPendingHostView(this, info.resPath);
        hostView.setTag(info);
        info.hostView.setHostView(hostView);
    }

    // installs the MaML resource from the theme app or the item's download link; once unpacked the pending view gives way to the widget
    public void installMaMl(com.miui.home.launcher.maml.MaMlWidgetInfo info) {
        // Progress 0 is shown before any background work starts.
        setMaMlProgress(info, 0);
        com.miui.home.launcher.common.BackgroundThread.post(() -> {
            // The theme app is tried first. The download link is used only when that fails and the
            // link is not empty. Both steps, and the row update, run off the main thread.
            boolean installed = com.miui.home.launcher.widget.MIUIWidgetCompat.installMaMlFromThemeApp(this, info.productId, info.versionCode)
                    || (!android.text.TextUtils.isEmpty(info.maMlDownloadUrl) && com.miui.home.launcher.widget.MIUIWidgetCompat.installMaMlFromExternal(this, Uri.parse(info.maMlDownloadUrl), info.productId, info.versionCode));
            // Only when installing succeeded and updateMaMlInfo accepted it is the new resPath
            // written to the row's uri column; otherwise the pending view gets progress -1.
            if (installed && com.miui.home.launcher.widget.MIUIWidgetCompat.updateMaMlInfo(this, info)) {
                ContentValues values = new ContentValues();
                values.put("uri", info.resPath);
                getContentResolver().update(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, info.id), values, null, null);
                runOnUiThread(() -> {
                    // By the time this runs, the widget may have been removed (hostView null) or
                    // already swapped, so the view is replaced only while it is still pending.
                    if (info.hostView != null && info.hostView.getHostView() instanceof com.miui.home.launcher.gadget.MaMlPendingHostView) {
                        setMaMlHostView(info);
                    }
                });
            } else {
                Log.w(TAG, "install maml failed: " + info.productId);
                runOnUiThread(() -> setMaMlProgress(info, -1));
            }
        });
    }

    /**
     * Does nothing unless the widget still shows its pending view; the second argument is always 0
     * here.
     */
    private void setMaMlProgress(com.miui.home.launcher.maml.MaMlWidgetInfo info, int downloadSize) {
        if (info.hostView != null && info.hostView.getHostView() instanceof com.miui.home.launcher.gadget.MaMlPendingHostView) {
            ((com.miui.home.launcher.gadget.MaMlPendingHostView) info.hostView.getHostView()).updateProgress(downloadSize, 0);
        }
    }
    private final ArrayList<Gadget> mGadgets = new ArrayList<>();

    /**
     * A gadget id that createGadget does not know is deleted from the database instead of bound,
     * so it does not return on the next load. Known gadgets are tagged, made long-pressable,
     * tracked in mGadgets for destroyGadgets, and placed. They go to the current-index mediator
     * only while mHasBeenResumed is true, between onResume and onPause.
     */
    public void bindGadget(GadgetInfo info) {
        Gadget gadget = createGadget(info);
        if (gadget == null) {
            Log.e(TAG, "unknown gadget " + info.getGadgetId() + ", removing it");
            LauncherModel.deleteItemFromDatabase(this, info);
            return;
        }
        gadget.setTag(info);
        gadget.setOnLongClickListener(this);
        this.mGadgets.add(gadget);
        this.mWorkspace.addInScreen(gadget, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
        if (this.mHasBeenResumed) {
            this.mWorkspace.mCurrentIndexMediator.bindGadget(gadget);
        }
    }

    private Gadget createGadget(GadgetInfo info) {
        switch (info.getGadgetId()) {
            // the clock gadget ids (8 on ares) that the fold-layout upgrade removes with the clock
            case 6:
            case 8:
                return new Clock(this);
            default:
                return null;
        }
    }

    /**
     * Removed from mGadgets first, so destroyGadgets will not destroy it again. An AdvancedGadget
     * gets onDeleted; any other gadget gets onDestroy.
     */
    public void onGadgetDeleted(Gadget gadget) {
        this.mGadgets.remove(gadget);
        if (gadget instanceof AdvancedGadget) {
            ((AdvancedGadget) gadget).onDeleted();
        } else {
            gadget.onDestroy();
        }
    }

    /**
     * Called on every rebind and on destroy. The list is cleared afterwards, so each gadget is
     * destroyed once.
     */
    private void destroyGadgets() {
        for (Gadget gadget : this.mGadgets) {
            gadget.onDestroy();
        }
        this.mGadgets.clear();
    }
    private com.miui.home.recents.util.RotationHelper mRotationHelper;
    private com.miui.home.launcher.wallpaper.WallpaperZoomManager mWallpaperZoomManager;

    public com.miui.home.recents.util.RotationHelper getRotationHelper() {
        if (this.mRotationHelper == null) {
            this.mRotationHelper = new com.miui.home.recents.util.RotationHelper(this);
        }
        return this.mRotationHelper;
    }

    public void dismissPullToSearchTips() {
        View tips = findViewById(R.id.pull_to_search_tips);
        if (tips != null) {
            tips.setVisibility(View.GONE);
        }
    }

    public void dismissSlideToContentTips() {
        View tips = findViewById(R.id.slide_to_content_tips);
        if (tips != null) {
            tips.setVisibility(View.GONE);
        }
    }

    /**
     * A no-op until a zoom manager has been set through _access$1702.
     */
    public void animateWallpaperZoom(boolean zoomedIn) {
        if (this.mWallpaperZoomManager != null) {
            this.mWallpaperZoomManager.animateWallpaperZoom(zoomedIn);
        }
    }

    public void showWidgetsPreviewLayout(boolean show) {
        if (show) {
            showWidgetThumbnailView(null);
        } else {
            hideWidgetThumbnailView();
        }
    }

    static com.miui.home.launcher.wallpaper.WallpaperZoomManager _access$1700(Launcher launcher) {
        return launcher.mWallpaperZoomManager;
    }

    static com.miui.home.launcher.wallpaper.WallpaperZoomManager _access$1702(Launcher launcher, com.miui.home.launcher.wallpaper.WallpaperZoomManager manager) {
        launcher.mWallpaperZoomManager = manager;
        return manager;
    }

    static Workspace _access$1800(Launcher launcher) {
        return launcher.mWorkspace;
    }

    private com.miui.home.launcher.allapps.AllAppsTransitionController mAllAppsController;
    private com.miui.home.launcher.uioverrides.AllAppsSwipeController mAllAppsSwipeController;

    public com.miui.home.launcher.allapps.AllAppsTransitionController getAllAppsController() {
        if (this.mAllAppsController == null) {
            this.mAllAppsController = new com.miui.home.launcher.allapps.AllAppsTransitionController(this);
        }
        return this.mAllAppsController;
    }

    /**
     * Makes sure the transition controller exists before the swipe controller is built.
     */
    public com.miui.home.launcher.uioverrides.AllAppsSwipeController getAllAppsSwipeController() {
        if (this.mAllAppsSwipeController == null) {
            getAllAppsController();
            this.mAllAppsSwipeController = new com.miui.home.launcher.uioverrides.AllAppsSwipeController(this);
        }
        return this.mAllAppsSwipeController;
    }

    /** A swipe may take the touch only while nothing else holds the screen; checkScroll also waits for sliding screens to rest. */
    public boolean canTouchControllerInterceptTouchEvent(boolean checkScroll) {
        return !this.mDragController.isDragging() && !isInEditing() && !isFolderShowing() && !isInShortcutMenuState()
                && !(checkScroll && this.mWorkspace.isScrollingOrSlidingState());
    }

    public void cancelAppToHomeAnim() {
        // No app-to-home icon animation runs on this Launcher (the recents transitions are not joined), so none is left to stop.
    }

    private SearchBarContainer mSearchBarContainer;
    private SearchBar mSearchBar;
    private com.miui.home.launcher.overlay.OverlayTransitionController mAssistantOverlayController;
    private com.miui.home.launcher.overlay.OverlayTransitionController mFeedOverlayController;
    private final ArrayList<DeviceProfile.OnDeviceProfileChangeListener> mOnDeviceProfileChangeListeners = new ArrayList<>();

    /**
     * Registers the search bar container's event-bus handlers, skipping any already registered, so
     * repeating the setup never registers a handler twice. unregisterSearchBarEventBusHandlers
     * undoes this on destroy.
     */
    private void setupSearchBar() {
        this.mSearchBarContainer = findViewById(R.id.search_bar_container);
        this.mSearchBar = findViewById(R.id.search_bar);
        this.mSearchBarContainer.setupViews();
        GlobalSearchUtil.init();
        java.util.Collections.singletonList(this.mSearchBarContainer).forEach(new LauncherDoAllEventBusHandlersConsumer(handler -> {
            if (!com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().isRegistered(handler)) {
                com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().register(handler);
            }
        }));
    }

    /**
     * Passes each of the holder's handlers to the consumer, which decides whether to register or
     * unregister it.
     */
    static void applyEventBusHandler(java.util.function.Consumer consumer, com.miui.home.launcher.interfaces.EventBusHandlerHolder holder) {
        holder.getEventBusHandlers().forEach(consumer);
    }

    public SearchBarContainer getSearchBarContainer() {
        return this.mSearchBarContainer;
    }

    public SearchBar getSearchBar() {
        return this.mSearchBar;
    }

    public com.miui.home.launcher.overlay.OverlayTransitionController getAssistantOverlayController() {
        if (this.mAssistantOverlayController == null) {
            this.mAssistantOverlayController = new com.miui.home.launcher.overlay.assistant.AssistantOverlayTransitionController(this);
        }
        return this.mAssistantOverlayController;
    }

    public com.miui.home.launcher.overlay.OverlayTransitionController getFeedOverlayController() {
        if (this.mFeedOverlayController == null) {
            this.mFeedOverlayController = new com.miui.home.launcher.overlay.OverlayTransitionController(this);
        }
        return this.mFeedOverlayController;
    }

    /**
     * Listeners receive each new profile from reLoadLayoutOnSoscChangeInternal, which calls them
     * on a copy of this list.
     */
    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        this.mOnDeviceProfileChangeListeners.add(listener);
    }

    public void removeOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        this.mOnDeviceProfileChangeListeners.remove(listener);
    }

    // a new screen size (rotation, fold, window resize) gives a new profile that the listeners lay out by
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((com.miui.home.launcher.overlay.assistant.AssistantOverlayTransitionController) getAssistantOverlayController()).onConfigurationChanged(newConfig);
        reLoadLayoutOnSoscChangeInternal();
    }

    /**
     * Every shortcut bound so far, including folder contents. startBinding clears it,
     * onItemDeleted and removeProgressIcon trim it, and package removal scans it.
     */
    private final ArrayList<ShortcutInfo> mAllLoadedShortcuts = new ArrayList<>();

    static ArrayList<ShortcutInfo> _access$3700(Launcher launcher) {
        return launcher.mAllLoadedShortcuts;
    }

    static Handler _access$500(Launcher launcher) {
        return launcher.mHandler;
    }

    /**
     * A folder's contents are added as they stand at bind time; shortcuts moved into a folder
     * later are not added here.
     */
    private void collectLoadedShortcuts(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo) {
                this.mAllLoadedShortcuts.add((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                this.mAllLoadedShortcuts.addAll(((FolderInfo) item).contents);
            }
        }
    }

    public void onItemDeleted(ItemInfo item) {
        this.mAllLoadedShortcuts.remove(item);
    }

    /**
     * Launcher$69 does the search, which always runs on the main thread. On the main thread the
     * runnable runs directly. From any other thread, runWithScissors blocks the caller until the
     * main thread has run it, for at most 1000 ms. The result is read whether or not that wait
     * timed out.
     */
    public ShortcutInfo getShortcutInfoByPackage(String packageName, boolean matchAny) {
        Launcher$69 runnable = new Launcher$69(this, packageName, matchAny);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.mHandler.runWithScissors(runnable, 1000);
        }
        return runnable.getResult();
    }

    // a tapped recommendation: its app gets a progress icon on the desktop, or the item it has is shown
    public void addRemoteShortcut(RemoteShortcutInfo info) {
        // The existing item is looked up by package with matchAny true. Either branch is posted,
        // so its UI work runs on the main thread after this call returns.
        ShortcutInfo existItem = getShortcutInfoByPackage(info.getPackageName(), true);
        this.mHandler.post(existItem != null ? new Launcher$75(this, existItem) : new Launcher$76(this, info));
    }

    /**
     * locateApp gets the package followed by "/", which matches any component of that package and
     * no package that merely starts with the same name.
     */
    static void _access$9100(Launcher launcher, ShortcutInfo existItem) {
        launcher.locateApp(existItem.getPackageName() + "/");
    }

    static com.miui.home.launcher.progress.ProgressShortcutInfo _access$9200(Launcher launcher, RemoteShortcutInfo remoteInfo) {
        return launcher.createProgressShortcutInfo(remoteInfo);
    }

    static void _access$9300(Launcher launcher, String componentPrefix) {
        launcher.locateApp(componentPrefix);
    }

    /**
     * Scans the screens starting at the current one and wrapping around, and takes the first
     * screen with a free 1x1 cell; with 5 screens and screen 3 current, the order is 3, 4, 0, 1,
     * 2. The info is registered with ProgressManager but not written to the database here. With
     * every screen full, or no screens so the loop never runs, it logs a warning and returns null.
     */
    private com.miui.home.launcher.progress.ProgressShortcutInfo createProgressShortcutInfo(RemoteShortcutInfo remoteInfo) {
        int index = this.mWorkspace.getCurrentScreenIndex();
        for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
            CellLayout cellLayout = this.mWorkspace.getCellLayout((index + i) % this.mWorkspace.getScreenCount());
            int[] cell = cellLayout.findVacantCell(1, 1);
            if (cell != null) {
                com.miui.home.launcher.progress.ProgressShortcutInfo info = new com.miui.home.launcher.progress.ProgressShortcutInfo(this,
                        remoteInfo.getPackageName(), remoteInfo.getLocalIconUri(), null, remoteInfo.container);
                info.setTitle(remoteInfo.getTitle());
                info.setIconDrawable(remoteInfo.getIconDrawable());
                info.screenId = cellLayout.getScreenId();
                info.cellX = cell[0];
                info.cellY = cell[1];
                com.miui.home.launcher.progress.ProgressManager.getManager(this).addProgressingInfo(info);
                return info;
            }
        }
        Log.w(TAG, "no room for the progress icon of " + remoteInfo.getPackageName());
        return null;
    }

    /**
     * Matches by prefix of the flattened component name "package/class". The prefix
     * "com.example.app/" matches "com.example.app/.Main" but not "com.example.app2/.Main", thanks
     * to the slash. Top-level shortcuts and folder contents are both checked. The first match
     * snaps to its screen and highlights its icon, or the icon of the folder holding it.
     */
    private void locateApp(String componentPrefix) {
        for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
            CellLayout cellLayout = this.mWorkspace.getCellLayout(i);
            for (int j = 0; j < cellLayout.getChildCount(); j++) {
                Object tag = cellLayout.getChildAt(j).getTag();
                ArrayList<ShortcutInfo> infos = tag instanceof FolderInfo ? ((FolderInfo) tag).contents : new ArrayList<>();
                if (tag instanceof ShortcutInfo) {
                    infos.add((ShortcutInfo) tag);
                }
                for (ShortcutInfo info : infos) {
                    if (info.getComponentName() != null && info.getComponentName().flattenToString().startsWith(componentPrefix)) {
                        this.mWorkspace.snapToScreen(i);
                        highlightLocatedApp((ItemIcon) cellLayout.getChildAt(j), tag instanceof FolderInfo);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The intent is limited to the com.android.quicksearchbox package. NEW_TASK with CLEAR_TASK
     * starts it fresh in its own task, and a missing search app is only logged.
     */
    public void startGlobalSearch(String from, Bundle options) {
        Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
        intent.setPackage("com.android.quicksearchbox");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", from);
        safelyStartActivity(() -> startActivity(intent, options), intent);
    }

    public DragLayerBackground getDragLayerBackground() {
        return (DragLayerBackground) findViewById(R.id.drag_layer_background);
    }

    /**
     * Uses the same folder layout rule as bindFolderIcon. Any info that is not a folder must be a
     * ShortcutInfo, and it always gets the plain shortcut layout.
     */
    public View createItemIcon(ViewGroup parent, ItemInfo info) {
        if (info instanceof FolderInfo) {
            return FolderIcon.fromXml(info.spanX == 2 && info.spanY == 2 ? ((FolderInfo) info).count() > 7 ? R.layout.folder_icon_2x2_9 : R.layout.folder_icon_2x2_4 : R.layout.folder_icon_1x1, this, parent, (FolderInfo) info);
        }
        ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this, parent);
        icon.updateInfo(this, (ShortcutInfo) info);
        return icon;
    }

    /**
     * Unlike bindMaMl, this builds the frame and host views without placing them in a screen; the
     * caller can reach the view through info.hostView. The database write happens only when asked
     * for.
     */
    public void addMaMl(com.miui.home.launcher.maml.MaMlWidgetInfo info, boolean addToDatabase, Runnable onAdded) {
        if (addToDatabase) {
            LauncherModel.addItemToDatabase(this, info);
        }
        com.miui.home.launcher.maml.MaMlWidgetView widgetView = new com.miui.home.launcher.maml.MaMlWidgetView(this);
        widgetView.setTag(info);
        widgetView.setOnLongClickListener(this);
        info.hostView = widgetView;
        setMaMlHostView(info);
        if (onAdded != null) {
            onAdded.run();
        }
    }

    private DefaultScreenPreviewView mDefaultScreenPreviewView;

    /**
     * The view is looked up again on each show. mDefaultScreenPreviewView stays null until the
     * first show, and isDefaultScreenPreviewShowing relies on that.
     */
    public void showDefaultScreenPreview(View view) {
        this.mDefaultScreenPreviewView = findViewById(R.id.default_screen_preview);
        this.mDefaultScreenPreviewView.setResource(this.mWorkspace);
        this.mDefaultScreenPreviewView.setVisibility(View.VISIBLE);
        this.mDefaultScreenPreviewView.onShow(true);
        this.mDefaultScreenPreviewView.setIsShowing(true);
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.DefaultScreenPreviewVisibilityMessage(true));
    }

    public boolean isDefaultScreenPreviewShowing() {
        return this.mDefaultScreenPreviewView != null && this.mDefaultScreenPreviewView.isShowing();
    }

    /**
     * Does nothing unless the preview is showing, so the visibility message is posted only on a
     * real change, and setEditingState and onBackPressed can call it freely.
     */
    public void hideDefaultScreenPreview() {
        if (isDefaultScreenPreviewShowing()) {
            this.mDefaultScreenPreviewView.setIsShowing(false);
            this.mDefaultScreenPreviewView.onShow(false);
            this.mDefaultScreenPreviewView.setVisibility(View.GONE);
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.DefaultScreenPreviewVisibilityMessage(false));
        }
    }

    /**
     * Saves the screen id as the default, then closes the preview.
     */
    public void setAsDefaultScreen(long screenId) {
        DeviceConfig.saveCurrentDefaultScreenId(screenId);
        hideDefaultScreenPreview();
    }

    private WorkspaceStateTransitionAnimation mWorkspaceStateTransitionAnimation;

    public WorkspaceStateTransitionAnimation getWorkspaceStateTransitionAnimation() {
        if (this.mWorkspaceStateTransitionAnimation == null) {
            this.mWorkspaceStateTransitionAnimation = new WorkspaceStateTransitionAnimation(this, this.mWorkspace);
        }
        return this.mWorkspaceStateTransitionAnimation;
    }

    private boolean mMIUIWidgetEditMode;

    public void changeMIUIWidgetEditMode(boolean editMode) {
        this.mMIUIWidgetEditMode = editMode;
    }

    public WorkspaceThumbnailView getWorkspacePreview() {
        return (WorkspaceThumbnailView) findViewById(R.id.workspace_preview);
    }

    /** Lifts the drawer's search bar above the all-apps list once the list is scrolled under it. */
    private final androidx.recyclerview.widget.RecyclerView.OnScrollListener mDrawerHeaderElevationController = new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(-1) is true once the list has moved off its top, which gives the
            // header its elevation; back at the top, the elevation returns to 0.
            getAppsView().findViewById(R.id.search_container).setElevation(recyclerView.canScrollVertically(-1) ? getResources().getDimension(R.dimen.all_apps_header_elevation) : 0.0f);
        }
    };

    public androidx.recyclerview.widget.RecyclerView.OnScrollListener getDrawerHeaderElevationController() {
        return this.mDrawerHeaderElevationController;
    }

    public com.miui.home.recents.views.RecentsView getRecentsView() {
        return getOverviewPanel();
    }

    /**
     * The null check covers a destroy that came before setupSearchBar ran.
     */
    private void unregisterSearchBarEventBusHandlers() {
        if (this.mSearchBarContainer != null) {
            java.util.Collections.singletonList(this.mSearchBarContainer).forEach(new LauncherDoAllEventBusHandlersConsumer(handler -> com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().unregister(handler)));
        }
    }

    private WidgetResizeDragController mWidgetResizeDragController;

    /**
     * Only a DragLayer provides widget resizing. For any other SuperDraglayer,
     * mWidgetResizeDragController stays null, which setEditingState checks before clearing frames.
     */
    private void setupWidgetResize(SuperDraglayer dragLayer) {
        if (dragLayer instanceof DragLayer) {
            this.mWidgetResizeDragController = ((DragLayer) dragLayer).getWidgetResizeDragController(this, this.mDragController);
            dragLayer.setTouchController(this.mWidgetResizeDragController);
        }
    }

    public WidgetResizeDragController getWidgetResizeDragController() {
        return this.mWidgetResizeDragController;
    }

    // the bound widget inside its frame, with the provider's title for vendor widgets
    private LauncherWidgetView createWidgetView(LauncherAppWidgetInfo info, AppWidgetProviderInfo providerInfo) {
        LauncherWidgetView widgetView = (LauncherWidgetView) getLayoutInflater().inflate(R.layout.launcher_widget_view, this.mWorkspace, false);
        // A stored title wins. Only a missing one takes the provider's label, and that label is
        // written back to the info, so later code sees it too.
        if (info.title == null) {
            info.title = providerInfo.label;
        }
        widgetView.setTag(info);
        widgetView.setWidget(info.hostView);
        widgetView.getTitleView().setText(info.title);
        widgetView.setOnLongClickListener(this);
        widgetView.setWidgetTouchDetector(new Launcher$84(this));
        widgetView.onProviderChanged();
        return widgetView;
    }

    public boolean isPreviewShowing() {
        return isInState(LauncherState.OVERVIEW);
    }

    // the free-style (small window) gesture exists only where small windows are supported
    public boolean isFreeStyleExists() {
        return com.miui.home.launcher.util.SmallWindowConfig.isSupportSmallWindow();
    }
    private com.miui.home.launcher.common.UnlockAnimationStateMachine mUnlockAnimationStateMachine;

    /**
     * Creates the unlock state machine on the first call; registerUnlockAnimationStateMachine
     * calls this so the machine exists before register().
     */
    public com.miui.home.launcher.compat.UserPresentAnimationCompat getUserPresentAnimation() {
        if (this.mUnlockAnimationStateMachine == null) {
            this.mUnlockAnimationStateMachine = new com.miui.home.launcher.common.UnlockAnimationStateMachine(this);
        }
        return this.mUnlockAnimationStateMachine.getUserPresentAnimation();
    }

    public void prepareUserPresentAnimation() {
        this.mLifecycleLog.prepareUserPresentAnimation();
        getUserPresentAnimation().prepareAnimation();
    }

    public void showUserPresentAnimation() {
        this.mLifecycleLog.showUserPresentAnimation();
        getUserPresentAnimation().showAnimation();
        // The parked packages are taken now (copied and cleared), so packages bound during the
        // animation start a new set.
        this.mWorkspace.post(new LauncherUserPresentRunnable(this, takeUserPresentNewInstalled()));
    }

    private void registerUnlockAnimationStateMachine() {
        getUserPresentAnimation();
        this.mUnlockAnimationStateMachine.register();
    }

    /**
     * The missing-icon check runs only when no unlock animation is prepared or showing.
     */
    private void checkUserPresentMissingIcon() {
        com.miui.home.launcher.compat.UserPresentAnimationCompat animation = getUserPresentAnimation();
        if (!animation.isPreparedAnimation() && !animation.isShowingAnimation()) {
            animation.checkMissingIcon();
        }
    }

    /**
     * This observer has its own main-looper handler instead of mHandler.
     */
    private final ContentObserver mDeleteSoundObserver = new Launcher$45(this, new android.os.Handler(android.os.Looper.getMainLooper()));

    // a widget whose app is not installed yet shows a loading view until the loader binds it again
    private boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0. NameNotFoundException is the only way this returns false.
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private final com.miui.home.launcher.gadget.MaMlUtil.MaMlDownloadReceiver mMaMlDownloadReceiver = new com.miui.home.launcher.gadget.MaMlUtil.MaMlDownloadReceiver();

    // the MaML widgets on the home screens
    public java.util.List<com.miui.home.launcher.maml.MaMlWidgetInfo> getMaMlItems() {
        java.util.List<com.miui.home.launcher.maml.MaMlWidgetInfo> items = new ArrayList<>();
        for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
            CellLayout cellLayout = this.mWorkspace.getCellLayout(i);
            // A null cell layout skips that screen.
            for (int j = 0; cellLayout != null && j < cellLayout.getChildCount(); j++) {
                if (cellLayout.getChildAt(j).getTag() instanceof com.miui.home.launcher.maml.MaMlWidgetInfo) {
                    items.add((com.miui.home.launcher.maml.MaMlWidgetInfo) cellLayout.getChildAt(j).getTag());
                }
            }
        }
        return items;
    }

    public CellLayout getCellLayout(long container, long screenId) {
        return container == LauncherSettings.Favorites.CONTAINER_DESKTOP ? this.mWorkspace.getCellLayoutById(screenId) : null;
    }

    // a MaML widget taken off home: its view and row go with its config and preview; its resource too when no other widget shows it
    public void removeMaMl(com.miui.home.launcher.maml.MaMlWidgetInfo info) {
        boolean removeGhost = true;
        for (com.miui.home.launcher.maml.MaMlWidgetInfo other : getMaMlItems()) {
            // removeGhost stays true only if no other widget on the screens shares the productId.
            // With two widgets of product P, removing one gives false and the shared resource
            // stays; removing the last one gives true.
            removeGhost &= other == info || !android.text.TextUtils.equals(other.productId, info.productId);
        }
        runOnUiThread(new LauncherRemoveMaMlRunnable(info, removeGhost));
    }

    /**
     * Reads the current launcher from Application. With none registered, the database row is left
     * in place, but the view is still detached and the files still handled.
     */
    public static void doRemoveMaMl(com.miui.home.launcher.maml.MaMlWidgetInfo info, boolean removeGhost) {
        Launcher launcher = Application.getLauncher();
        if (info.hostView != null && info.hostView.getParent() != null) {
            ((ViewGroup) info.hostView.getParent()).removeView(info.hostView);
        }
        info.hostView = null;
        if (launcher != null) {
            LauncherModel.deleteItemFromDatabase(launcher, info);
        }
        com.miui.home.launcher.widget.MIUIWidgetCompat.deleteFiles(info, removeGhost);
    }

    private com.miui.home.launcher.graphics.drawable.SpringLayerBackController mSpringLayerBackController;

    public View getRootView() {
        return getDragLayer();
    }

    public com.miui.home.launcher.graphics.drawable.SpringLayerBackController getSpringLayerBackController() {
        if (this.mSpringLayerBackController == null) {
            this.mSpringLayerBackController = new com.miui.home.launcher.graphics.drawable.SpringLayerBackController();
        }
        return this.mSpringLayerBackController;
    }

    private com.miui.home.recents.LauncherAppTransitionManagerImpl mAppTransitionManager;
    private AppPairController mAppPairController;
    private com.miui.home.launcher.anim.util.WidgetTypeFloatingIconAnimHelper mWidgetTypeIconAnimHelper;
    private View mCurSelectedShortcutIcon;

    public com.miui.home.recents.LauncherAppTransitionManagerImpl getAppTransitionManager() {
        if (this.mAppTransitionManager == null) {
            this.mAppTransitionManager = new com.miui.home.recents.QuickstepAppTransitionManagerImpl(this);
        }
        return this.mAppTransitionManager;
    }

    /**
     * Remembers the launch view when it supports the launch and back-home animation, so
     * getCurSelectedShortcutIcon can return it. Null options give a null bundle.
     */
    public Bundle getActivityLaunchOptions(View v) {
        if (v instanceof com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget) {
            this.mCurSelectedShortcutIcon = v;
        }
        android.app.ActivityOptions options = getAppTransitionManager().getActivityLaunchOptions(this, v);
        return options != null ? options.toBundle() : null;
    }

    public View getCurSelectedShortcutIcon() {
        return this.mCurSelectedShortcutIcon;
    }

    public void clearCurSelectedShortcutIcon() {
        this.mCurSelectedShortcutIcon = null;
    }

    public void abortWallpaperAnimations() {
        if (this.mWallpaperZoomManager != null) {
            this.mWallpaperZoomManager.abortAnimations();
        }
    }
    private ShakeMonitor mShakeMonitor;

    public ShakeMonitor getShakeMonitor() {
        if (this.mShakeMonitor == null) {
            this.mShakeMonitor = new ShakeMonitor(this);
        }
        return this.mShakeMonitor;
    }

    private View mLaunchView;

    public AppPairController getAppPairController() {
        if (this.mAppPairController == null) {
            this.mAppPairController = new AppPairController(this);
        }
        return this.mAppPairController;
    }

    public com.miui.home.launcher.anim.util.WidgetTypeFloatingIconAnimHelper getWidgetTypeIconAnimHelper() {
        if (this.mWidgetTypeIconAnimHelper == null) {
            this.mWidgetTypeIconAnimHelper = new com.miui.home.launcher.anim.util.WidgetTypeFloatingIconAnimHelper();
        }
        return this.mWidgetTypeIconAnimHelper;
    }

    /**
     * Screen coordinates of the drag layer. For a layer at (0, 80) measuring 1080x2320, the rect
     * is (0, 80, 1080, 2400).
     */
    public android.graphics.Rect getRootViewRect() {
        View rootView = getRootView();
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        return new android.graphics.Rect(location[0], location[1], location[0] + rootView.getWidth(), location[1] + rootView.getHeight());
    }

    private DropTargetBar mDropTargetBar;
    private com.miui.home.launcher.common.ConflictsManager mTipConflictsManager;

    /**
     * The handlers registered here are unregistered one by one in onDestroy.
     */
    private void setupDropTargetBar() {
        getDropTargetBar().setup(this.mDragController);
        getDropTargetBar().getEventBusHandlers().forEach(handler -> com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().register(handler));
    }

    public DropTargetBar getDropTargetBar() {
        if (this.mDropTargetBar == null) {
            this.mDropTargetBar = findViewById(R.id.drop_target_bar);
        }
        return this.mDropTargetBar;
    }

    public com.miui.home.launcher.common.ConflictsManager getTipConflictsManager() {
        if (this.mTipConflictsManager == null) {
            this.mTipConflictsManager = new com.miui.home.launcher.common.ConflictsManager();
        }
        return this.mTipConflictsManager;
    }

    public FrameLayout getScreen() {
        return findViewById(R.id.screen);
    }

    public LauncherContent getScreenContent() {
        return findViewById(R.id.screen_content);
    }

    public void showStatusBar(boolean show) {
        com.miui.home.launcher.common.DeviceLevelUtils.showStatusBar(this, show, 0);
    }

    public void blurBehindWithAnim(boolean blur) {
        com.miui.home.launcher.common.BlurUtils.fastBlur(blur ? 1.0f : 0.0f, getWindow(), true, com.miui.home.launcher.common.BlurUtils.DEFAULT_BLUR_ANIM_DURATION);
    }

    public void enableFolderInteractive(boolean enable) {
        getFolderCling().setEnabled(enable);
    }

    /**
     * Width of the decor view together with the status bar height.
     */
    public LauncherWindowInsets getWindowInsets() {
        return new LauncherWindowInsets(getWindow().getDecorView().getWidth(), DeviceConfig.getStatusBarHeight());
    }

    // the user is on home: it has been resumed since it was last paused
    public boolean isUserActive() {
        return this.mHasBeenResumed;
    }

    /**
     * Forces a measure and layout right now, at the view's current size and position, without
     * waiting for the next traversal; a 300x200 view is measured at exactly 300x200 and laid out
     * in place.
     */
    public static void performLayoutNow(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * 0 when no launcher is registered.
     */
    public static int getScreenPaddingBottom() {
        Launcher launcher = Application.getLauncher();
        return launcher == null ? 0 : launcher.getWorkspace().getPaddingBottom();
    }

    /**
     * Reads the miui_home_lock_screen_cells system setting, which is false when absent.
     */
    public boolean isInDisableEditing() {
        return com.miui.launcher.utils.MiuiSettingsUtils.getBooleanFromSystem(getContentResolver(), "miui_home_lock_screen_cells", false);
    }

    public boolean isDesktopMode() {
        return !isDrawerMode();
    }

    private com.miui.home.launcher.overlay.assistant.AssistantInstallController mAssistantInstallController;

    public com.miui.home.launcher.overlay.assistant.AssistantInstallController getAssistantInstallController() {
        if (this.mAssistantInstallController == null) {
            this.mAssistantInstallController = new com.miui.home.launcher.overlay.assistant.AssistantInstallController(this);
        }
        return this.mAssistantInstallController;
    }

    private com.miui.home.launcher.touch.FeedSwipeController mFeedSwipeController;

    public com.miui.home.launcher.touch.FeedSwipeController getFeedTransController() {
        if (this.mFeedSwipeController == null) {
            this.mFeedSwipeController = new com.miui.home.launcher.touch.FeedSwipeController(this);
        }
        return this.mFeedSwipeController;
    }

    // the feed state opens the feed app (new home) over the raised home screen; with the app gone the home screen comes back
    public void addOrRemoveNewHome() {
        // A null launch intent means the package is missing or has no launcher activity; the state
        // then returns to NORMAL with animation.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.miui.newhome");
        if (intent == null) {
            getStateManager().goToState(LauncherState.NORMAL, true);
            return;
        }
        safelyStartActivity(() -> startActivity(intent), intent);
    }

    private View mAppPairView;

    /**
     * mAppPairView is set only for the length of the controller call, so startActivityAsUser
     * called inside it can record the launch view. It is cleared whether or not the pair started.
     */
    public boolean startAppPair(ShortcutInfo info, Intent intent, View view) {
        this.mAppPairView = view;
        boolean started = getAppPairController().startAppPair(intent, info.getUser(), null, view, info.getExtraPairPackageName());
        this.mAppPairView = null;
        return started;
    }

    // the pair's first app started from its icon: that icon's launch ends when the launcher pauses
    @Override
    public void startActivityAsUser(Intent intent, Bundle options, android.os.UserHandle user) {
        super.startActivityAsUser(intent, options, user);
        if (this.mAppPairView != null) {
            this.mLaunchView = this.mAppPairView;
        }
    }

    // no remote launch animation runs here: the launch ends when the started app takes the screen from the launcher
    private void finishAppPairLaunch() {
        // Both callbacks run back to back with the recorded view. mLaunchView is cleared either
        // way, so a later pause does not end the launch again.
        if (this.mAppPairController != null && this.mLaunchView != null) {
            this.mAppPairController.onAnimationStart();
            this.mAppPairController.onAnimationEnd(this.mLaunchView);
        }
        this.mLaunchView = null;
    }

    // fresh icons of updated apps: the drawer redraws with them
    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        // notifyUpdate receives a copy of the current list, not the store's own list.
        this.mAllAppsStore.notifyUpdate(new ArrayList<>(this.mAllAppsStore.getApps()));
    }

    private java.lang.ref.WeakReference<View> mLastTouchedWidget;

    static java.lang.ref.WeakReference _access$11102(Launcher launcher, java.lang.ref.WeakReference widget) {
        launcher.mLastTouchedWidget = widget;
        return widget;
    }

    private boolean mHighlightingLocatedApp;

    // once the snap (at most 300 ms) is over, the located icon pops out; a folder holding the app opens after its pop
    private void highlightLocatedApp(ItemIcon icon, boolean inFolder) {
        // mHighlightingLocatedApp blocks overlapping highlights until onFinishHighlightLocatedApp
        // clears it. The open folder is closed before the delayed highlight starts.
        if (this.mHighlightingLocatedApp) {
            return;
        }
        this.mHighlightingLocatedApp = true;
        closeFolder();
        this.mHandler.postDelayed(() -> {
            android.animation.Animator animator = getDragLayer().highlightLocatedApp(icon, inFolder);
                if (inFolder) {
                animator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        openFolder((FolderInfo) icon.getTag(), icon);
                        Launcher.this.mHandler.post(new _$$Lambda$dlEK9FIt3oJvGIMFWRtgMiH1pPA(Launcher.this));
                    }
                });
            }
        }, 300);
    }

    public void onFinishHighlightLocatedApp() {
        this.mHighlightingLocatedApp = false;
    }

    // the home screen's first icon of the app, or of one in a folder
    public ShortcutInfo getFirstAppInfo(String packageName, boolean inFolder) {
        // Screens are scanned in index order and children in layout order. On each child, a
        // top-level application shortcut of the package wins before that child's folder contents,
        // which are searched only when inFolder is true. Inside folders, any shortcut of the
        // package matches, not only applications.
        for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
            CellLayout cellLayout = this.mWorkspace.getCellLayout(i);
            for (int j = 0; cellLayout != null && j < cellLayout.getChildCount(); j++) {
                Object tag = cellLayout.getChildAt(j).getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).isApplicatoin() && packageName.equals(((ShortcutInfo) tag).getPackageName())) {
                    return (ShortcutInfo) tag;
                }
                for (ShortcutInfo info : inFolder && tag instanceof FolderInfo ? ((FolderInfo) tag).contents : new ArrayList<ShortcutInfo>()) {
                    if (packageName.equals(info.getPackageName())) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    // an app dragged out of the drawer gets its own row
    public void insertNewShortcutFromAllApps(DragObject dragObject) {
        // An id of -1 marks an item with no row yet; an item that already has one is left as it
        // is.
        if (dragObject.getDragInfo().id == -1) {
            LauncherModel.addItemToDatabase(this, dragObject.getDragInfo());
        }
    }

    // the elderly mode's quick-call screen (oldman/) is kept out of this build, so it never shows
    public boolean isQuickCallScreenShowing() {
        return false;
    }

    /**
     * State of the back-home animation: running guards against re-entry, the icon is the target,
     * and skipped marks a run that had no location or preview. mBackAnimFinishRunnable ends a run.
     */
    private boolean mIsBackAnimRunning;
    private IBackAnimView mBackAnimIcon;
    private boolean mIsBackAnimSkipped;
    private boolean mIsBackAnimCanceled;
    private final Runnable mBackAnimFinishRunnable = new Launcher$1(this);

    static boolean _access$100(Launcher launcher) {
        return launcher.mIsBackAnimRunning;
    }

    static boolean _access$102(Launcher launcher, boolean running) {
        launcher.mIsBackAnimRunning = running;
        return running;
    }

    static IBackAnimView _access$200(Launcher launcher) {
        return launcher.mBackAnimIcon;
    }

    static IBackAnimView _access$202(Launcher launcher, IBackAnimView icon) {
        launcher.mBackAnimIcon = icon;
        return icon;
    }

    static boolean _access$300(Launcher launcher) {
        return launcher.mIsBackAnimSkipped;
    }

    static boolean _access$302(Launcher launcher, boolean skipped) {
        launcher.mIsBackAnimSkipped = skipped;
        return skipped;
    }

    static boolean _access$400(Launcher launcher) {
        return launcher.mIsBackAnimCanceled;
    }

    static boolean _access$402(Launcher launcher, boolean canceled) {
        launcher.mIsBackAnimCanceled = canceled;
        return canceled;
    }

    static Runnable _access$8300(Launcher launcher) {
        return launcher.mBackAnimFinishRunnable;
    }

    // the icon an app was started from: going home flies its preview back into it
    public void setBackAnimIcon(IBackAnimView icon) {
        // The icon is set by Launcher$67 on a later pass of the main loop, not at once.
        this.mHandler.post(new Launcher$67(this, icon));
    }

    /**
     * Skipped when no icon is set or a run is active. When the icon has no non-empty location or
     * no preview, only the finish runnable is posted. Otherwise a floating copy of the preview
     * starts centred in the decor view at 3x and shrinks onto the icon in 300 ms. With a 1080x2400
     * root and a 200x200 icon at (100, 300), it starts at (440, 1100) and ends at (100, 300) at
     * scale 1.
     */
    private void startBackHomeAnim() {
        IBackAnimView icon = this.mBackAnimIcon;
        if (icon == null || this.mIsBackAnimRunning) {
            return;
        }
        this.mIsBackAnimRunning = true;
        Rect to = icon.getIconLocation();
        Drawable preview = icon.getBackAnimPreviewDrawable();
        this.mIsBackAnimSkipped = to == null || to.isEmpty() || preview == null;
        if (this.mIsBackAnimSkipped) {
            this.mHandler.post(this.mBackAnimFinishRunnable);
            return;
        }
        icon.onBackAnimStart();
        icon.updateBackAnim("back_home_start");
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        android.widget.ImageView floating = new android.widget.ImageView(this);
        floating.setImageDrawable(preview);
        root.addView(floating, new android.widget.FrameLayout.LayoutParams(to.width(), to.height()));
        floating.setX((root.getWidth() - to.width()) / 2f);
        floating.setY((root.getHeight() - to.height()) / 2f);
        floating.setScaleX(3f);
        floating.setScaleY(3f);
        floating.animate().x(to.left).y(to.top).scaleX(1f).scaleY(1f).setDuration(300).withEndAction(() -> {
            root.removeView(floating);
            // If another icon took over meanwhile, finishing is left to that run.
            if (this.mBackAnimIcon == icon) {
                this.mBackAnimFinishRunnable.run();
            }
        }).start();
    }

    public IBackAnimView getBackAnimIcon() {
        return this.mBackAnimIcon;
    }

    private final ContentObserver mGestureSettingsObserver = new Launcher$42(this, this.mHandler);
    private final ChangeObserver mSearchBarDataObserver = new ChangeObserver();
    private final android.content.BroadcastReceiver mCloseSystemDialogsReceiver = new Launcher$47(this);

    static LauncherGestureController _access$3500(Launcher launcher) {
        return launcher.getLauncherGestureController();
    }

    /**
     * Both observers are registered together and unregistered together; false only unregisters.
     */
    private void registerLauncherObservers(boolean register) {
        if (!register) {
            getContentResolver().unregisterContentObserver(this.mGestureSettingsObserver);
            getContentResolver().unregisterContentObserver(this.mSearchBarDataObserver);
            return;
        }
        getContentResolver().registerContentObserver(Settings.System.getUriFor(LauncherGestureController.formatKey("launcher_pulldown_gesture")), false, this.mGestureSettingsObserver);
        getContentResolver().registerContentObserver(Settings.System.getUriFor("key_home_screen_search_bar_engine_chain_resource"), false, this.mSearchBarDataObserver);
    }

    // the search app's new style data reaches the shown search bar at once
    public class ChangeObserver extends ContentObserver {
        /**
         * No handler is given, so onChange arrives on a binder thread and posts to the main-thread
         * handler before the search bar is touched.
         */
        public ChangeObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.mHandler.post(new LauncherObserver(this));
        }

        /**
         * Skipped when the activity is destroyed or there is no search bar.
         */
        public void handleChange() {
            if (!isDestroyed() && Launcher.this.mSearchBar != null) {
                Launcher.this.mSearchBar.doTryUpdate();
            }
        }
    }

    // after the resume has been drawn: the marker of apps used elsewhere meanwhile is cleared
    public void runOnResumeTask() {
        if (!this.mNewInstalledItems.isEmpty()) {
            // Package names are copied on the main thread, so the background runnable works on its
            // own list rather than the live mNewInstalledItems.
            ArrayList<String> packages = new ArrayList<>();
            for (ShortcutInfo info : this.mNewInstalledItems) {
                packages.add(info.getPackageName());
            }
            BackgroundThread.post(new Launcher$7(this, packages));
        }
    }

    /**
     * mFolderOpenFinished is false while the open spring runs. The spring is built once, in
     * _access$6900.
     */
    private com.miui.home.launcher.animate.SpringAnimator mFolderOpenSpring;
    private boolean mFolderOpenFinished = true;

    static FolderCling _access$2300(Launcher launcher) {
        return launcher.getFolderCling();
    }

    static int _access$4400(Launcher launcher) {
        return launcher.mEditingState;
    }

    // a new opening takes over from a spring still running
    static void _access$6700(Launcher launcher) {
        if (launcher.mFolderOpenSpring != null) {
            launcher.mFolderOpenSpring.cancel();
        }
    }

    static boolean _access$6802(Launcher launcher, boolean finished) {
        launcher.mFolderOpenFinished = finished;
        return finished;
    }

    // the folder's content comes in with the spring; its end finishes the opening
    static com.miui.home.launcher.animate.SpringAnimator _access$6900(Launcher launcher) {
        if (launcher.mFolderOpenSpring == null) {
            launcher.mFolderOpenSpring = new com.miui.home.launcher.animate.SpringAnimator();
            launcher.mFolderOpenSpring.setUpdateListener(value -> launcher.getFolderCling().setContentAlpha(value));
            launcher.mFolderOpenSpring.setAnimatorListenerAdapter(new Launcher$16(launcher));
        }
        return launcher.mFolderOpenSpring;
    }

    /**
     * Completes the opening at once: the flag is set and the content made fully opaque, whatever
     * value the spring had reached.
     */
    static void _access$2600(Launcher launcher) {
        launcher.mFolderOpenFinished = true;
        launcher.getFolderCling().setContentAlpha(1.0f);
    }

    // the folder's icon on the home screen keeps its place but is hidden from touch while its folder is open
    static void _access$7000(Launcher launcher, FolderInfo folderInfo, boolean opened) {
        if (folderInfo.getBuddyIconView() != null) {
            folderInfo.getBuddyIconView().setClickable(!opened);
        }
    }

    // while a folder springs open the screens behind it take no touches
    static void _access$7100(Launcher launcher, boolean opening) {
        launcher.mWorkspace.setEnabled(!opening);
    }

    /**
     * Undoes the open-time changes (icon clickable again, workspace touch restored, blur removed),
     * but only while the cling still reports opened.
     */
    private void onCloseFolder() {
        if (getFolderCling().isOpened()) {
            _access$7000(this, getFolderCling().getFolder().getInfo(), false);
            _access$7100(this, false);
            com.miui.home.launcher.common.BlurUtils.fastBlurWhenOpenOrCloseFolder(this, false);
        }
    }

    public void updateStatusBarClock() {
        showOrHideClock();
    }
    // a package's new apps, placed by the model, join the screen in the order they fill it and get the new-install mark
    public void bindAddedShortcutsInternal(java.util.List<ItemInfo> items) {
        // Sorting happens on a copy, so the caller's list keeps its order. Every item must be a
        // ShortcutInfo, since each is cast when packages are collected. Each item's addition to
        // the drawer list is posted, while the marking runs at once with the collected packages.
        ArrayList<ItemInfo> added = new ArrayList<>(items);
        added.sort(new LauncherNewComparator(this));
        bindItems(added);
        HashSet<String> packages = new HashSet<>();
        for (ItemInfo item : added) {
            packages.add(((ShortcutInfo) item).getPackageName());
            this.mHandler.post(new LauncherAddToAppsRunnable((ShortcutInfo) item, Application.getLauncherApplication()));
        }
        doAddNewInstallIndicator(packages);
    }

    /**
     * Orders by screen, then row, then column. (screen 1, y 0, x 3) comes before (screen 1, y 1, x
     * 0), and both come before (screen 2, y 0, x 0).
     */
    public int compareItems(ItemInfo item1, ItemInfo item2) {
        if (item1.screenId != item2.screenId) {
            return Long.compare(item1.screenId, item2.screenId);
        }
        return item1.cellY != item2.cellY ? Integer.compare(item1.cellY, item2.cellY) : Integer.compare(item1.cellX, item2.cellX);
    }

    /**
     * Replaces any drawer entry that has the same component key with this info, then sets a new
     * list, so a reinstalled app does not appear twice. Shortcuts that are not AppInfo, and calls
     * with no launcher, do nothing.
     */
    static void addToAppsListInternal(ShortcutInfo info, Application application) {
        Launcher launcher = Application.getLauncher();
        if (launcher == null || !(info instanceof AppInfo)) {
            return;
        }
        ArrayList<AppInfo> apps = new ArrayList<>(launcher.mAllAppsStore.getApps());
        apps.removeIf(app -> app.toComponentKey().equals(((AppInfo) info).toComponentKey()));
        apps.add((AppInfo) info);
        launcher.mAllAppsStore.setApps(apps);
    }

    // a removed package: its apps leave the drawer, and every item of them leaves the screen and the database
    public void bindAppsRemoved(String packageName, android.os.UserHandle user) {
        // The package's apps are gathered from both the drawer and the loaded shortcuts (AppInfo
        // ones only), matching package and user. The contains check avoids adding an app already
        // found in the drawer. Each one is then passed to bindRemovedApp through the consumer,
        // with a supplier built on mAllLoadedShortcuts.
        ArrayList<AppInfo> removed = new ArrayList<>();
        for (AppInfo app : this.mAllAppsStore.getApps()) {
            if (packageName.equals(app.getPackageName()) && user.equals(app.user)) {
                removed.add(app);
            }
        }
        for (ShortcutInfo info : this.mAllLoadedShortcuts) {
            if (info instanceof AppInfo && packageName.equals(info.getPackageName()) && user.equals(info.user) && !removed.contains(info)) {
                removed.add((AppInfo) info);
            }
        }
        removed.forEach(new LauncherBindAppsRemovedConsumer(this, new LauncherBindAppsRemovedSupplier(this.mAllLoadedShortcuts)));
    }

    /**
     * Keeps only the loaded shortcuts for which isApplicatoin is true.
     */
    static ArrayList<ShortcutInfo> collectRemovedApps(ArrayList<ShortcutInfo> loaded) {
        return com.miui.home.launcher.common.Utilities.filterCollection(loaded, ShortcutInfo::isApplicatoin);
    }

    /**
     * Every loaded shortcut with the same component and user is taken out of its folder, and its
     * view is looked up in the workspace first, then the dock. That view is removed from its icon
     * container and its parent, the shortcut is dropped from the new-install list, and its row is
     * deleted. The drawer entry is removed on a later pass of the main loop.
     */
    public void bindRemovedApp(java.util.function.Supplier<ArrayList<ShortcutInfo>> loadedApps, AppInfo app) {
        for (ShortcutInfo info : loadedApps.get()) {
            if (!java.util.Objects.equals(app.getComponentName(), info.getComponentName()) || !app.user.equals(info.user)) {
                continue;
            }
            FolderInfo folderInfo = getParentFolderInfo(info);
            if (folderInfo != null) {
                folderInfo.remove(info);
            }
            View view = this.mWorkspace.findViewWithTag(info);
            if (view == null) {
                view = this.mHotSeats.findViewWithTag(info);
            }
            if (view instanceof ItemIcon) {
                new IconContainerFetcher().getIconContainerFromItemInfo((ItemIcon) view).ifPresent(new LauncherRemoveConsumer((ItemIcon) view));
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            this.mNewInstalledItems.remove(info);
            LauncherModel.deleteItemFromDatabase(this, info);
        }
        this.mHandler.post(new LauncherRemoveFromAppsListRunnable(this, app));
    }

    static void removeFromItsContainerInternal(ItemIcon itemIcon, IconContainer container) {
        container.removeItemIcon(itemIcon);
    }

    /**
     * setApps runs only when an entry actually matched, so a stale call causes no drawer refresh.
     */
    public void doRemoveFromAppsList(ShortcutInfo info) {
        ArrayList<AppInfo> apps = new ArrayList<>(this.mAllAppsStore.getApps());
        if (apps.removeIf(app -> java.util.Objects.equals(app.getComponentName(), info.getComponentName()) && app.user.equals(info.user))) {
            this.mAllAppsStore.setApps(apps);
        }
    }

    /**
     * A width of more than one cell gives mIconType 8; otherwise it is -1. The old view is dropped
     * and the info is bound again through bindItems. onItemDeleted first takes it out of
     * mAllLoadedShortcuts, so the rebind does not list it twice. The info's own spans are not
     * taken from the entry here.
     */
    public void bindAppIconResizeEntry(java.util.Map.Entry<ShortcutInfo, com.miui.home.launcher.convertsize.ItemPositionInfo> entry) {
        ShortcutInfo info = entry.getKey();
        info.mIconType = entry.getValue().getSpanX() > 1 ? 8 : -1;
        View view = this.mWorkspace.findViewWithTag(info);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        onItemDeleted(info);
        bindItems(new ArrayList<>(java.util.Collections.singletonList(info)));
    }

    // widgets that waited for their app: the loading view gives way to the widget
    @Override
    public void bindAppWidgetUpdated(ArrayList<LauncherAppWidgetInfo> widgets) {
        for (LauncherAppWidgetInfo info : widgets) {
            for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
                CellLayout cellLayout = this.mWorkspace.getCellLayout(i);
                // Children are walked from the last index down, so removing one does not shift
                // those still to visit; a null cell layout gives j = -1 and skips the screen.
                // Every placeholder whose item id matches is replaced through doAddAppWidget.
                for (int j = cellLayout == null ? -1 : cellLayout.getChildCount() - 1; j >= 0; j--) {
                    View view = cellLayout.getChildAt(j);
                    if (view instanceof PendingLoadWidgetHostView && ((ItemInfo) view.getTag()).id == info.id) {
                        cellLayout.removeView(view);
                        doAddAppWidget(info);
                    }
                }
            }
        }
    }

    // the toggle service flipped a toggle: its shortcuts redraw with the new status
    public void onToggleChanged(int id) {
        // Only the direct children of each screen are checked. A ToggleDrawable redraws its
        // foreground in place; any other icon is replaced with ToggleManager's drawable and the
        // icon view is refreshed.
        for (int i = 0; i < this.mWorkspace.getScreenCount(); i++) {
            CellLayout cellLayout = ((CellScreen) this.mWorkspace.getScreen(i)).getCellLayout();
            for (int j = 0; j < cellLayout.getChildCount(); j++) {
                Object tag = cellLayout.getChildAt(j).getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).getToggleId() == id) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    if (info.getIconDrawable() instanceof ToggleDrawable) {
                        ((ToggleDrawable) info.getIconDrawable()).refreshForeground(this, id);
                    } else {
                        info.setIconDrawable(ToggleManager.getImageDrawable(this, id));
                        ((ShortcutIcon) cellLayout.getChildAt(j)).updateInfo(this, info);
                    }
                }
            }
        }
    }

    // the upgrade steps run once, on the first start after the launcher's version changed
    private void checkVersionUpgrade() {
        // A failed lookup of the own package skips the check. The stored code defaults to -1, so
        // the very first run also calls onUpgrade, with -1 as the old version. If 100 is stored
        // and the current version is 101, onUpgrade(this, 100, 101) runs and 101 is stored; the
        // next start finds them equal and skips. The long version code is cast to int.
        int versionCode;
        try {
            versionCode = (int) getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return;
        }
        int oldVersion = com.miui.home.launcher.common.PreferenceUtils.getInt(this, "pref_key_launcher_version_code", -1);
        if (oldVersion != versionCode) {
            LauncherVersionUtils.onUpgrade(this, oldVersion, versionCode);
            com.miui.home.launcher.common.PreferenceUtils.putInt(this, "pref_key_launcher_version_code", versionCode);
        }
    }

    // a widget dragged against the left edge of the first screen goes on to the assistant's screen
    public void onDragToAssistantScreen(DragObject dragObject) {
        // Acts only when assistant callbacks exist and the dragged info is of the widget type
        // checked here. The drag point is passed as a synthesized ACTION_MOVE whose down time and
        // event time are both now.
        if (this.mAssistantCallbacks != null && dragObject.getDragInfo() instanceof MIUIWidgetBasicInfo) {
            long time = android.os.SystemClock.uptimeMillis();
            this.mAssistantCallbacks.onDragToAssistantScreen(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, dragObject.x, dragObject.y, 0));
        }
    }

    /**
     * False when there are no assistant callbacks.
     */
    public boolean onAssistantTouchEvent(MotionEvent ev) {
        return this.mAssistantCallbacks != null && this.mAssistantCallbacks.onHandleTouchEvent(ev);
    }

    // new installs bound while the screen is off wait for the unlock animation, then get their marker
    private final HashSet<String> mUserPresentNewInstalled = new HashSet<>();

    /**
     * Copies, then clears, so the returned set does not change when more packages are parked
     * later.
     */
    private HashSet<String> takeUserPresentNewInstalled() {
        HashSet<String> packages = new HashSet<>(this.mUserPresentNewInstalled);
        this.mUserPresentNewInstalled.clear();
        return packages;
    }

    /**
     * While the unlock animation is still showing, this retries every 100 ms with the same
     * packages. Once the animation ends, a non-empty set is marked.
     */
    public void afterShowUserPresentAnimationInternal(HashSet<String> packages) {
        if (getUserPresentAnimation().isShowingAnimation()) {
            this.mWorkspace.postDelayed(new LauncherUserPresentRunnable(this, packages), 100);
        } else if (!packages.isEmpty()) {
            doAddNewInstallIndicator(packages);
        }
    }

    // the shell reports a split (sosc) state: the launcher keeps its part of the screen, the views take the event, then all lay out again
    public void onSoscStateChanged(int state) {
        // Ignored after destroy, or when the state equals the current event's. For the launcher's
        // bounds, state 0 keeps the lower half (top at half height), 1 keeps the upper half
        // (bottom at half height), and any other state keeps the full screen; on 1080x2400, state
        // 0 gives (0, 1200, 1080, 2400). The previous event is kept for the views, and the reload
        // is posted.
        if (isDestroyed() || LauncherSoscController.getInstance().getSoscEvent().state == state) {
            return;
        }
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        Rect bounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        if (state == 0) {
            bounds.top = metrics.heightPixels / 2;
        } else if (state == 1) {
            bounds.bottom = metrics.heightPixels / 2;
        }
        this.mLastSoscEvent = LauncherSoscController.getInstance().getSoscEvent();
        LauncherSoscController.getInstance().setSoscEvent(new com.miui.launcher.sosc.module.SoscEvent(state, bounds, false));
        this.mHandler.post(new LauncherSoscReloadRunnable(this));
    }

    private com.miui.launcher.sosc.module.SoscEvent mLastSoscEvent;

    /**
     * Views get the new event first. The drag layer then fades from 0 to 1 while
     * LauncherSoscLayoutRunnable is queued on the workspace.
     */
    public void reloadWithSoscEventInternal() {
        dispatchSoscEvent(getWindow().getDecorView(), LauncherSoscController.getInstance().getSoscEvent());
        _access$700(this).setTo(new miuix.animation.controller.AnimState("hide").add(miuix.animation.property.ViewProperty.ALPHA, 0.0d)).addListener(new Launcher$3(this)).to(new miuix.animation.controller.AnimState("show").add(miuix.animation.property.ViewProperty.ALPHA, 1.0d));
        this.mWorkspace.post(new LauncherSoscLayoutRunnable(this));
    }

    /**
     * A SoscingView that intercepts keeps the event from itself and its whole subtree. Otherwise
     * it handles the event and its children are visited; views that are not SoscingViews just pass
     * it down.
     */
    private void dispatchSoscEvent(View view, com.miui.launcher.sosc.module.SoscEvent event) {
        if (view instanceof com.miui.launcher.sosc.interfaces.SoscingView) {
            com.miui.launcher.sosc.interfaces.SoscingView soscingView = (com.miui.launcher.sosc.interfaces.SoscingView) view;
            if (soscingView.onInterceptSoscEvent(event, this.mLastSoscEvent)) {
                return;
            }
            soscingView.onSoscEvent(event, this.mLastSoscEvent);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dispatchSoscEvent(((ViewGroup) view).getChildAt(i), event);
        }
    }

    // a new screen size or split gives a new profile (the split's part of the screen) that the listeners lay out by
    public void reLoadLayoutOnSoscChangeInternal() {
        // The profile is built from the current display metrics and the real screen height, and
        // narrowed to the split part when a split with bounds is active. Its cell working height
        // is the screen height minus the hot seats, so 2400 and 300 give 2100. Listeners are
        // called on a copy of the list, so they may add or remove themselves meanwhile.
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        DeviceProfile profile = new DeviceProfile.Builder(this).setScreenSize(metrics.widthPixels, metrics.heightPixels).setDeviceSize(metrics.widthPixels, DeviceConfig.getRealScreenHeight()).setDeviceConfig(new DeviceConfig()).build();
        com.miui.launcher.sosc.module.SoscEvent event = LauncherSoscController.getInstance().getSoscEvent();
        if (event.isSoscSplit() && event.bounds != null) {
            profile = profile.getSoscSplitProfile(this, event);
        }
        profile.setCellWorkingHeight(profile.getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.hot_seats_height));
        profile.calculateCellSize(this);
        for (DeviceProfile.OnDeviceProfileChangeListener listener : new ArrayList<>(this.mOnDeviceProfileChangeListeners)) {
            listener.onDeviceProfileChanged(profile);
        }
    }

    // the launcher's window content fades in again in its new part of the screen
    static miuix.animation.IStateStyle _access$700(Launcher launcher) {
        return miuix.animation.Folme.useAt(launcher.getDragLayer()).state();
    }

    /**
     * The multi-window state is checked first, then an event with the current recents task stack
     * is posted.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        com.miui.home.launcher.common.Utilities.checkMultiWindowState(this);
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.recents.messages.MultiWindowStateChangedEvent(isInMultiWindowMode, com.miui.home.recents.RecentsModel.getInstance(this).getSmartRecentsTaskLoadPlan(this, -1).getTaskStack()));
    }

    /**
     * A send failure is only logged, and the caller is not told.
     */
    public void doStartIntentSender(android.content.IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) {
        try {
            startIntentSender(intentSender, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } catch (android.content.IntentSender.SendIntentException e) {
            Log.e(TAG, "startIntentSender failed", e);
        }
    }
}

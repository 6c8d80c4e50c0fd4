package com.miui.home.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

import java.util.ArrayList;
import android.view.ViewGroup;
import java.util.HashSet;
import android.content.pm.ActivityInfo;
import android.hardware.display.ColorDisplayManager;

public class Launcher extends Activity implements LauncherModel.Callbacks, View.OnClickListener {
    private static final String TAG = "Launcher";
    private LauncherModel mModel;
    private Workspace mWorkspace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handOverHome()) {
            return;
        }
        Application app = Application.getLauncherApplication();
        app.setLauncher(this);
        setContentView(R.layout.launcher);
        this.mWorkspace = findViewById(R.id.workspace);
        this.mWorkspace.setScreenSeekBar(findViewById(R.id.screen_seek_bar));
        this.mModel = app.getModel();
        this.mModel.initialize(this);
        this.mModel.startLoader();
        registerContentObservers();
        this.mApplicationsMessage.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        this.mApplicationsMessage.updateMessages(this.mWorkspace, false);
        collectNewInstalledItems(this.mWorkspace);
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
        if (!this.mNewInstalledItems.isEmpty()) {
            ArrayList<String> packages = new ArrayList<>();
            for (ShortcutInfo info : this.mNewInstalledItems) {
                packages.add(info.getPackageName());
            }
            BackgroundThread.post(new Launcher$7(this, packages));
        }
    }
}

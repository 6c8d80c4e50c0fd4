package com.miui.home.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.miui.home.R;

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            if (item instanceof FolderInfo && item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                bindFolderIcon((FolderInfo) item);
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

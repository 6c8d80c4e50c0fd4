/*
 * Model of a user folder: the ordered list of its shortcuts, plus its open state, launch count,
 * title and a label read from the database. Every add or remove goes through notifyDataSetChanged,
 * which refreshes the adapter if one exists and the FolderIcon registered with setBuddyIconView,
 * so the model, the grid and the tile stay in step. Title and label changes are written back to
 * the database by item id. A build flag decides which adapter, preinstall manager and recommend
 * controller are built, and each is created once, on first use.
 */
package com.miui.home.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.miui.home.R;

import com.miui.home.launcher.folder.AppPredictHelper;
import com.miui.home.launcher.allapps.LauncherMode;

import java.util.ArrayList;
import java.util.List;

public class FolderInfo extends ItemInfo {
    /**
     * Order matters: add stores each item's index as its cellX, and the preview reads items from
     * this list.
     */
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public boolean opened;
    public int launchCount;
    private FolderIcon mBuddyIconView;
    private ShortcutsAdapter mAdapter;

    public FolderInfo() {
        this.itemType = LauncherSettings.Favorites.ITEM_TYPE_USER_FOLDER;
    }

    public void add(ShortcutInfo info) {
        // The new item's cellX is the list size before adding: with three items already present it
        // gets 3, on screen 0 with cellY 0, inside this folder's id.
        info.container = this.id;
        info.screenId = 0;
        info.cellX = this.contents.size();
        info.cellY = 0;
        this.contents.add(info);
        notifyDataSetChanged();
    }

    public void remove(ShortcutInfo info) {
        this.contents.remove(info);
        notifyDataSetChanged();
    }

    public int count() {
        return this.contents.size();
    }

    public boolean isOpened() {
        return this.opened;
    }

    public CharSequence getTitle(Context context) {
        // An empty or null title falls back to the default folder name.
        return TextUtils.isEmpty(this.title) ? context.getString(R.string.folder_name) : this.title;
    }

    /**
     * Saves the title to the database and then updates the tile through getTitle, so clearing the
     * title shows the default name.
     */
    public void setTitle(CharSequence title, Context context) {
        this.title = title;
        ContentValues values = new ContentValues();
        values.put("title", title.toString());
        LauncherModel.updateItemInDatabase(context, this.id, values);
        if (this.mBuddyIconView != null) {
            this.mBuddyIconView.setTitle(getTitle(context));
        }
    }

    public void onLaunch() {
        this.launchCount++;
    }

    public FolderIcon getBuddyIconView() {
        return this.mBuddyIconView;
    }

    public void setBuddyIconView(FolderIcon icon) {
        this.mBuddyIconView = icon;
    }

    public ShortcutsAdapter getAdapter(Context context) {
        // Built on the first call and reused after that; contexts passed in later calls are
        // ignored.
        if (this.mAdapter == null) {
            this.mAdapter = miuix.os.Build.IS_MMETMA_LAUNCHER ? new com.miui.home.launcher.commercial.preinstall.global.GlobalPreinstallableFolderShortcutsAdapter(context, this) : new ShortcutsAdapter(context, this);
        }
        return this.mAdapter;
    }

    public void notifyDataSetChanged() {
        // Either target may be absent: there is no adapter until getAdapter is called, and no tile
        // until one is bound.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
        if (this.mBuddyIconView != null) {
            this.mBuddyIconView.loadItemIcons();
        }
    }

    public ArrayList<String> getPackageNameList() {
        ArrayList<String> list = new ArrayList<>();
        for (ShortcutInfo info : this.contents) {
            list.add(info.getPackageName());
        }
        return list;
    }

    public FolderIcon getIcon() {
        return this.mBuddyIconView;
    }

    public boolean isAppPredictOpen() {
        return AppPredictHelper.hasPredict();
    }

    public List<ShortcutInfo> getPreviewContents() {
        // When prediction is on, the preview order comes from AppPredictHelper rather than from
        // the list order.
        return isAppPredictOpen() ? AppPredictHelper.sortByPredict(this.contents) : this.contents;
    }

    public void add(ShortcutInfo info, boolean dropInto, LauncherMode mode) {
        add(info);
        // add has already set the fields; only a drop into the folder writes them to the database
        // here.
        if (dropInto) {
            ContentValues values = new ContentValues();
            values.put("container", info.container);
            values.put("screen", info.screenId);
            values.put("cellX", info.cellX);
            values.put("cellY", info.cellY);
            LauncherModel.updateItemInDatabase(Application.getInstance(), info.id, values);
        }
    }

    private com.miui.home.launcher.commercial.recommend.RecommendController mRecommendController;
    private Object mPreinstallManager;

    public boolean isRecommendFolder() {
        // Special folders are recognised by a fixed title key; a null title is compared as an
        // empty string, so it matches none of them.
        return "recommend_folder".contentEquals(this.title == null ? "" : this.title);
    }

    public boolean isHotFolder() {
        return "hot_folder".contentEquals(this.title == null ? "" : this.title);
    }

    public String getFolderNameUsedToRequestFolderAdList(Context context) {
        return getTitle(context).toString();
    }

    /**
     * Synchronized, so calls made at the same time on first use still build only one manager.
     */
    public synchronized Object getPreinstallManager() {
        if (this.mPreinstallManager == null) {
            this.mPreinstallManager = miuix.os.Build.IS_MMETMA_LAUNCHER ? new com.miui.home.launcher.commercial.preinstall.global.GlobalFolderPreinstallManager(this) : new com.miui.home.launcher.commercial.preinstall.cn.CNFolderPreinstallManager();
        }
        return this.mPreinstallManager;
    }

    public com.miui.home.launcher.commercial.recommend.RecommendController getRecommendController() {
        // Stays null when the build flag is set.
        if (this.mRecommendController == null && !miuix.os.Build.IS_MMETMA_LAUNCHER) {
            this.mRecommendController = new com.miui.home.launcher.commercial.recommend.cn.CNRecommendController(this);
        }
        return this.mRecommendController;
    }

    private CharSequence mLabel;

    @Override
    public void load(android.database.Cursor cursor) {
        super.load(cursor);
        // getColumnIndexOrThrow throws if the cursor has no label column.
        this.mLabel = cursor.getString(cursor.getColumnIndexOrThrow("label"));
    }

    @Override
    public CharSequence getLable() {
        return this.mLabel;
    }

    /**
     * Unlike setTitle, this does not refresh the tile.
     */
    public void setLabelAndUpdateDb(Context context, String label) {
        this.mLabel = label;
        ContentValues values = new ContentValues();
        values.put("label", label);
        LauncherModel.updateItemInDatabase(context, this.id, values);
    }

    public boolean isGamesFolder() {
        return "game_folder".contentEquals(this.title == null ? "" : this.title);
    }

    public boolean isUserGameFolder() {
        // Matches on the label, not the title.
        return "user_game_folder".contentEquals(this.mLabel == null ? "" : this.mLabel);
    }

    // the folder's app with this id leaves it
    public boolean remove(long id) {
        // Returning right after remove stops the for-each before it moves on over the changed
        // list, which would throw ConcurrentModificationException; only the first item with that
        // id is removed.
        for (ShortcutInfo info : this.contents) {
            if (info.id == id) {
                remove(info);
                return true;
            }
        }
        return false;
    }
    // the folder's grid icons are made ahead, once the launcher has shown its first frame
    public void preLoadContentView(Launcher launcher) {
        launcher.getWindow().getDecorView().post(new FolderInfoPreloadRunnable(this, launcher));
    }

    public void preLoadContentViewInternal(Launcher launcher) {
        // Does nothing while the folder is open; otherwise it builds the grid's item views ahead
        // of time into the folder view's content.
        if (!this.opened) {
            getAdapter(launcher).preloadViews(launcher.getFolderCling().getFolder().getContent());
        }
    }
}

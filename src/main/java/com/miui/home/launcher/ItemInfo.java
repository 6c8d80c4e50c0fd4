/*
 * Base record for one launcher item: its row id, type, container, screen, cell position, span,
 * user and title. load fills these from a Favorites cursor row and onAddToDatabase writes them
 * back (all but the id), so the two must agree on column names. The container value decides where
 * the item lives, which the isIn… checks read. An optional pending view blocks dropping the item
 * until finishPending shows it.
 */
package com.miui.home.launcher;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Process;
import android.os.UserHandle;

public class ItemInfo {
    /**
     * -1 means no database row yet. Container, screen and cells also start at -1, meaning not
     * placed, and the span starts at 1x1.
     */
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    /**
     * Defaults to the user running this process; load never changes it.
     */
    public UserHandle user = Process.myUserHandle();
    public CharSequence title;

    /**
     * Each column is looked up by name, so a cursor lacking any of them throws
     * IllegalArgumentException from getColumnIndexOrThrow. The user is not read here and keeps its
     * current value.
     */
    public void load(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        this.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
        this.container = cursor.getLong(cursor.getColumnIndexOrThrow("container"));
        this.screenId = cursor.getLong(cursor.getColumnIndexOrThrow("screen"));
        this.cellX = cursor.getInt(cursor.getColumnIndexOrThrow("cellX"));
        this.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("cellY"));
        this.spanX = cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
        this.spanY = cursor.getInt(cursor.getColumnIndexOrThrow("spanY"));
        this.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    }

    /**
     * The id is not written, so the database assigns it on insert, and addAppWidget reads it back
     * from the returned uri. A null title is stored as null rather than as text.
     */
    public void onAddToDatabase(ContentValues values) {
        values.put("itemType", this.itemType);
        values.put("container", this.container);
        values.put("screen", this.screenId);
        values.put("cellX", this.cellX);
        values.put("cellY", this.cellY);
        values.put("spanX", this.spanX);
        values.put("spanY", this.spanY);
        values.put("title", this.title == null ? null : this.title.toString());
    }

    public UserHandle getUser() {
        return this.user;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public int itemFlags;

    public CharSequence getLable() {
        return this.title;
    }

    public boolean isInWorkspace() {
        return this.container == LauncherSettings.Favorites.CONTAINER_DESKTOP;
    }

    public boolean isInHotseat() {
        return this.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT;
    }

    public boolean isInHotseatRecommend() {
        return this.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT_RECOMMEND;
    }

    /**
     * Any positive container is the id of a folder; getParentFolderInfo matches it against folder
     * ids on the workspace.
     */
    public boolean isInFolder() {
        return this.container > 0;
    }

    public int getUserId() {
        return this.user.getIdentifier();
    }

    public boolean isInHotseatList() {
        // Dock items count as a list only on devices that are not phones.
        return isInHotseat() && !DeviceConfig.isPhone();
    }

    public boolean isOccupiedCell1x1() {
        return this.spanX == 1 && this.spanY == 1;
    }

    public boolean isApplicatoin() {
        return this.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public boolean isFolder() {
        return this.itemType == LauncherSettings.Favorites.ITEM_TYPE_USER_FOLDER;
    }

    private android.view.View mPendingView;

    public void setPendingView(android.view.View view) {
        this.mPendingView = view;
    }

    /**
     * Makes the pending view visible and releases it. canBeDrop stays false from setPendingView
     * until this runs.
     */
    public void finishPending() {
        if (this.mPendingView != null) {
            this.mPendingView.setVisibility(android.view.View.VISIBLE);
            this.mPendingView = null;
        }
    }

    public boolean canBeDrop() {
        return this.mPendingView == null;
    }

    public String getAnnounceForDelete() {
        // Never null: an item without a title gives an empty string.
        return getTitle() == null ? "" : getTitle().toString();
    }

    // apps, shortcuts and folders may sit in the dock; widgets may not
    public boolean canAcceptByHotSeats() {
        return this.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION || this.itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT
                || this.itemType == LauncherSettings.Favorites.ITEM_TYPE_USER_FOLDER;
    }

    public android.content.ComponentName getTargetComponent() {
        return null;
    }

    public String printIdentity() {
        // For example, ShortcutInfo(id=12, container=5, cellX=3) for a shortcut stored in the
        // folder whose id is 5.
        return getClass().getSimpleName() + "(id=" + this.id + ", container=" + this.container + ", cellX=" + this.cellX + ")";
    }
}

/*
 * The dock. On phones its children are the item icons themselves, each given an equal share of the
 * width and ordered by cellX. On other devices setup adds a single HotSeatsListContent filling the
 * dock, and most methods then hand their work to it. Which mode applies depends only on whether
 * mListContent was created, so setup must run before items are bound. Saving writes each item's
 * seat index as its cellX in the hotseat container.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;

import java.util.ArrayList;

public class HotSeats extends LinearLayout implements com.miui.home.launcher.DropTarget.OnDropAnnounce {
    private Launcher mLauncher;

    public HotSeats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher) {
        this.mLauncher = launcher;
        // Only non-phone devices build the list content; on a phone mListContent stays null and
        // the direct icon path below is used.
        if (!com.miui.home.launcher.DeviceConfig.isPhone()) setupListContent();
    }

    public void removeAllItemIcons() {
        // In list mode only the list's icons are removed, so the list content view itself stays as
        // a child.
        if (this.mListContent != null) { this.mListContent.removeAllItemIcons(); return; }
        removeAllViews();
    }

    public void bindItems(ArrayList<ItemInfo> items) {
        if (this.mListContent != null) { bindListItems(items); return; }
        for (ItemInfo item : items) {
            // Items of other containers are ignored, so the full item list can be passed in.
            if (item instanceof ShortcutInfo && item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                addItemIcon(item, item.cellX);
            }
            if (item instanceof com.miui.home.launcher.FolderInfo && item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) addFolderIcon((com.miui.home.launcher.FolderInfo) item);
        }
    }

    public View addItemIcon(ItemInfo item, int cellX) {
        // Expects the item to be a ShortcutInfo; the cast fails otherwise.
        ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this.mLauncher, this);
        icon.updateInfo(this.mLauncher, (ShortcutInfo) item);
        int index = 0;
        // Finds the first child with a larger cellX, so an equal cellX goes after the existing
        // one: children at cellX 0, 2 and 3 with a new cellX of 2 give index 2. Every child's tag
        // must be an ItemInfo.
        while (index < getChildCount() && ((ItemInfo) getChildAt(index).getTag()).cellX <= cellX) {
            index++;
        }
        // Width 0 with weight 1 splits the dock's width equally among the icons.
        addView(icon, index, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        return icon;
    }

    // a dock with an icon on every seat; the search bar above it widens then
    public boolean isSeatsFull() {
        if (this.mListContent != null) return this.mListContent.isSeatsFull();
        // On a phone the dock is full once it has as many children as the grid has columns.
        return getChildCount() >= com.miui.home.launcher.DeviceConfig.getCellCountX();
    }

    public View addFolderIcon(com.miui.home.launcher.FolderInfo info) {
        com.miui.home.launcher.FolderIcon icon = com.miui.home.launcher.FolderIcon.fromXml(R.layout.folder_icon_1x1_dock, this.mLauncher, this, info);
        int index = 0;
        while (index < getChildCount() && ((ItemInfo) getChildAt(index).getTag()).cellX <= info.cellX) {
            index++;
        }
        addView(icon, index, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        return icon;
    }

    public java.util.List<com.miui.home.launcher.ShortcutIcon> getCurrentShowShortcutIcons() {
        if (this.mListContent != null) return this.mListContent.getCurrentShowShortcutIcons();
        java.util.List<com.miui.home.launcher.ShortcutIcon> icons = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.miui.home.launcher.ShortcutIcon) {
                icons.add((com.miui.home.launcher.ShortcutIcon) getChildAt(i));
            }
        }
        return icons;
    }

    public java.util.List<View> getUserPresentAnimationChildList() {
        if (this.mListContent != null) return this.mListContent.getUserPresentAnimationChildList();
        java.util.ArrayList<View> list = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // In phone mode every child is included, folders as well as shortcuts.
            list.add(getChildAt(i));
        }
        return list;
    }

    private HotSeatsListContent mListContent;
    private boolean mLoading;

    // a pad's or fold's dock is the list dock: its items, then the recent apps it recommends
    private void setupListContent() {
        this.mListContent = (HotSeatsListContent) android.view.LayoutInflater.from(getContext()).inflate(R.layout.hot_seats_list_content, this, false);
        // The list content is added to the dock first and then receives the dock through
        // setupViews.
        addView(this.mListContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.mListContent.setupViews(this);
    }

    public HotSeatsListContent getListContent() {
        return this.mListContent;
    }

    private void bindListItems(ArrayList<ItemInfo> items) {
        ArrayList<ItemInfo> seats = new ArrayList<>();
        for (ItemInfo item : items) {
            if (item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT && (item instanceof ShortcutInfo || item instanceof com.miui.home.launcher.FolderInfo)) {
                seats.add(item);
            }
        }
        // isLoading reports true while the list applies the bound items, between startLoading and
        // finishLoading.
        this.mLoading = true;
        this.mListContent.startLoading();
        this.mListContent.keepDataConsistent(seats);
        this.mLoading = false;
        this.mListContent.finishLoading();
    }

    public boolean isLoading() {
        return this.mLoading;
    }

    public com.miui.home.launcher.DragController getDragController() {
        return this.mLauncher.getDragController();
    }

    // the dock's items are stored in their seats' order
    public void saveSeats(java.util.List<ItemInfo> items) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = items.get(i);
            // An id of -1 marks an item never stored: it gets the hotseat container and its seat
            // index as cellX, then is inserted.
            if (item.id == -1) {
                item.container = LauncherSettings.Favorites.CONTAINER_HOTSEAT;
                item.cellX = i;
                com.miui.home.launcher.LauncherModel.addItemToDatabase(getContext(), item);
            } else {
                // Stored items are moved to the hotseat with -1, the seat index and 0 as the
                // remaining position values, so the list order becomes the stored order.
                com.miui.home.launcher.LauncherModel.moveItemInDatabase(getContext(), item, LauncherSettings.Favorites.CONTAINER_HOTSEAT, -1, i, 0);
            }
        }
    }

    @Override
    public String getDropAnnounceForAccessibility(com.miui.home.launcher.DragObject dragObject) {
        return getContext().getString(R.string.announce_for_drop_to_dock);
    }
}

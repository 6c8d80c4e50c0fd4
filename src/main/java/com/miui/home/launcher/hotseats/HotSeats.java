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

public class HotSeats extends LinearLayout {
    private Launcher mLauncher;

    public HotSeats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public void removeAllItemIcons() {
        removeAllViews();
    }

    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo && item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                addItemIcon(item, item.cellX);
            }
            if (item instanceof com.miui.home.launcher.FolderInfo && item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) addFolderIcon((com.miui.home.launcher.FolderInfo) item);
        }
    }

    public View addItemIcon(ItemInfo item, int cellX) {
        ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this.mLauncher, this);
        icon.updateInfo(this.mLauncher, (ShortcutInfo) item);
        int index = 0;
        while (index < getChildCount() && ((ItemInfo) getChildAt(index).getTag()).cellX <= cellX) {
            index++;
        }
        addView(icon, index, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        return icon;
    }

    // a dock with an icon on every seat; the search bar above it widens then
    public boolean isSeatsFull() {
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
        java.util.List<com.miui.home.launcher.ShortcutIcon> icons = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.miui.home.launcher.ShortcutIcon) {
                icons.add((com.miui.home.launcher.ShortcutIcon) getChildAt(i));
            }
        }
        return icons;
    }

    public java.util.List<View> getUserPresentAnimationChildList() {
        java.util.ArrayList<View> list = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            list.add(getChildAt(i));
        }
        return list;
    }
}

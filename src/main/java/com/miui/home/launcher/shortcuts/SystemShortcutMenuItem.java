package com.miui.home.launcher.shortcuts;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class SystemShortcutMenuItem extends ShortcutMenuItem {
    private static final List<SystemShortcutMenuItem> sAllSystemShortcutMenuItems = new ArrayList<>();

    public abstract boolean isValid(ItemInfo itemInfo);

    public static void createAllSystemShortcutMenuItems() {
        if (sAllSystemShortcutMenuItems.isEmpty()) {
            sAllSystemShortcutMenuItems.add(new AppDetailsShortcutMenuItem());
            sAllSystemShortcutMenuItems.add(new UninstallShortcutMenuItem());
        }
    }

    public static void resetAllSystemShortcutMenuItems() {
        sAllSystemShortcutMenuItems.clear();
        createAllSystemShortcutMenuItems();
    }

    public static List<SystemShortcutMenuItem> getAllSystemShortcutMenuItems() {
        return sAllSystemShortcutMenuItems;
    }

    public static void onMenuItemClick(ItemInfo info, String name) {
        if (info instanceof ShortcutInfo) {
            AnalyticalDataCollector.trackClickShortcutMenuItem(((ShortcutInfo) info).getPackageName(), name);
        }
    }

    public static class AppDetailsShortcutMenuItem extends SystemShortcutMenuItem {
        public AppDetailsShortcutMenuItem() {
            setShortTitle(Application.getInstance().getString(R.string.app_details));
            setIconDrawable(Application.getInstance().getDrawable(R.drawable.shortcut_menu_app_details_icon));
        }

        public boolean isValid(ItemInfo itemInfo) {
            return itemInfo.isApplicatoin() && (itemInfo instanceof ShortcutInfo) && ((ShortcutInfo) itemInfo).getPackageName() != null;
        }

        public View.OnClickListener getOnClickListener() {
            return new AppDetailsShortcutMenuItemClickListener(this);
        }

        public void _lambda$getOnClickListener$0$SystemShortcutMenuItem$AppDetailsShortcutMenuItem(View v) {
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                ItemInfo info = launcher.getShortcutMenuLayer().getBindedItemInfo();
                if (info instanceof ShortcutInfo) {
                    launcher.hideShortcutMenuWithoutAnim();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ((ShortcutInfo) info).getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcher.safelyStartActivity(() -> launcher.startActivity(intent), intent);
                    onMenuItemClick(info, "app_details");
                }
            }
        }
    }
}

/*
 * Builds and launches shortcut menu content. getAllShortcutMenuItems filters the shared system
 * items for an item and files them under the folder, widget or system slot by the item's type,
 * then adds app shortcuts queried from LauncherApps for application icons. startShortcut hides the
 * menu and launches a chosen app shortcut, and the canShowShortcutMenu checks block the menu
 * during multi-select or normal editing.
 */
package com.miui.home.launcher.shortcuts;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MIUIWidgetBasicInfo;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.launcher.common.ShortcutInfoCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutMenuManager {
    private static final String TAG = "ShortcutMenuManager";
    private static ShortcutMenuManager sInstance;

    public static synchronized ShortcutMenuManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShortcutMenuManager();
        }
        return sInstance;
    }

    /**
     * Needs a running launcher and a drag carrying an item at index 0.
     */
    public static boolean canShowShortcutMenu(DragObject dragObject) {
        Launcher launcher = Application.getLauncher();
        return launcher != null && dragObject != null && dragObject.getDragInfo(0) != null && !launcher.isMultiSelectEnabled() && !launcher.isInNormalEditing();
    }

    public AllShortcutMenuItems getAllShortcutMenuItems(ItemInfo info) {
        AllShortcutMenuItems allShortcutMenuItems = new AllShortcutMenuItems();
        List<ShortcutMenuItem> systemItems = new ArrayList<>();
        // The shared list is copied before iterating, so a reset of the system items during the
        // loop cannot disturb it.
        for (SystemShortcutMenuItem item : new ArrayList<>(SystemShortcutMenuItem.getAllSystemShortcutMenuItems())) {
            if (item.isValid(info)) {
                systemItems.add(item);
            }
        }
        // Exactly one slot gets the filtered system items, chosen by the item's runtime type.
        if (info instanceof FolderInfo) {
            allShortcutMenuItems.setFolderShortcutMenuItems(systemItems);
        } else if (info instanceof MIUIWidgetBasicInfo) {
            allShortcutMenuItems.setWidgetShortcutMenuItems(systemItems);
        } else {
            allShortcutMenuItems.setSystemShortcutMenuItems(systemItems);
        }
        // Only application icons that are ShortcutInfo instances get app shortcuts; folders and
        // widgets never do.
        if (info.isApplicatoin() && (info instanceof ShortcutInfo)) {
            allShortcutMenuItems.setAppShortcutMenuItems(queryAppShortcutMenuItems((ShortcutInfo) info));
        }
        return allShortcutMenuItems;
    }

    private List<ShortcutMenuItem> queryAppShortcutMenuItems(ShortcutInfo info) {
        List<ShortcutMenuItem> items = new ArrayList<>();
        ComponentName component = info.getComponentName();
        // Without a component there is nothing to query, so the app part of the menu is empty.
        if (component == null) {
            return items;
        }
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
        query.setPackage(component.getPackageName());
        query.setActivity(component);
        // Both dynamic and manifest shortcuts of that activity are requested.
        query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
        List<android.content.pm.ShortcutInfo> shortcuts;
        try {
            // The result is copied into a mutable list for sorting; any runtime failure, including
            // a SecurityException, gives an empty list.
            shortcuts = new ArrayList<>(getLauncherApps().getShortcuts(query, info.getUser()));
        } catch (RuntimeException e) {
            Log.e(TAG, "getShortcuts failed", e);
            return items;
        }
        // Manifest shortcuts come before dynamic ones, each group by ascending rank: dynamic rank
        // 0, manifest rank 2 and manifest rank 1 sort as manifest 1, manifest 2, dynamic 0.
        Collections.sort(shortcuts, (a, b) -> a.isDeclaredInManifest() != b.isDeclaredInManifest() ? (a.isDeclaredInManifest() ? -1 : 1) : Integer.compare(a.getRank(), b.getRank()));
        for (android.content.pm.ShortcutInfo shortcut : shortcuts) {
            // The cap counts only accepted items; invalid shortcuts are skipped without using a
            // slot.
            if (items.size() >= AppShortcutMenu.getMaxCountInCurrentOrientation()) {
                break;
            }
            AppShortcutMenuItem item = new AppShortcutMenuItem(new ShortcutInfoCompat(shortcut));
            if (item.isValid()) {
                // Order is the position among accepted items, so it stays dense even after skipped
                // shortcuts.
                item.setOrder(items.size());
                items.add(item);
            }
        }
        return items;
    }

    public void startShortcut(AppShortcutMenuItem item, View view) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            // The menu is hidden before launch even if the launch then fails.
            launcher.hideShortcutMenuWithoutAnim();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Source bounds are the view's screen rectangle: at (100, 400) and 200 by 50 pixels this
        // gives (100, 400, 300, 450).
        Rect sourceBounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        try {
            getLauncherApps().startShortcut(item.getPackage(), item.getId(), sourceBounds, null, item.getUserHandle());
        } catch (SecurityException | IllegalStateException | android.content.ActivityNotFoundException e) {
            Log.e(TAG, "start shortcut failed: " + item.getId(), e);
        }
    }

    private LauncherApps getLauncherApps() {
        return (LauncherApps) Application.getInstance().getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /**
     * Requires the view to be tagged with an ItemInfo, besides the same launcher state checks as
     * the drag form.
     */
    public static boolean canShowShortcutMenu(android.view.View view) {
        Launcher launcher = Application.getLauncher();
        return launcher != null && view.getTag() instanceof ItemInfo && !launcher.isMultiSelectEnabled() && !launcher.isInNormalEditing();
    }
}

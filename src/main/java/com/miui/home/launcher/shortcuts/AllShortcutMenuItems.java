/*
 * Holds the four groups of shortcut menu entries (app, folder, system and widget) and reports
 * their combined count. Each group is a plain list reachable through a getter and a setter.
 */
package com.miui.home.launcher.shortcuts;

import java.util.ArrayList;
import java.util.List;

public class AllShortcutMenuItems {
    /**
     * Every list starts empty, so the size sum works before any setter runs. The setters store the
     * given reference as-is, so a null list makes getAllShortcutMenuItemsSize throw.
     */
    private List<ShortcutMenuItem> mAppShortcutMenuItems = new ArrayList();
    private List<ShortcutMenuItem> mFolderShortcutMenuItems = new ArrayList();
    private List<ShortcutMenuItem> mSystemShortcutMenuItems = new ArrayList();
    private List<ShortcutMenuItem> mWidgetShortcutMenuItems = new ArrayList();

    public List<ShortcutMenuItem> getAppShortcutMenuItems() {
        return this.mAppShortcutMenuItems;
    }

    public void setAppShortcutMenuItems(List<ShortcutMenuItem> appShortcutMenuItems) {
        this.mAppShortcutMenuItems = appShortcutMenuItems;
    }

    public List<ShortcutMenuItem> getSystemShortcutMenuItems() {
        return this.mSystemShortcutMenuItems;
    }

    public void setSystemShortcutMenuItems(List<ShortcutMenuItem> systemShortcutMenuItems) {
        this.mSystemShortcutMenuItems = systemShortcutMenuItems;
    }

    public List<ShortcutMenuItem> getFolderShortcutMenuItems() {
        return this.mFolderShortcutMenuItems;
    }

    public void setFolderShortcutMenuItems(List<ShortcutMenuItem> folderShortcutMenuItems) {
        this.mFolderShortcutMenuItems = folderShortcutMenuItems;
    }

    public List<ShortcutMenuItem> getWidgetShortcutMenuItems() {
        return this.mWidgetShortcutMenuItems;
    }

    public void setWidgetShortcutMenuItems(List<ShortcutMenuItem> widgetShortcutMenuItems) {
        this.mWidgetShortcutMenuItems = widgetShortcutMenuItems;
    }

    /**
     * This sums the four list sizes; for example, 3 app, 2 system, 0 folder and 1 widget items
     * give 6. The getters return the live lists, so changes made through them change this count.
     */
    public int getAllShortcutMenuItemsSize() {
        return this.mAppShortcutMenuItems.size() + this.mSystemShortcutMenuItems.size() + this.mFolderShortcutMenuItems.size() + this.mWidgetShortcutMenuItems.size();
    }
}

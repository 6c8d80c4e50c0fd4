/*
 * Static hooks for launcher UI events: edit mode, all-apps search, click, drag and close, the
 * shortcut menu, the search bar and widgets. Each writes one debug line and returns nothing. No
 * state is kept, so callers may use them from any thread and in any order.
 */
package com.miui.home.launcher;

import android.util.Log;

// Statistics go to the vendor analytics service, which this host lacks: events are only logged.
public class AnalyticalDataCollector {
    /**
     * One tag is shared by every event, so filtering on it shows them all together.
     */
    private static final String TAG = "AnalyticalDataCollector";

    public static void trackEditMode(String type) {
        // The message is concatenated before Log.d is called, so that cost is paid even when debug
        // output is filtered out.
        Log.d(TAG, "edit mode: " + type);
    }

    public static void trackScreenCellsSizeChanged(String cellsSize) {
        Log.d(TAG, "screen cells size changed: " + cellsSize);
    }

    public static void trackEnterIconCustomizePage(String from) {
        Log.d(TAG, "enter icon customize page from " + from);
    }
    public static void trackAllAppsSearch(String type) {
        Log.d(TAG, "all apps search: " + type);
    }

    public static void trackAllAppsClick(String type) {
        Log.d(TAG, "all apps click: " + type);
    }

    public static void trackShowingShortcutMenuWhenDropIcon(String packageName) {
        Log.d(TAG, "shortcut menu shown on drop: " + packageName);
    }

    public static void trackCancelShortcutMenu(String packageName, String reason) {
        Log.d(TAG, "shortcut menu cancelled: " + packageName + " " + reason);
    }

    public static void trackClickShortcutMenuItem(String packageName, String item) {
        Log.d(TAG, "shortcut menu item clicked: " + packageName + " " + item);
    }

    public static void trackGadgetShow(int gadgetId) {
        Log.d(TAG, "gadget shown: " + gadgetId);
    }

    public static void trackAllAppsClose(String type) {
        Log.d(TAG, "all apps close: " + type);
    }

    /**
     * isThemesShow is an int and is printed as a number, not as true or false.
     */
    public static void trackSearchBarShow(int screenIndex, int isThemesShow) {
        Log.d(TAG, "search bar shown on screen " + screenIndex + " themes " + isThemesShow);
    }

    public static void trackSearchBarXiaoAiShow(int screenIndex, int isThemesShow) {
        Log.d(TAG, "search bar voice assistant shown on screen " + screenIndex + " themes " + isThemesShow);
    }

    /**
     * info.id is read directly, so a null info throws NullPointerException here. The same holds
     * for the next two widget hooks.
     */
    public static void trackRefreshMiuiWidget(android.content.Context context, MIUIWidgetBasicInfo info) {
        Log.d(TAG, "vendor widget refreshed: " + info.id);
    }

    public static void trackClickMiuiWidget(android.content.Context context, MIUIWidgetBasicInfo info) {
        Log.d(TAG, "vendor widget clicked: " + info.id);
    }

    public static void trackClickWidgetMenuItem(Launcher launcher, MIUIWidgetBasicInfo info, String item) {
        // Unlike the two hooks above, this one names the widget by its title rather than its id.
        Log.d(TAG, "widget menu item clicked: " + info.getTitle() + " " + item);
    }

    public static void trackSearchBarSettingClick(int screenIndex, int position, String target) {
        // The three values are joined with commas in the order screen, position, target.
        Log.d(TAG, "search bar setting click: " + screenIndex + ", " + position + ", " + target);
    }

    public static void trackSearchBarTransferShow(String type) {
        Log.d(TAG, "search bar transfer show: " + type);
    }

    public static void trackSearchBarTransferClick(String type) {
        Log.d(TAG, "search bar transfer click: " + type);
    }

    public static void trackAllAppsDrag(String target, String packageName) {
        // The drop target comes first, then the package name after a colon.
        Log.d(TAG, "all apps drag to " + target + ": " + packageName);
    }
}

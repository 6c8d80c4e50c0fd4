/*
 * Builds the fixed list of nodes the layout upgrade places: one widget, one folder holding three
 * app shortcuts, and four more app shortcuts. Each call returns a new list, so callers may change
 * it freely.
 */
package com.miui.home.launcher.upgradelayout;

import com.miui.home.R;
import com.miui.home.launcher.Application;

import java.util.ArrayList;
import java.util.List;

public class UpgradeLayoutItemFactory {

    // the two new first screens (0 and 1); a folder comes before its contents
    public static List<UpgradeLayoutNode> getLayoutItemInfos() {
        List<UpgradeLayoutNode> nodes = new ArrayList<>();
        nodes.add(new UpgradeAppwidgetItemInfo(0, 0, 4, 2, 0, -100L, null, "com.android.alarmclock.DigitalAppWidgetProvider", "com.android.deskclock", 0, null));
        // The folder title is read from string resources through the application instance, so that
        // instance must already exist when this list is built.
        nodes.add(new UpgradeFolderItemInfo(0, 2, 2, 2, 0, Application.getInstance().getString(R.string.new_default_folder_title_tools)));
        // The next three nodes go into the folder just added, at positions 0, 1 and 2 inside it.
        nodes.add(new UpgradeFolderFavoriteInfo(0, "com.android.calculator2.Calculator", "com.android.calculator2"));
        nodes.add(new UpgradeFolderFavoriteInfo(1, "com.android.deskclock.DeskClock", "com.android.deskclock"));
        nodes.add(new UpgradeFolderFavoriteInfo(2, "com.android.soundrecorder.SoundRecorder", "com.android.soundrecorder"));
        // Plain shortcuts that carry container -100 like the widget, not a folder id.
        nodes.add(new UpgradeDesktopFavoriteInfo(2, 2, 0, -100L, "com.android.settings.Settings", "com.android.settings"));
        nodes.add(new UpgradeDesktopFavoriteInfo(3, 2, 0, -100L, "com.android.camera.Camera", "com.android.camera"));
        nodes.add(new UpgradeDesktopFavoriteInfo(0, 0, 1, -100L, "com.android.gallery3d.app.GalleryActivity", "com.android.gallery3d"));
        nodes.add(new UpgradeDesktopFavoriteInfo(1, 0, 1, -100L, "com.android.contacts.activities.PeopleActivity", "com.android.contacts"));
        return nodes;
    }
}

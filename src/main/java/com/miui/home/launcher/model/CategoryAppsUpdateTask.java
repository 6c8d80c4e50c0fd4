/*
 * Changes which apps belong to an existing category. executeDatabase writes config rows for the
 * added apps and removes rows for the removed apps, mirroring each change in the AppInfo objects,
 * and execute then binds the category update.
 */
package com.miui.home.launcher.model;

import android.content.ContentResolver;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CategorySettingHelper;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.LauncherModel;

import java.util.Collection;

public class CategoryAppsUpdateTask extends DatabaseUpdateTask {
    private final Collection<AppInfo> mAdd;
    private final int mCategoryId;
    private final Collection<AppInfo> mRemove;

    public CategoryAppsUpdateTask(int i, Collection<AppInfo> add, Collection<AppInfo> remove) {
        this.mCategoryId = i;
        this.mAdd = add;
        this.mRemove = remove;
    }

    public void execute(LauncherModel launcherModel, AllAppsList allAppsList) {
        bindCategoryUpdate(this.mCategoryId);
    }

    public boolean executeDatabase(LauncherModel launcherModel, AllAppsList allAppsList, AllCategoryList allCategoryList) {
        // Turns off app category updates through the settings helper before editing membership, as
        // CategoryAddTask also does.
        CategorySettingHelper.getInstance().disableAppCategoryUpdateEnable();
        ContentResolver contentResolver = Application.getInstance().getContentResolver();
        for (AppInfo appInfo : this.mAdd) {
            // Each in-memory change happens only when the matching storage call succeeds; a
            // failure affects only that one app.
            if (LauncherCategory.Favorites.addAppCategoryConfig(contentResolver, appInfo.toComponentKey(), this.mCategoryId)) {
                appInfo.addCategory(this.mCategoryId);
            }
        }
        // Removals run after additions, so an app present in both collections ends up without the
        // category if its removal succeeds.
        for (AppInfo appInfo2 : this.mRemove) {
            if (LauncherCategory.Favorites.removeAppCategoryConfig(contentResolver, appInfo2.toComponentKey(), this.mCategoryId)) {
                appInfo2.removeCategory(this.mCategoryId);
            }
        }
        // Always returns true, so the bind runs even when no app changed.
        return true;
    }
}

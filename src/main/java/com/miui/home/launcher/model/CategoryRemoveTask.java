/*
 * Deletes a category and unlinks the given apps from it. executeDatabase removes the category from
 * storage and, only if that succeeds, from the in-memory list. It then removes each app's config
 * row and its in-memory category, and execute binds the removal.
 */
package com.miui.home.launcher.model;

import android.content.ContentResolver;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.LauncherModel;

import java.util.Collection;

public class CategoryRemoveTask extends DatabaseUpdateTask {
    private final Collection<AppInfo> mApps;
    private final int mCategoryId;

    public CategoryRemoveTask(int id,Collection<AppInfo> apps){
        this.mCategoryId=id;
        this.mApps=apps;
    }
    @Override
    public void execute(LauncherModel launcherModel, AllAppsList allApps) {
        bindCategoryRemoved();
    }

    @Override
    public boolean executeDatabase(LauncherModel model, AllAppsList allAppsList, AllCategoryList allCategoryList) {
        ContentResolver resolver=Application.getInstance().getContentResolver();
        // If the storage deletion fails, nothing else changes and false is returned, so no bind
        // happens.
        if (LauncherCategory.Category.removeCategory(resolver, this.mCategoryId)) {
            allCategoryList.removeCategory(this.mCategoryId);
            for (AppInfo appInfo : this.mApps) {
                // An app loses the category in memory only when its config row was actually
                // removed.
                if (LauncherCategory.Favorites.removeAppCategoryConfig(resolver, appInfo.toComponentKey(), this.mCategoryId)) {
                    appInfo.removeCategory(this.mCategoryId);
                }
            }
            return true;
        }
        return false;
    }
}

/*
 * Creates a user-named category and assigns a set of apps to it. executeDatabase turns off app
 * category updates, allocates a new id and the first priority, and inserts the category. On
 * success it adds the category to the in-memory list and links each app to it; execute then binds
 * the addition.
 */
package com.miui.home.launcher.model;

import android.content.ContentResolver;
import android.content.Context;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CategorySettingHelper;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.allapps.category.CategoryInfo;

import java.util.Collection;

public class CategoryAddTask extends DatabaseUpdateTask {
    private final Collection<AppInfo> mApps;
    private final String mName;

    public CategoryAddTask(String str,Collection<AppInfo> apps){
        this.mName=str;
        this.mApps=apps;
    }
    @Override
    public void execute(LauncherModel launcherModel, AllAppsList allApps) {
        bindCategoryAdded();
    }

    @Override
    public boolean executeDatabase(LauncherModel model, AllAppsList allAppsList, AllCategoryList allCategoryList) {
       CategorySettingHelper.getInstance().disableAppCategoryUpdateEnable();
        ContentResolver resolver=((Context) Application.getInstance()).getContentResolver();
        int generateCategoryId=Application.getLauncherApplication().getCategoryProvider().generateNewCategoryId();
        int generateFirstPriority=allCategoryList.generateFirstPriority();
        CategoryInfo categoryInfo=new CategoryInfo(generateCategoryId,this.mName,generateFirstPriority);
        // A null insert result means nothing is added and false is returned, so the bind in
        // DatabaseUpdateTask.run is skipped.
        if (LauncherCategory.Category.addCustomAppCategory(resolver, categoryInfo) != null) {
            allCategoryList.addCategory(categoryInfo);
            for (AppInfo add : this.mApps) {
                // An app gains the category in memory only if its config row was written, which
                // keeps memory in step with storage.
                if (LauncherCategory.Favorites.addAppCategoryConfig(resolver, add.toComponentKey(), generateCategoryId)) {
                    add.addCategory(generateCategoryId);
                }
            }
            return true;
        }
        return false;
    }
}

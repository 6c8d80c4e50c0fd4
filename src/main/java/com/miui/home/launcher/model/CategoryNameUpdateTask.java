/*
 * Renames one app category. executeDatabase writes the new name through the content resolver and
 * mirrors it into the in-memory AllCategoryList, and its return value tells the caller whether
 * anything changed. execute separately binds the rename.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.LauncherModel;

public class CategoryNameUpdateTask extends DatabaseUpdateTask {
    private final int mCategoryId;
    private final String mName;

    public CategoryNameUpdateTask(int categoryId, String name) {
        this.mCategoryId = categoryId;
        this.mName = name;
    }

    @Override
    public void execute(LauncherModel launcherModel, AllAppsList allAppsList) {
        bindCategoryNameUpdate();
    }

    @Override
    public boolean executeDatabase(LauncherModel launcherModel, AllAppsList allAppsList, AllCategoryList allCategoryList) {
        // The in-memory list is touched only after the database write succeeds, so a failed write
        // leaves both unchanged and returns false.
        if (LauncherCategory.Category.updateCategoryName(Application.getInstance().getContentResolver(), this.mCategoryId, this.mName)) {
            allCategoryList.updateCategoryName(this.mCategoryId, this.mName);
            return true;
        }
        return false;
    }
}

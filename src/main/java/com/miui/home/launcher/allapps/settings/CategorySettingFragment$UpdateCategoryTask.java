/*
 * Model task that, when run, reloads the fragment's category list from the model.
 */
package com.miui.home.launcher.allapps.settings;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.model.BaseModelUpdateTask;

class CategorySettingFragment$UpdateCategoryTask extends BaseModelUpdateTask {
    private final CategorySettingFragment mFragment;

    CategorySettingFragment$UpdateCategoryTask(CategorySettingFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void execute(LauncherModel launcherModel, AllAppsList allAppsList) {
        // The reload submits rows to a RecyclerView adapter, so it is moved onto the UI thread.
        runOnUiThread(() -> CategorySettingFragment.getCategoryList(this.mFragment).updateCategoryList());
    }
}

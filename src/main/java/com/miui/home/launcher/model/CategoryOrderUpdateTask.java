/*
 * Stores a chosen category order. Each category's position in the given list becomes its priority,
 * both on the CategoryInfo object and in the database, and the category is then handed to
 * AllCategoryList. execute binds the new order.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.allapps.category.CategoryInfo;

import java.util.List;

public class CategoryOrderUpdateTask extends DatabaseUpdateTask {
    private final List<CategoryInfo> mOrderedList;

    public CategoryOrderUpdateTask(List<CategoryInfo> orderedList) {
        this.mOrderedList = orderedList;
    }

    @Override
    public void execute(LauncherModel launcherModel, AllAppsList allAppsList) {
        bindCategoryOrderUpdate();
    }

    @Override
    public boolean executeDatabase(LauncherModel launcherModel, AllAppsList allAppsList, AllCategoryList allCategoryList) {
        for (int i = 0; i < this.mOrderedList.size(); i++) {
            CategoryInfo info = this.mOrderedList.get(i);
            // Priority is the list index, so for a list [A, B, C] A gets 0 and C gets 2. The
            // caller's CategoryInfo objects are changed in place, so they also see the new
            // priorities.
            info.setPriority(i);
            LauncherCategory.Category.updateCategoryPriority(Application.getInstance().getContentResolver(), info.getCategoryId(), i);
            // Each entry is passed to addCategory only after its priority is set, so the list
            // receives the updated object.
            allCategoryList.addCategory(info);
        }
        // Returns true even for an empty list, where nothing was written.
        return true;
    }
}

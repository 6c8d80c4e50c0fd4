/*
 * One row of the order list: view type 1 carries a category, and type 2 is the trailing row, whose
 * info is null.
 */
package com.miui.home.launcher.allapps.settings;

import com.miui.home.launcher.allapps.category.CategoryInfo;

class CategoryOrderAdapterList$AdapterItem {
    int viewType;
    CategoryInfo categoryInfo;

    CategoryOrderAdapterList$AdapterItem(int viewType, CategoryInfo categoryInfo) {
        this.viewType = viewType;
        this.categoryInfo = categoryInfo;
    }
}

/*
 * Category page whose apps are picked by a category matcher built from the requested category
 * index.
 */
package com.miui.home.launcher.allapps.category.fragment;

import com.miui.home.launcher.util.ItemInfoMatcher;

public class CustomCategoryAppListFragment extends CategoryAppListFragment {

    @Override
    protected ItemInfoMatcher getItemInfoMatcher(int categoryIndex) {
        return ItemInfoMatcher.ofCategory(categoryIndex);
    }
}

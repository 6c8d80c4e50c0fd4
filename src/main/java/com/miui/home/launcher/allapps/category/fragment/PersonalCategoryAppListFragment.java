/*
 * Personal category page that always filters with AllAppsStore.PERSONAL_MATCHER, whatever category
 * index is asked for.
 */
package com.miui.home.launcher.allapps.category.fragment;

import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.util.ItemInfoMatcher;

public class PersonalCategoryAppListFragment extends RecommendCategoryAppListFragment {

    @Override
    public ItemInfoMatcher getItemInfoMatcher(int categoryIndex) {
        return AllAppsStore.PERSONAL_MATCHER;
    }
}

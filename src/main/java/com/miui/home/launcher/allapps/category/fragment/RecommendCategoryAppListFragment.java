package com.miui.home.launcher.allapps.category.fragment;

/** The pages that open the drawer (all apps, or the personal apps beside a work tab). */
public abstract class RecommendCategoryAppListFragment extends CategoryAppListFragment {
}

/*
 * The category id is kept in the fragment arguments, so a fragment recreated by the framework gets
 * it back. onCreate reads the id before calling up, because the parent's onCreate builds the apps
 * list that is then configured from that id. Only positive ids enable the edit row, and the id is
 * handed to getItemInfoMatcher to choose the matcher that fills the list.
 */
package com.miui.home.launcher.allapps.category.fragment;

import android.os.Bundle;
import android.view.View;

import com.miui.home.launcher.allapps.category.AllAppsCategoryListContainer;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.allapps.category.ICategoryView;
import com.miui.home.launcher.util.ItemInfoMatcher;

/** A drawer page listing the apps of one category; the page kind follows the category id. */
public abstract class CategoryAppListFragment extends DrawerAppsListFragment implements ICategoryView {
    private static final String KEY_CATEGORY_ID = "category_id";
    private int mCategoryId;

    protected abstract ItemInfoMatcher getItemInfoMatcher(int categoryIndex);

    public static CategoryAppListFragment newInstance(CategoryInfo info) {
        CategoryAppListFragment fragment;
        // Example: id -3 yields a WorkCategoryAppListFragment, and any id other than -1, -2 or -3
        // yields a CustomCategoryAppListFragment.
        switch (info.getCategoryId()) {
            case AllAppsCategoryListContainer.CATEGORY_ID_ALL:
                fragment = new TotalCategoryAppListFragment();
                break;
            case AllAppsCategoryListContainer.CATEGORY_ID_PERSONAL:
                fragment = new PersonalCategoryAppListFragment();
                break;
            case AllAppsCategoryListContainer.CATEGORY_ID_WORK:
                fragment = new WorkCategoryAppListFragment();
                break;
            default:
                fragment = new CustomCategoryAppListFragment();
                break;
        }
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_ID, info.getCategoryId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, as when it was not made by
        // newInstance.
        this.mCategoryId = requireArguments().getInt(KEY_CATEGORY_ID);
        super.onCreate(savedInstanceState);
        this.mAppsList.setEditItemEnable(this.mCategoryId > 0);
        this.mAppsList.updateItemFilter(getItemInfoMatcher(this.mCategoryId));
    }

    @Override
    public void onClick(View v) {
        // Rows of view type 64 open the category editor for this id instead of being handled as a
        // launch.
        if (this.mRecyclerView.getChildViewHolder(v).getItemViewType() == 64) {
            this.mLauncher.getAppsView().getCategoryContainer().editCategory(this.mCategoryId);
            return;
        }
        super.onClick(v);
    }

    @Override
    public int getCategoryId() {
        return this.mCategoryId;
    }
}

/*
 * Supplies a view pager with one CategoryAppListFragment page for each CategoryInfo in its list,
 * and finds existing page fragments again by tag. Tags take the form
 * android:switcher:<viewPagerId>:<categoryId>, so a tag follows the category's id, not its
 * position. setCategoryList replaces the list and notifies the pager. getItemPosition then reports
 * each fragment's new index, or -2 once its category is gone.
 */
package com.miui.home.launcher.allapps.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miui.home.launcher.allapps.category.fragment.CategoryAppListFragment;
import com.miui.home.library.view.viewpager.FragmentPagerAdapter;

import java.util.ArrayList;

public class AllAppsCategoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * Owned by the adapter: setCategoryList copies into it, while getCategoryList hands out the
     * live list.
     */
    private ArrayList<CategoryInfo> mCategoryList = new ArrayList<>();
    private final FragmentManager mFragmentManager;
    private final int mViewPagerId;

    ArrayList<CategoryInfo> getCategoryList() {
        return this.mCategoryList;
    }

    protected String makeFragmentName(int viewId, long id) {
        // Replaces the base naming, using the id argument as a list index, so it must be below
        // getCount(). Example: viewId 5 and id 1, where the category at index 1 has id 42, gives
        // android:switcher:5:42.
        return makeFragmentNameByCategoryId(viewId, this.mCategoryList.get((int) id).getCategoryId());
    }

    ICategoryView getCategoryViewByIndex(int index) {
        ICategoryView categoryView = null;
        // An empty list has no pages, so there is nothing to look up and no index to read.
        if (getCount() <= 0) {
            return null;
        }
        // Null when the fragment for that page has not been created or added yet.
        Fragment fragment = this.mFragmentManager.findFragmentByTag(makeFragmentName(this.mViewPagerId, index));
        if (fragment != null) {
            categoryView = (ICategoryView) fragment;
        }
        return categoryView;
    }

    ICategoryView getCategoryViewByCategoryId(int categoryId) {
        ICategoryView categoryView = null;
        Fragment fragment = this.mFragmentManager.findFragmentByTag(makeFragmentNameByCategoryId(this.mViewPagerId, categoryId));
        if (fragment != null) {
            categoryView = (ICategoryView) fragment;
        }
        return categoryView;
    }

    void setCategoryList(ArrayList<CategoryInfo> categoryList) {
        this.mCategoryList.clear();
        this.mCategoryList.addAll(categoryList);
        notifyDataSetChanged();
    }

    AllAppsCategoryPagerAdapter(FragmentManager fragmentManager, int viewPagerId) {
        super(fragmentManager);
        this.mFragmentManager = fragmentManager;
        this.mViewPagerId = viewPagerId;
    }

    public Fragment getItem(int i) {
        return CategoryAppListFragment.newInstance(this.mCategoryList.get(i));
    }

    public int getItemPosition(Object object) {
        // Every object the pager passes in is cast to ICategoryView, so the pager's items must be
        // fragments that implement it.
        int categoryId = ((ICategoryView) object).getCategoryId();
        for (int i = 0; i < this.mCategoryList.size(); i++) {
            if (this.mCategoryList.get(i).getCategoryId() == categoryId) {
                return i;
            }
        }
        // -2 for a fragment whose category is no longer in the list.
        return -2;
    }

    public int getCount() {
        return this.mCategoryList.size();
    }

    public CharSequence getPageTitle(int position) {
        return this.mCategoryList.get(position).getCategoryName();
    }

    /**
     * Searches the live fragments rather than the list, so it returns -1 for a category whose page
     * fragment does not exist yet.
     */
    int getPageIndex(int categoryId) {
        for (int j = 0; j < getCount(); j++) {
            ICategoryView view = getCategoryViewByIndex(j);
            if (view != null && view.getCategoryId() == categoryId) {
                return j;
            }
        }
        return -1;
    }

    private String makeFragmentNameByCategoryId(int viewId, int categoryId) {
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewId);
        sb.append(":");
        sb.append(categoryId);
        return sb.toString();
    }
}

/*
 * Supplies ViewPager pages as fragments that outlive page changes. The pager must call
 * startUpdate, then the item calls, then finishUpdate: instantiateItem and destroyItem collect
 * add, attach and detach steps in one pending transaction, and finishUpdate commits it. A fragment
 * is found again by the tag that makeFragmentName builds from the container id and getItemId. Only
 * the fragment last passed to setPrimaryItem keeps its menu visible.
 */
package com.miui.home.library.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/** Pages that are fragments, each kept in the fragment manager under the tag makeFragmentName gives. */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem. It is created lazily on first
     * use and reset to null after finishUpdate commits it.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * Fragment whose menu is visible. It is null until setPrimaryItem runs, and again after that
     * fragment is destroyed.
     */
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * By default the id is the position, so a tag finds the right fragment only while each
     * position keeps holding the same page.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * For example, container id 7 and item id 2 give the tag "android:switcher:7:2".
     */
    protected String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is needed because it is both the target of add and part of every tag.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), getItemId(position));
        Fragment fragment = this.mFragmentManager.findFragmentByTag(name);
        // A fragment with this tag was detached earlier. Reattaching it reuses that instance, and
        // getItem is not called again.
        if (fragment != null) {
            this.mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.mCurTransaction.add(container.getId(), fragment, name);
        }
        // A new or reattached page that isn't primary starts with its menu hidden until
        // setPrimaryItem selects it.
        if (fragment != this.mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        // Detaching rather than removing keeps the fragment in the manager under its tag, so
        // instantiateItem can find it later.
        this.mCurTransaction.detach((Fragment) object);
        // With the primary reference cleared, the next setPrimaryItem treats whatever fragment it
        // gets as a change and shows that fragment's menu.
        if (object == this.mCurrentPrimaryItem) {
            this.mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.mCurrentPrimaryItem) {
            if (this.mCurrentPrimaryItem != null) {
                this.mCurrentPrimaryItem.setMenuVisibility(false);
            }
            fragment.setMenuVisibility(true);
            this.mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.mCurTransaction != null) {
            // The commit is synchronous, so fragment views exist before the pager matches them in
            // isViewFromObject. Because it allows state loss, it doesn't throw after state is
            // saved.
            this.mCurTransaction.commitNowAllowingStateLoss();
            this.mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page by identity: the fragment's root view must be this exact view.
        return ((Fragment) object).getView() == view;
    }
}

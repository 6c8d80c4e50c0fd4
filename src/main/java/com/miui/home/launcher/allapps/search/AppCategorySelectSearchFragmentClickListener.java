/*
 * Click listener that hands each click on the view it is attached to over to
 * AppCategorySelectSearchFragment.onSearchClick, passing the clicked view along unchanged.
 */
package com.miui.home.launcher.allapps.search;

import android.view.View;
import android.view.View.OnClickListener;

public final class AppCategorySelectSearchFragmentClickListener implements View.OnClickListener {
    private final AppCategorySelectSearchFragment mFragment;

    public AppCategorySelectSearchFragmentClickListener(AppCategorySelectSearchFragment appCategorySelectSearchFragment) {
        this.mFragment = appCategorySelectSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        this.mFragment.onSearchClick(view);
    }
}

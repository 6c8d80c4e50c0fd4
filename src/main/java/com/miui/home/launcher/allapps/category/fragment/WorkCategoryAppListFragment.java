/*
 * Work profile category page with its own layout, filtered by AllAppsStore.WORK_MATHER. After the
 * base view setup it adds the work shade to the spring container. On Android P and later it
 * inflates and refreshes a footer from a view stub.
 */
package com.miui.home.launcher.allapps.category.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.WorkFooterContainer;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.ItemInfoMatcher;

public class WorkCategoryAppListFragment extends CategoryAppListFragment {

    @Override
    protected ItemInfoMatcher getItemInfoMatcher(int categoryIndex) {
        return AllAppsStore.WORK_MATHER;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.apps_category_work_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, which the use of mSpringContainer here depends on.
        mSpringContainer.addSpringView(R.id.work_shade);
        ViewStub footerStub = (ViewStub)view.findViewById(R.id.footer_container_stub);
        // The stub stays uninflated below Android P, so no WorkFooterContainer exists there.
        if (shouldShowWorkFooter()) {
            WorkFooterContainer container = (WorkFooterContainer)footerStub.inflate();
            container.refreshViewStatus();
        }
    }

    /**
     * The footer depends only on the platform level, Utilities.ATLEAST_P.
     */
    private boolean shouldShowWorkFooter() {
        return Utilities.ATLEAST_P;
    }
}

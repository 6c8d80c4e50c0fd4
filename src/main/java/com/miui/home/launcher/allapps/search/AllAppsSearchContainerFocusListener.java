/*
 * Focus listener that passes each focus change of the view it is set on, both the view and its new
 * focus state, to AllAppsSearchContainer.onSearchFocusChange.
 */
package com.miui.home.launcher.allapps.search;

import android.view.View;
import android.view.View.OnFocusChangeListener;

public final class AllAppsSearchContainerFocusListener implements View.OnFocusChangeListener {
    private final AllAppsSearchContainer mContainer;

    public AllAppsSearchContainerFocusListener(AllAppsSearchContainer allAppsSearchContainer) {
        this.mContainer = allAppsSearchContainer;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        this.mContainer.onSearchFocusChange(view, z);
    }
}

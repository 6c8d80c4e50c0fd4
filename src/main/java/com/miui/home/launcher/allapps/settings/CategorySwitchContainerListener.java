/*
 * Click listener for the row holding the category switch. Each click calls
 * CategorySettingFragment.onSwitchContainerClick, which flips the switch, so tapping anywhere on
 * the row toggles it.
 */
package com.miui.home.launcher.allapps.settings;

import android.view.View;
import android.view.View.OnClickListener;

public final class CategorySwitchContainerListener implements View.OnClickListener {
    private final CategorySettingFragment mFragment;

    public CategorySwitchContainerListener(CategorySettingFragment categorySettingFragment) {
        this.mFragment = categorySettingFragment;
    }

    @Override
    public final void onClick(View view) {
        this.mFragment.onSwitchContainerClick(view);
    }
}

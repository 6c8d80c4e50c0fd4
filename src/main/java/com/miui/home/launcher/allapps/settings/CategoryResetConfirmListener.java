/*
 * Dialog button listener for the reset confirmation. Pressing the button it is set on calls
 * CategorySettingFragment.onResetCategoryConfirmed with the dialog and the which-button value.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public final class CategoryResetConfirmListener implements DialogInterface.OnClickListener {
    private final CategorySettingFragment mFragment;

    public CategoryResetConfirmListener(CategorySettingFragment categorySettingFragment) {
        this.mFragment = categorySettingFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.mFragment.onResetCategoryConfirmed(dialog, which);
    }
}

/*
 * Dialog button listener that carries the id of the category to remove and passes it, with the
 * dialog and the button, to the fragment's onRemoveCategoryConfirmed.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.DialogInterface;

public final class CategoryRemoveConfirmListener implements DialogInterface.OnClickListener {
    private final CategorySettingFragment mFragment;
    private final int mCategoryId;

    public CategoryRemoveConfirmListener(CategorySettingFragment categorySettingFragment, int categoryId) {
        this.mFragment = categorySettingFragment;
        this.mCategoryId = categoryId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.mFragment.onRemoveCategoryConfirmed(this.mCategoryId, dialog, which);
    }
}

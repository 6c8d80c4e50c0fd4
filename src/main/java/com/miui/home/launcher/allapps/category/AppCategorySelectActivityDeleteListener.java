/*
 * Dialog click listener that keeps a category id and its app collection from construction and, on
 * a button press, passes them with the dialog and button index to the activity's delete handler.
 */
package com.miui.home.launcher.allapps.category;

import android.content.DialogInterface;

import java.util.Collection;

public final class AppCategorySelectActivityDeleteListener implements DialogInterface.OnClickListener {
    private final AppCategorySelectActivity activity;
    private final int categoryId;
    private final Collection apps;

    public AppCategorySelectActivityDeleteListener(AppCategorySelectActivity activity, int categoryId, Collection apps) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.apps = apps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity._lambda$onDelete$0$AppCategorySelectActivity(categoryId, apps, dialog, which);
    }
}

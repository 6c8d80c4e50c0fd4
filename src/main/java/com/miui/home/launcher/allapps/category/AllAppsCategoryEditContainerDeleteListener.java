/*
 * Dialog click listener that keeps a category id and its app collection from construction and,
 * when a dialog button is pressed, passes them with the dialog and button index to the edit
 * container's delete handler.
 */
package com.miui.home.launcher.allapps.category;

import android.content.DialogInterface;

import java.util.Collection;

public final class AllAppsCategoryEditContainerDeleteListener implements DialogInterface.OnClickListener {
    private final AllAppsCategoryEditContainer container;
    private final int categoryId;
    private final Collection apps;

    public AllAppsCategoryEditContainerDeleteListener(AllAppsCategoryEditContainer container, int categoryId, Collection apps) {
        this.container = container;
        this.categoryId = categoryId;
        this.apps = apps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        container._lambda$onDelete$1$AllAppsCategoryEditContainer(categoryId, apps, dialog, which);
    }
}

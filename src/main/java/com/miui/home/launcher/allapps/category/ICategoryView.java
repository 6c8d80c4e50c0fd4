/*
 * What the container needs from a drawer page: its id, its list, an app lookup and a reset.
 */
package com.miui.home.launcher.allapps.category;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.AppInfo;

/** A page of the drawer showing one category's apps. */
public interface ICategoryView {
    int getCategoryId();

    RecyclerView getActiveRecyclerView();

    boolean locateApp(AppInfo info);

    void resetView();
}

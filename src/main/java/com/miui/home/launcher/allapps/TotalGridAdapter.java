/*
 * Extends the all-apps grid adapter so that binding a cell can start an icon load for its app.
 * When a cell of view type 2 is bound and its app has no icon drawable yet, an asynchronous load
 * is requested. The consumer for that load is built from this adapter, the app and the bound
 * position. The rebind method takes the same app and position and checks them against the current
 * list before it refreshes that cell.
 */
package com.miui.home.launcher.allapps;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

/** The grid of the all-apps page: an app whose icon is not loaded yet gets it loaded and its cell bound again. */
public class TotalGridAdapter extends AllAppsGridAdapter {

    public TotalGridAdapter(Launcher launcher, AlphabeticalAppsList apps, AllAppsColorMode allAppsColorMode, int backgroundAlpha) {
        super(launcher, apps, allAppsColorMode, backgroundAlpha);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo info = getItem(position).appInfo;
        // Only view type 2 cells start a load, and only while the app's drawable is null, so a
        // bind that comes after the icon is set requests nothing.
        if (holder.getItemViewType() == 2 && info.getIconDrawable() == null) {
            info.getIconAsync(this.mLauncher, Application.getLauncherApplication().getIconCache(), null, new TotalGridAdapterIconConsumer(this, info, position));
        }
    }

    /**
     * Gets the app and the index that were captured at bind time, not the ones current when the
     * icon arrives.
     */
    public void _lambda$new$0$TotalGridAdapter(AppInfo info, int index, Drawable icon) {
        // The list may have changed while the icon loaded; only a cell still showing that app is bound again.
        if (index < getItemCount() && getItem(index).appInfo == info) {
            // Example: an app bound at index 12 is not rebound if the list has shrunk to 10 items,
            // and not if index 12 now holds a different app.
            notifyItemChanged(index);
        }
    }
}

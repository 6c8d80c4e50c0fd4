/*
 * Feeds a folder's shortcuts to an adapter view, one ShortcutIcon per entry of the folder's
 * contents, in order. preloadViews can build the icons ahead of time and cache them by position.
 * getView hands out each cached view once, when the view asks for a position without a recycled
 * view. Otherwise it reuses a recycled ShortcutIcon or inflates a new one, then binds the item to
 * it.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miui.home.R;

public class ShortcutsAdapter extends BaseAdapter {
    private final Context mContext;
    private final FolderInfo mInfo;

    public ShortcutsAdapter(Context context, FolderInfo info) {
        this.mContext = context;
        this.mInfo = info;
    }

    @Override
    public int getCount() {
        return this.mInfo.contents.size();
    }

    @Override
    public ShortcutInfo getItem(int position) {
        return this.mInfo.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's database id is used as the row id.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Launcher launcher = Application.getLauncher();
        if (convertView == null) {
            // A cached view is taken once and dropped from the cache, so a later call for the same
            // position builds a fresh icon unless preloadViews runs again.
            convertView = this.mPreloadedViews.get(position);
            this.mPreloadedViews.remove(position);
        }
        // A recycled view that is not a ShortcutIcon, or no view at all, leads to a new icon from
        // the shortcut layout.
        ShortcutIcon icon = convertView instanceof ShortcutIcon ? (ShortcutIcon) convertView : ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, launcher, parent);
        icon.updateInfo(launcher, getItem(position));
        return icon;
    }
    private final android.util.SparseArray<View> mPreloadedViews = new android.util.SparseArray<>();

    public void preloadViews(ViewGroup parent) {
        for (int i = 0; i < getCount(); i++) {
            // Only empty positions are built: getView finds nothing cached there, inflates a new
            // icon, and the icon is then stored under that position.
            if (this.mPreloadedViews.get(i) == null) {
                this.mPreloadedViews.put(i, getView(i, null, parent));
            }
        }
    }
}

/*
 * Turns the seat list's adapter items into views for the list dock, reading count, type and data
 * afresh from the same HotSeatsList adapter-item list on every call. Outline and shortcut views
 * are built once per holder and refilled on each bind. A folder holder starts empty and gets a new
 * folder icon on every bind. Long clicks on either kind of icon go to the content view.
 */
package com.miui.home.launcher.hotseats;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.FolderIcon;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;

// makes the list dock's seats: an icon for each item and recommended app, an empty outline where a drag would land
public class HotSeatsListContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Launcher mLauncher;
    private final HotSeatsList mSeatsList;
    private final HotSeatsListContent mContent;

    public HotSeatsListContentAdapter(Launcher launcher, HotSeatsList seatsList, HotSeatsListContent content) {
        this.mLauncher = launcher;
        this.mSeatsList = seatsList;
        this.mContent = content;
    }

    // drops land among the dock's own items, not among the recommended apps
    public boolean canDropOver(int position) {
        // The upper bound is inclusive so a drop can land after the last dock item: with 3 dock
        // items, positions 0 to 3 pass and 4, the first slot past them, fails.
        return position >= 0 && position <= this.mSeatsList.getItemInfoList().size();
    }

    @Override
    public int getItemCount() {
        return this.mSeatsList.getAdapterItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.mSeatsList.getAdapterItems().get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlexboxItemContainer container = new FlexboxItemContainer(parent.getContext());
        // The view type picks the child. An outline gets a bare ImageView, and a folder gets
        // nothing yet because its icon needs the FolderInfo known only at bind time. Every other
        // type gets a shortcut icon that later binds reuse.
        if (viewType == HotSeatsList.TYPE_OUTLINE) {
            container.addView(new ImageView(parent.getContext()));
        } else if (viewType != HotSeatsList.TYPE_FOLDER) {
            ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this.mLauncher, container);
            // The listener is set before onWallpaperColorChanged runs, so it is in place for that
            // first call.
            icon.setColorModeChangeListener(new _$$Lambda$HotSeatsListContentAdapter$iGiX3qwEejNxWTcFxtnHEcm6n_M(this, icon));
            icon.onWallpaperColorChanged();
            container.addView(icon);
        }
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotSeatsList.AdapterItem item = this.mSeatsList.getAdapterItems().get(position);
        FlexboxItemContainer container = (FlexboxItemContainer) holder.itemView;
        // Child 0 is the ImageView added at creation, because this holder was made for the same
        // view type.
        if (item.viewType == HotSeatsList.TYPE_OUTLINE) {
            ((ImageView) container.getChildAt(0)).setImageDrawable(item.outline);
        } else if (item.viewType == HotSeatsList.TYPE_FOLDER) {
            // A recycled folder holder still holds the previous folder icon, so it is cleared
            // before a new one is inflated for this item's FolderInfo.
            container.removeAllViews();
            FolderIcon folderIcon = FolderIcon.fromXml(R.layout.folder_icon_1x1_dock, this.mLauncher, container, (FolderInfo) item.itemInfo);
            folderIcon.setOnLongClickListener(this.mContent);
            container.addView(folderIcon);
        } else {
            ShortcutIcon icon = (ShortcutIcon) container.getChildAt(0);
            icon.updateInfo(this.mLauncher, (ShortcutInfo) item.itemInfo);
            // A recycled icon is shown again, whatever visibility it was last left with.
            icon.setVisibility(android.view.View.VISIBLE);
            icon.setOnLongClickListener(this.mContent);
        }
    }

    // the dock's titles stay readable: dark on a light wallpaper, white on a dark one
    void _lambda$onCreateViewHolder$1$HotSeatsListContentAdapter(ShortcutIcon icon, boolean isLightMode) {
        icon.setTextColor(isLightMode ? 0xcc000000 : 0xffffffff);
    }
}

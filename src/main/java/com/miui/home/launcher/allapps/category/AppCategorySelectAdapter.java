/*
 * Shows a category's selectable apps in a grid with checkboxes. Rows come from an AsyncListDiffer
 * fed by submitList, while AppCategorySelectAdapterList supplies the diff config and records which
 * apps are checked. View type 1 is an app icon filling one grid cell; types 2 (section header) and
 * 3 (add tip) fill the whole row. The adapter owns its GridLayoutManager, whose column count
 * follows DeviceConfig and is re-read in refreshSpanCount. A click flips the checkbox, switches on
 * update animations and stores the new state in the list, where getAddApps and getRemoveApps read
 * it back.
 */
package com.miui.home.launcher.allapps.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.AdapterListUpdateCallback;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.allapps.category.AppCategorySelectAdapterList.AdapterItem;
import com.miui.home.launcher.graphics.drawable.MamlCompat;
import com.miui.home.launcher.view.EditCheckBox;

import java.util.Collection;
import java.util.List;

public class AppCategorySelectAdapter extends RecyclerView.Adapter<AppCategorySelectAdapter.ViewHolder> {
    /**
     * Holds the selection state and the diff config; the rows actually displayed are read only
     * from mDifferList.
     */
    private final AppCategorySelectAdapterList mApps;
    /**
     * Grid column count, also used as the span of header and tip rows.
     */
    private int mAppsPerRow;
    private int mBackgroundAlpha;
    private AllAppsColorMode mColorMode;
    private final Context mContext;
    /**
     * getItemCount and getItem both index its current list, which changes only when a submitted
     * diff is published.
     */
    private AsyncListDiffer<AdapterItem> mDifferList;
    private final GridLayoutManager mGridLayoutMgr;
    private final LayoutInflater mLayoutInflater;
    private AppSelectListUpdateCallback mUpdateCallback;

    public class GridSpanSizer extends GridLayoutManager.SpanSizeLookup {
        public GridSpanSizer() {
        }

        /**
         * With 5 columns an icon spans 1 cell, so five fit in a row, while a header or tip spans
         * all 5.
         */
        public int getSpanSize(int position) {
            if (AppCategorySelectAdapter.this.getItem(position).viewType == 1) {
                return 1;
            }
            return AppCategorySelectAdapter.this.mAppsPerRow;
        }
    }

    /**
     * Passes diff results to the adapter and exposes mAnimEnable through isAnimEnable; the flag
     * starts false and setAnimEnable turns it on.
     */
    private class AppSelectListUpdateCallback extends AdapterListUpdateCallback {
        private boolean mAnimEnable;

        AppSelectListUpdateCallback(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        protected boolean isAnimEnable() {
            return this.mAnimEnable;
        }

        void setAnimEnable(boolean animEnable) {
            this.mAnimEnable = animEnable;
        }
    }

    static class IconViewHolder extends ViewHolder {
        EditCheckBox checkBox;
        ImageView icon;
        TextView title;

        IconViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.checkBox = (EditCheckBox) itemView.findViewById(R.id.container_checkbox);
        }

        public boolean isChecked() {
            return this.checkBox.isChecked();
        }

        /**
         * Also sets the title's content description to the checked or unchecked string filled with
         * the title text, so accessibility announces the state.
         */
        public void setChecked(boolean checked, boolean animated) {
            this.checkBox.setChecked(checked, animated);
            TextView textView = this.title;
            Application instance = Application.getInstance();
            int i = checked ? R.string.check_box_checked_description : R.string.check_box_unchecked_description;
            textView.setContentDescription(instance.getString(i, new Object[]{this.title.getText()}));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AppCategorySelectAdapter(Context context, AppCategorySelectAdapterList apps, AllAppsColorMode colorMode, int backgroundAlpha) {
        this.mContext = context;
        this.mApps = apps;
        this.mAppsPerRow = DeviceConfig.getCellCountXDrawerMode();
        // Vertical, non-reversed grid whose span count equals the column count.
        this.mGridLayoutMgr = new GridLayoutManager(this.mContext, this.mAppsPerRow, 1, false);
        this.mGridLayoutMgr.setSpanSizeLookup(new GridSpanSizer());
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mColorMode = colorMode;
        this.mBackgroundAlpha = backgroundAlpha;
        this.mUpdateCallback = new AppSelectListUpdateCallback(this);
        // Diffs use the list's config, and changes reach this adapter through mUpdateCallback.
        this.mDifferList = new AsyncListDiffer(this.mUpdateCallback, this.mApps.getDifferConfig());
        refreshSpanCount();
    }

    public AppCategorySelectAdapterList getAppsList() {
        return this.mApps;
    }

    public void setAnimEnable(boolean animEnable) {
        this.mUpdateCallback.setAnimEnable(animEnable);
    }

    void checkList(List<AppInfo> add, List<AppInfo> remove) {
        this.mApps.setChecked(add, remove);
    }

    Collection<AppInfo> getSelectedApps() {
        return this.mApps.getSelectedApps();
    }

    public List<AppInfo> getAddApps() {
        return this.mApps.getAddApps();
    }

    public List<AppInfo> getRemoveApps() {
        return this.mApps.getRemoveApps();
    }

    public void setColorMode(AllAppsColorMode colorMode, int backgroundAlpha) {
        this.mColorMode = colorMode;
        this.mBackgroundAlpha = backgroundAlpha;
        // Rebinds every row so text colors and the tip drawable use the new mode and alpha.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The callback needs the RecyclerView while attached; it is released in
        // onDetachedFromRecyclerView.
        this.mUpdateCallback.onAttachedToRecyclerView(recyclerView);
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.mUpdateCallback.onDetachedFromRecyclerView();
    }

    public int getItemCount() {
        return this.mDifferList.getCurrentList().size();
    }

    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    public GridLayoutManager getLayoutManager() {
        return this.mGridLayoutMgr;
    }

    /**
     * Any view type other than 1, 2 or 3 throws, naming the type in the message.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View icon = this.mLayoutInflater.inflate(R.layout.select_app_icon, parent, false);
                // Icon cells get the drawer's cell height when inflated; onBindViewHolder corrects
                // it if the config has changed since.
                icon.getLayoutParams().height = DeviceConfig.getAllAppsCellHeight();
                return new IconViewHolder(icon);
            case 2:
                return new ViewHolder(this.mLayoutInflater.inflate(R.layout.all_apps_section, parent, false));
            case 3:
                return new ViewHolder(this.mLayoutInflater.inflate(R.layout.app_category_add_tip_layout, parent, false));
            default:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Unexpected view type:");
                stringBuilder.append(viewType);
                throw new RuntimeException(stringBuilder.toString());
        }
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                AdapterItem item = getItem(position);
                AppInfo info = item.app;
                IconViewHolder ivh = (IconViewHolder) holder;
                // A cached drawable is shown at once; otherwise it loads through the icon cache
                // and the callback sets it on the captured holder. Both paths pass the drawable
                // through MamlCompat.onResume first.
                if (info.getIconDrawable() != null) {
                    MamlCompat.onResume(info.getIconDrawable());
                    ivh.icon.setImageDrawable(info.getIconDrawable());
                } else {
                    info.getIconAsync(this.mContext, Application.getLauncherApplication().getIconCache(), info.getIconDrawable(), (Drawable drawable) -> {
                        MamlCompat.onResume(drawable);
                        ivh.icon.setImageDrawable(drawable);
                    });
                }
                // Extra padding applies only when DeviceConfig reports new icons; otherwise
                // padding is left unchanged.
                if (DeviceConfig.isNewIcons()) {
                    int padding = DeviceConfig.getIconImageViewPadding();
                    ivh.icon.setPadding(padding, padding, padding, padding);
                }
                ivh.title.setTextColor(this.mColorMode.getAppTextColor(this.mContext, this.mBackgroundAlpha));
                ivh.title.setText(info.getTitle(this.mContext));
                // Bound without animation so scrolling and rebinding never animate; only the click
                // path animates.
                ivh.setChecked(item.selected, false);
                // Turns animation on before the toggle, flips the view first, then reads the new
                // state back to record it in the list.
                ivh.itemView.setOnClickListener(view -> {
                    setAnimEnable(true);
                    ivh.setChecked(!ivh.isChecked(), true);
                    this.mApps.setChecked(info, ivh.isChecked());
                });
                // The height is rewritten only when the measured height differs from the current
                // cell height, for example after the cell height setting changes.
                if (ivh.itemView.getMeasuredHeight() == DeviceConfig.getAllAppsCellHeight()) {
                    return;
                }
                ivh.itemView.getLayoutParams().height = DeviceConfig.getAllAppsCellHeight();
                return;
            case 2:
                TextView sectionTextView = (TextView) holder.itemView;
                sectionTextView.setTextColor(this.mColorMode.getAppTextColor(this.mContext, this.mBackgroundAlpha));
                sectionTextView.setText(getItem(position).section);
                return;
            case 3:
                ((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(null, this.mColorMode.getSearchEmptyDrawable(this.mContext, this.mBackgroundAlpha), null, null);
                ((TextView) holder.itemView).setTextColor(this.mColorMode.getAppTextColor(this.mContext, this.mBackgroundAlpha));
                return;
            default:
                return;
        }
    }

    public AdapterItem getItem(int position) {
        // Positions index the differ's published list, which can lag behind mApps until a pending
        // diff is applied.
        return (AdapterItem) this.mDifferList.getCurrentList().get(position);
    }

    public void refreshSpanCount() {
        this.mAppsPerRow = DeviceConfig.getCellCountXDrawerMode();
        // The span change feeds GridSpanSizer, which reads mAppsPerRow for header and tip rows.
        this.mGridLayoutMgr.setSpanCount(this.mAppsPerRow);
    }

    void submitList(List<AdapterItem> itemList) {
        // The diff runs asynchronously; getItemCount and getItem see the new list only once it is
        // published.
        this.mDifferList.submitList(itemList);
    }
}

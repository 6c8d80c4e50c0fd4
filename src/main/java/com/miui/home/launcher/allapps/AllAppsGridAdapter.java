/*
 * Feeds the all-apps RecyclerView grid from a list of adapter items, where each item's view type
 * is a bit flag: 2 app icon, 4 no-search-result, 8 category header, 16 divider, 32 market-search
 * row, 64 edit-folder. Any other type is created and bound by BranchClientImplement. Items live
 * only in an AsyncListDiffer, so submitList hands over a new list and the diff result reaches
 * RecyclerView through AllAppsListUpdateCallback, which wraps it in the before/after hooks.
 * GridSpanSizer gives icon types one span and every other type a full row of mAppsPerRow spans.
 * Cell height, color mode and background alpha are stored in fields and applied at bind time, so
 * changing them rebinds every item.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.globallauncher.BranchClientImplement;
import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.allapps.search.AllAppsSearchBarController;
import com.miui.home.launcher.util.PackageManagerHelper;
import com.miui.home.launcher.util.typeface.TypefaceIconView;
import com.miui.home.library.mirror.MirrorManagerCompat;

import java.util.List;

/**
 * Implements ItemPaddingSetter through setItemPadding, which only sets padding for divider rows.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.ViewHolder> implements ItemPaddingSetter {

    protected final Launcher mLauncher;

    private final AlphabeticalAppsList mApps;
    private final GridLayoutManager mGridLayoutMgr;
    private final LayoutInflater mLayoutInflater;
    private AllAppsListUpdateCallback mUpdateCallback;
    /**
     * While true, isAnimEnable returns false, so list updates are applied without item animations.
     */
    public boolean isColorSelecting = false;

    /**
     * Forwards the superclass's before/after hooks to this adapter's overridable beforeNotifyData
     * and afterNotifyData.
     */
    private class AllAppsListUpdateCallback extends AdapterListUpdateCallback {
        AllAppsListUpdateCallback(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        protected void beforeNotifyData() {
            AllAppsGridAdapter.this.beforeNotifyData();
        }

        @Override
        protected void afterNotifyData() {
            AllAppsGridAdapter.this.afterNotifyData();
        }

        @Override
        protected boolean isAnimEnable() {
            // Animations need all three conditions: launcher in the ALL_APPS state, launcher
            // visible, and no color selection in progress.
            return AllAppsGridAdapter.this.mLauncher.isInState(LauncherState.ALL_APPS)
                    && AllAppsGridAdapter.this.mLauncher.isVisible()
                    && !isColorSelecting;
        }
    }

    /**
     * getItem, getItemCount and getItems all read this differ's current list, not mApps.
     */
    private AsyncListDiffer<BaseAlphabeticalAppsList.AdapterItem> mDifferList;

    protected View.OnClickListener mIconClickListener;
    protected View.OnLongClickListener mLongClickListener;
    protected View.OnFocusChangeListener mIconFocusListener;
    /**
     * Stays 0 until refreshSpanCount is called, and full-width rows span this many columns.
     */
    private int mAppsPerRow;
    protected int mCellHeight;

    private String mMarketSearchMessage;
    private Drawable mMarketSearchDrawable;
    private Intent mMarketSearchIntent;
    private AllAppsColorMode mAllAppsColorMode;
    private int mBackgroundAlpha;
    /**
     * Recorded on every submitList call; protected so subclasses can read it.
     */
    protected boolean mNeedReverse = false;
    private BindViewCallback mBindViewCallback;
    private AllAppsSearchBarController mSearchBarController;

    public AllAppsGridAdapter(Launcher launcher, AlphabeticalAppsList apps,
                              AllAppsColorMode allAppsColorMode, int backgroundAlpha) {
        mLauncher = launcher;
        mApps = apps;
        // The layout manager starts with a span count of 1, so refreshSpanCount must set the real
        // column count.
        mGridLayoutMgr = new AppsGridLayoutManager(launcher);
        mGridLayoutMgr.setSpanSizeLookup(new GridSpanSizer());
        mLayoutInflater = LayoutInflater.from(launcher);
        mUpdateCallback = new AllAppsListUpdateCallback(this);
        // The diff config from mApps decides when two adapter items count as the same item or the
        // same content.
        mDifferList = new AsyncListDiffer<>(mUpdateCallback, mApps.getDifferConfig());
        mCellHeight = DeviceConfig.getAllAppsCellHeight();
        mAllAppsColorMode = allAppsColorMode;
        mBackgroundAlpha = backgroundAlpha;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class SearchMarketViewHolder extends ViewHolder {
        ImageView icon;
        TextView text;
        TypefaceIconView arrow;

        SearchMarketViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.search_market_icon);
            text = itemView.findViewById(R.id.search_market_text);
            arrow = itemView.findViewById(R.id.search_go_icon);
        }
    }

    public void afterNotifyData() {

    }

    public void beforeNotifyData() {

    }

    /**
     * Indexes the differ's current list, so a position outside it throws from List.get.
     */
    public BaseAlphabeticalAppsList.AdapterItem getItem(int position) {
        return mDifferList.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDifferList.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    public List<BaseAlphabeticalAppsList.AdapterItem> getItems() {
        return mDifferList.getCurrentList();
    }

    public GridLayoutManager getLayoutManager() {
        return mGridLayoutMgr;
    }

    /**
     * Only types 2, 64 and 16 have a known height here. Icons share the cell height and dividers
     * use a dimension resource; any other type throws, so callers must filter first.
     */
    public int getViewHolderHeight(Context context, int viewType) {
        switch (viewType) {
            case 2:
            case 64:
                return this.mCellHeight;
            case 16:
                return context.getResources().getDimensionPixelSize(R.dimen.all_app_no_search_result);
            default:
                throw new RuntimeException("Unexpected view type");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The update callback needs the attached RecyclerView, and onDetachedFromRecyclerView
        // releases it again.
        mUpdateCallback.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copies the style into locals so every color in one bind comes from the same mode and
        // alpha pair.
        final AllAppsColorMode colorMode = mAllAppsColorMode;
        final int backgroundAlpha = mBackgroundAlpha;
        switch (holder.getItemViewType()) {
            case 2: { // app icon
                AppInfo info = getItem(position).appInfo;
                ShortcutIcon icon = (ShortcutIcon) holder.itemView;
                icon.setTextColor(colorMode.getAppTextColor(mLauncher, backgroundAlpha));
                icon.bindAppInfo(mLauncher, info);
                icon.setVisibility(View.VISIBLE);
                // Only writes the layout height when the measured height differs. For example,
                // after setCellHeight(200) an icon measured at 180 gets height 200 on its next
                // bind.
                if (icon.getMeasuredHeight() != mCellHeight) {
                    icon.getLayoutParams().height = mCellHeight;
                }

                // Every app-icon bind reports the current query from mApps to
                // BranchClientImplement.
                BranchClientImplement.getInstance().trackShowBranchFrequentLocalApp(mApps.getQuery());
                break;
            }
            case 32: { // market search button
                SearchMarketViewHolder searchHolder = (SearchMarketViewHolder) holder;
                View searchLayout = searchHolder.itemView;
                // The row stays GONE until setLastSearchQuery has produced an intent and a
                // non-empty message.
                if (mMarketSearchIntent == null || TextUtils.isEmpty(mMarketSearchMessage)) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    // The market icon is optional; without a drawable only the text and arrow
                    // show.
                    if (mMarketSearchDrawable != null) {
                        searchHolder.icon.setVisibility(View.VISIBLE);
                        searchHolder.icon.setImageDrawable(mMarketSearchDrawable);
                    } else {
                        searchHolder.icon.setVisibility(View.GONE);
                    }
                    searchHolder.text.setText(mMarketSearchMessage);

                    searchHolder.text.setTextColor(colorMode.getSecondaryTextColor(mLauncher, backgroundAlpha));
                    searchHolder.arrow.setPatternColor(colorMode.getSecondaryTextColor(mLauncher, backgroundAlpha));
                }
                break;
            }
            case 64: { // edit folder
                ShortcutIcon icon = (ShortcutIcon) holder.itemView;
                icon.setTextColor(colorMode.getAppTextColor(mLauncher, backgroundAlpha));
                icon.setTitle(icon.getResources().getText(R.string.edit_folder_text));
                icon.setIconImageView(colorMode.getEditIconDrawable(mLauncher, backgroundAlpha), null);
                if (icon.getMeasuredHeight() != mCellHeight) {
                    icon.getLayoutParams().height = mCellHeight;
                }

                // Hidden while the screen is half split.
                if (LauncherSoscController.getInstance().getSoscEvent().isHalfSoscSplit()) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Header text comes from the item's categoryName, colored with the primary text color.
            case 8: { // category header
                TextView header = (TextView) holder.itemView;
                header.setTextColor(colorMode.getPrimaryTextColor(mLauncher, backgroundAlpha));
                BaseAlphabeticalAppsList.AdapterItem item = getItem(position);
                header.setText(item.categoryName);
                break;
            }
            case 16: // divider
                holder.itemView.setBackgroundColor(colorMode.getDividerColor(mLauncher, backgroundAlpha));
                break;
            case 4: { // no search result
                ((TextView) holder.itemView).setCompoundDrawablesWithIntrinsicBounds(null,
                        colorMode.getSearchEmptyDrawable(mLauncher, backgroundAlpha), null, null);
                ((TextView) holder.itemView).setTextColor(colorMode.getAppTextColor(mLauncher, backgroundAlpha));
                break;
            }
            // Unknown types are bound by BranchClientImplement, which receives the app list, the
            // position, the color mode and the search bar controller.
            default:
                BranchClientImplement.getInstance().onBindViewHolder(holder.
                        getItemViewType(), mApps, holder, position, colorMode, mSearchBarController);
                break;
        }
        // Runs after every view type, including the delegated ones.
        if (mBindViewCallback != null) {
            mBindViewCallback.onBindView(holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Listeners are read when the view is created, so setIconClickListener and the other
            // setters must be called before holders exist. Views that are already created keep the
            // old listeners.
            case 2: {
                ShortcutIcon icon = ShortcutIcon.createShortcutIcon(
                        R.layout.layout_all_apps_item, mLauncher, parent);
                icon.setOnClickListener(mIconClickListener);
                icon.setOnLongClickListener(mLongClickListener);
                icon.setOnFocusChangeListener(mIconFocusListener);
                MirrorManagerCompat.getInstance(mLauncher).setMirrorMenuListener(icon);
                MirrorManagerCompat.getInstance(mLauncher).setDragListener(icon);
                icon.getLayoutParams().height = this.mCellHeight;
                return new ViewHolder(icon);
            }
            // The edit-folder tile uses the same icon layout but gets no long-click, mirror-menu
            // or drag listener.
            case 64: {
                ShortcutIcon icon = ShortcutIcon.createShortcutIcon(
                        R.layout.layout_all_apps_item, mLauncher, parent);
                icon.setOnClickListener(mIconClickListener);
                icon.setOnFocusChangeListener(mIconFocusListener);
                icon.getLayoutParams().height = this.mCellHeight;
                return new ViewHolder(icon);
            }
            case 32: {
                View layout = mLayoutInflater.inflate(R.layout.layout_search_item, parent, false);
                // The intent is read when the click happens, so the row starts the search for the
                // latest query passed to setLastSearchQuery.
                layout.setOnClickListener(v -> {
                    mLauncher.safelyStartActivity(() -> {
                        mLauncher.startActivity(mMarketSearchIntent);
                    }, mMarketSearchIntent);
                });
                return new SearchMarketViewHolder(layout);
            }
            case 8: {
                return new ViewHolder(mLayoutInflater.inflate(
                        R.layout.layout_category_header, parent, false));
            }
            case 16: {
                return new ViewHolder(mLayoutInflater.inflate(
                        R.layout.layout_all_apps_title, parent, false));
            }
            case 4: {
                return new ViewHolder(mLayoutInflater.inflate(
                        R.layout.layout_no_search_result, parent, false));
            }
            default:
                // Falls back to BranchClientImplement; a null holder means the type is unknown to
                // both, which throws.
                final ViewHolder holder = BranchClientImplement.getInstance().getViewHolder(
                        parent, viewType, mLayoutInflater);
                if (holder != null) {
                    return holder;
                } else {
                    throw new RuntimeException("Unexpected view type");
                }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mUpdateCallback.onDetachedFromRecyclerView();
    }

    /**
     * Resets scale and alpha and returns true, so RecyclerView recycles the holder even though it
     * still had transient state.
     */
    @Override
    public boolean onFailedToRecycleView(ViewHolder holder) {
        resetView(holder);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each time a holder enters the window, its view type is reported along with the search
        // bar controller.
        BranchClientImplement.getInstance().trackShowBranchResult(mSearchBarController, holder.getItemViewType());
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        if (mBindViewCallback != null) {
            mBindViewCallback.onViewRecycle(holder);
        }
        // The reset runs after the callback's onViewRecycle, so the callback still sees the view's
        // current scale and alpha.
        resetView(holder);
    }

    /**
     * Returns true only when the count changes. For example, going from 4 to 5 returns true and
     * updates the layout manager, and a second call with 5 returns false.
     */
    public boolean refreshSpanCount(int appsPerRow) {
        if (this.mAppsPerRow != appsPerRow) {
            this.mAppsPerRow = appsPerRow;
            this.mGridLayoutMgr.setSpanCount(this.mAppsPerRow);
            return true;
        }
        return false;
    }

    void setBindViewCallback(BindViewCallback callback) {
        this.mBindViewCallback = callback;
    }

    /**
     * Rebinds every item so onBindViewHolder applies the new height to icon views.
     */
    public void setCellHeight(int cellHeight) {
        this.mCellHeight = cellHeight;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setColorSelecting(boolean selecting) {
        isColorSelecting = selecting;
    }

    public void setIconClickListener(View.OnClickListener listener) {
        mIconClickListener = listener;
    }

    public void setIconFocusListener(View.OnFocusChangeListener listener) {
        mIconFocusListener = listener;
    }

    public void setIconLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * Non-divider positions leave the passed Rect exactly as the caller gave it.
     */
    @Override
    public void setItemPadding(int position, Rect padding) {
        int viewType = getItemViewType(position);
        if (isDividerViewType(viewType)) {
            padding.set(0, DeviceConfig.getAllAppRecommendDividerPaddingTop(), 0,
                    DeviceConfig.getAllAppRecommendDividerPaddingBottom());
            return;
        }
    }

    /**
     * Prepares the market-search row for a query. When a market app with a non-empty label is
     * found, the message names the query and the label, and the intent is keyed by its package
     * name. Otherwise a generic store message is used, with no icon and a null package key.
     */
    public void setLastSearchQuery(String query) {
        AppInfo marketApp = mApps.findMarketAppInfo();

        Resources res = mLauncher.getResources();
        String appRuleKey;
        if (marketApp != null && !TextUtils.isEmpty(marketApp.getLable())) {
            appRuleKey = marketApp.getPackageName();
            mMarketSearchMessage = res.getString(R.string.search_for_market, query, marketApp.getLable());
            Drawable marketDrawable = marketApp.getIconDrawable();
            if (marketDrawable != null && marketDrawable.getConstantState() != null) {
                // Uses a new Drawable built from the icon's constant state rather than the app's
                // own drawable instance.
                mMarketSearchDrawable = marketDrawable.getConstantState().newDrawable();
            }
        } else {
            appRuleKey = null;
            mMarketSearchMessage = res.getString(R.string.search_for_google_play_store);
            mMarketSearchDrawable = null;
        }
        mMarketSearchIntent = PackageManagerHelper.getMarketSearchIntent(query, appRuleKey);
    }

    public void setSearchBarController(AllAppsSearchBarController searchBarController) {
        this.mSearchBarController = searchBarController;
    }

    /**
     * Submits without the reverse flag.
     */
    void submitList(List<BaseAlphabeticalAppsList.AdapterItem> list) {
        submitList(list, false);
    }

    void submitList(List<BaseAlphabeticalAppsList.AdapterItem> list, boolean needReverse) {
        this.mNeedReverse = needReverse;
        // The differ swaps lists asynchronously, so getItems right after this call can still
        // return the old list. onDataChanged fires only once the new list is committed.
        mDifferList.submitList(list, () -> {
            if (mBindViewCallback != null) {
                mBindViewCallback.onDataChanged();
            }
        });
    }

    /**
     * Rebinds every item so each one picks up the new colors.
     */
    public void updateStyle(AllAppsColorMode allAppsColorMode, int backgroundAlpha) {
        mAllAppsColorMode = allAppsColorMode;
        mBackgroundAlpha = backgroundAlpha;
        notifyItemRangeChanged(0, getItemCount());
    }

    public class AppsGridLayoutManager extends GridLayoutManager {
        AppsGridLayoutManager(Context context) {
            super(context, 1, GridLayoutManager.VERTICAL, false);
        }
    }

    /**
     * Lets category headers, dividers and search rows take a whole row while icons share one.
     */
    public class GridSpanSizer extends GridLayoutManager.SpanSizeLookup {
        GridSpanSizer() {
            super();
            setSpanIndexCacheEnabled(true);
        }

        @Override
        public int getSpanSize(int position) {
            // With mAppsPerRow = 5, a header (type 8) spans 5 and fills a row, while an app icon
            // (type 2) spans 1.
            if (!isIconViewType(getItem(position).viewType)) {
                return AllAppsGridAdapter.this.mAppsPerRow;
            }
            return 1;
        }
    }

    /**
     * Bitwise test: true when the type shares any bit with the mask.
     */
    private static boolean isViewType(int viewType, int compareTypes) {
        return (viewType & compareTypes) != 0;
    }

    // App icons (2) and the edit-folder icon (64) take a single span.
    static boolean isIconViewType(int viewType) {
        // 66 is 2 | 64. For type 2, 2 & 66 = 2, which is non-zero, so it is an icon; for type 8, 8
        // & 66 = 0, so it is not.
        return isViewType(viewType, 66);
    }

    static boolean isDividerViewType(int viewType) {
        return isViewType(viewType, 16);
    }

    /**
     * Restores full scale and alpha before a holder is reused. Alpha is only restored on enabled
     * views, so a disabled view keeps its current alpha.
     */
    private void resetView(ViewHolder holder) {
        if (holder.itemView.getScaleX() != 1f) {
            holder.itemView.setScaleX(1f);
        }
        if (holder.itemView.getScaleY() != 1f) {
            holder.itemView.setScaleY(1f);
        }
        if (holder.itemView.getAlpha() != 1f && holder.itemView.isEnabled()) {
            holder.itemView.setAlpha(1f);
        }
    }

    /**
     * onBindView runs after each bind, onDataChanged after each committed submitList, and
     * onViewRecycle before a recycled view is reset.
     */
    public interface BindViewCallback {
        void onBindView(ViewHolder holder);

        void onDataChanged();

        void onViewRecycle(ViewHolder holder);
    }
}

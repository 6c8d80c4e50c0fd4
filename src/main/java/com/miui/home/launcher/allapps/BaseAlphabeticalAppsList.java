/*
 * Turns the app store into the row list for the drawer grid and rebuilds it whenever the store,
 * the item filter or the search results change. With no search, the rows are the store's apps,
 * optionally filtered, sorted by an upper-case pinyin key and tagged with a section letter. With a
 * search, the rows follow the result order and end with fixed trailing rows. Subclasses decide
 * what to do with the rows in onAppsUpdated, and the differ config lets an adapter compare row
 * lists on a background thread.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.github.promeg.pinyinhelper.Pinyin;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.util.ItemInfoMatcher;
import com.miui.home.launcher.util.PackageManagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with the store when constructed; onDestroy must be called to unregister it.
 */
public abstract class BaseAlphabeticalAppsList implements AllAppsStore.OnUpdateListener {
    protected final Context mContext;
    protected final AllAppsStore mAllAppsStore;
    /**
     * Applies only outside search; null lets every app through.
     */
    protected ItemInfoMatcher mItemFilter;
    /**
     * Null means no search. A non-null list, even an empty one, switches the rows to search mode.
     */
    protected ArrayList<ComponentKey> mSearchResults;
    /**
     * Never null, because setQuery turns null into an empty string.
     */
    protected String mQuery = "";
    protected final ArrayList<AdapterItem> mAdapterItems = new ArrayList<>();

    /**
     * One grid row. viewType decides which other fields are used.
     */
    public static class AdapterItem {
        public int viewType;
        public AppInfo appInfo;
        public String categoryName;
        public String sectionName;
        public Object data;
        public String str;
        public int appIndex;
        public int resultGroup;
        public int dividerHeight;
        public int position;
        public boolean isSearchContent;

        public static AdapterItem asApp(AppInfo appInfo, String sectionName) {
            AdapterItem item = new AdapterItem();
            item.viewType = 2;
            item.appInfo = appInfo;
            item.sectionName = sectionName;
            return item;
        }

        public static AdapterItem asType(int viewType) {
            AdapterItem item = new AdapterItem();
            item.viewType = viewType;
            return item;
        }

        /**
         * Rows match only with the same type, the same AppInfo instance (compared by reference)
         * and equal category names.
         */
        public boolean areItemsTheSame(AdapterItem other) {
            return this.viewType == other.viewType && this.appInfo == other.appInfo && TextUtils.equals(this.categoryName, other.categoryName);
        }

        public boolean areContentsTheSame(AdapterItem other) {
            // DiffUtil calls this only for pairs that areItemsTheSame accepted, so other.appInfo
            // is the same instance whenever this one is non-null.
            return this.appInfo == null || TextUtils.equals(this.appInfo.title, other.appInfo.title);
        }
    }

    public BaseAlphabeticalAppsList(Context context, AllAppsStore allAppsStore) {
        this.mContext = context;
        this.mAllAppsStore = allAppsStore;
        this.mAllAppsStore.addUpdateListener(this);
    }

    public AsyncDifferConfig<AdapterItem> getDifferConfig() {
        return new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<AdapterItem>() {
            @Override
            public boolean areItemsTheSame(AdapterItem oldItem, AdapterItem newItem) {
                return oldItem.areItemsTheSame(newItem);
            }

            @Override
            public boolean areContentsTheSame(AdapterItem oldItem, AdapterItem newItem) {
                return oldItem.areContentsTheSame(newItem);
            }
        }).setBackgroundThreadExecutor(BackgroundThread::post).build();
    }

    /**
     * Returns the live list, which the next rebuild clears and refills.
     */
    public List<AdapterItem> getAdapterItems() {
        return this.mAdapterItems;
    }

    public String getQuery() {
        return this.mQuery;
    }

    public void setQuery(String query) {
        this.mQuery = query == null ? "" : query;
    }

    public boolean hasFilter() {
        return this.mSearchResults != null;
    }

    public void updateItemFilter(ItemInfoMatcher matcher) {
        this.mItemFilter = matcher;
        // Each setter rebuilds the whole row list at once with flag 1.
        onAppsUpdated(1, null);
    }

    public void setOrderedFilter(ArrayList<ComponentKey> searchResults) {
        this.mSearchResults = searchResults;
        onAppsUpdated(1, null);
    }

    public AppInfo findMarketAppInfo() {
        // Resolves the market search intent, then returns the first store app with the resolver's
        // package. It returns null when nothing resolves or no such app is in the store.
        ResolveInfo market = this.mContext.getPackageManager().resolveActivity(PackageManagerHelper.getMarketSearchIntent("", null), 0);
        if (market == null || market.activityInfo == null) {
            return null;
        }
        for (AppInfo info : this.mAllAppsStore.getApps()) {
            if (market.activityInfo.packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public void onDestroy() {
        this.mAllAppsStore.removeUpdateListener(this);
    }

    static String getSortKey(AppInfo info) {
        // A null title becomes empty. The title is trimmed, run through Pinyin with no separator
        // and upper-cased in Locale.ROOT: "  maps" becomes "MAPS".
        String title = info.title == null ? "" : info.title.toString().trim();
        return Pinyin.toPinyin(title, "").toUpperCase(Locale.ROOT);
    }

    static String getSectionName(String sortKey) {
        // An empty key or one starting with a non-letter goes under "#": "MAPS" gives "M" and
        // "9GAG" gives "#".
        return sortKey.isEmpty() || !Character.isLetter(sortKey.charAt(0)) ? "#" : sortKey.substring(0, 1);
    }

    protected ArrayList<AdapterItem> buildAdapterItems() {
        ArrayList<AdapterItem> items = new ArrayList<>();
        // Search rows follow the result order. Keys no longer in the store are dropped, and the
        // item filter is ignored.
        if (this.mSearchResults != null) {
            HashMap<ComponentKey, AppInfo> apps = new HashMap<>();
            for (AppInfo info : this.mAllAppsStore.getApps()) {
                apps.put(info.toComponentKey(), info);
            }
            for (ComponentKey key : this.mSearchResults) {
                AppInfo info = apps.get(key);
                if (info != null) {
                    items.add(AdapterItem.asApp(info, getSectionName(getSortKey(info))));
                }
            }
            if (items.isEmpty()) {
                // If no result is still installed, one row of type 4 stands in for the apps.
                items.add(AdapterItem.asType(4));
            }
            // A row of type 32 always closes the search list, even after the type 4 row.
            items.add(AdapterItem.asType(32));
            return items;
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (AppInfo info : this.mAllAppsStore.getApps()) {
            if (this.mItemFilter == null || this.mItemFilter.matches(info, info.getComponentName())) {
                apps.add(info);
            }
        }
        // Sorts by the upper-case key. Because the sort is stable, apps with equal keys keep their
        // store order.
        apps.sort((a, b) -> getSortKey(a).compareTo(getSortKey(b)));
        for (AppInfo info : apps) {
            items.add(AdapterItem.asApp(info, getSectionName(getSortKey(info))));
        }
        return items;
    }
}

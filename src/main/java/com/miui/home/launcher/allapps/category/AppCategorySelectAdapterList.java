/*
 * Keeps the rows for a screen where apps are checked into or out of a category. updateItemFilter
 * sets the starting selection from a matcher, setChecked changes the working selection, and
 * getAddApps and getRemoveApps give the difference between the two. Every change rebuilds all rows
 * from the store, sorts them by a pinyin key, groups them under first-letter headers and submits
 * them to the adapter, whose differ compares old and new rows on a background thread. The instance
 * registers with the store on construction and stays registered until onDestroy.
 */
package com.miui.home.launcher.allapps.category;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.github.promeg.pinyinhelper.Pinyin;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.util.ItemInfoMatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AppCategorySelectAdapterList implements AllAppsStore.OnUpdateListener {
    private final AllAppsStore mAllAppsStore;
    private final boolean mHideSections;
    private AppCategorySelectAdapter mAdapter;
    private ItemInfoMatcher mItemFilter;
    private ItemInfoMatcher mShownFilter;
    /**
     * Apps the filter matched when it was last set, used as the baseline for getAddApps and
     * getRemoveApps. The linked set keeps insertion order and ignores duplicates.
     */
    private final LinkedHashSet<AppInfo> mOriginSelected = new LinkedHashSet<>();
    /**
     * The working selection, which starts as a copy of the baseline.
     */
    private final LinkedHashSet<AppInfo> mSelected = new LinkedHashSet<>();

    /**
     * A row: type 1 is an app with its checked state, type 2 is a section header, and type 3 is
     * the tip row.
     */
    public static class AdapterItem {
        public int viewType;
        public AppInfo app;
        public String section;
        public boolean selected;

        static AdapterItem asApp(AppInfo app, boolean selected) {
            AdapterItem item = new AdapterItem();
            item.viewType = 1;
            item.app = app;
            item.selected = selected;
            return item;
        }

        static AdapterItem asSection(String section) {
            AdapterItem item = new AdapterItem();
            item.viewType = 2;
            item.section = section;
            return item;
        }

        static AdapterItem asTip() {
            AdapterItem item = new AdapterItem();
            item.viewType = 3;
            return item;
        }
    }

    public AppCategorySelectAdapterList(Context context, AllAppsStore allAppsStore, boolean hideSections) {
        this.mAllAppsStore = allAppsStore;
        this.mHideSections = hideSections;
        this.mAllAppsStore.addUpdateListener(this);
    }

    public void setAdapter(AppCategorySelectAdapter adapter) {
        this.mAdapter = adapter;
    }

    public AsyncDifferConfig<AdapterItem> getDifferConfig() {
        // Both callbacks run on BackgroundThread, so they should only read the rows they are
        // given.
        return new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<AdapterItem>() {
            @Override
            public boolean areItemsTheSame(AdapterItem oldItem, AdapterItem newItem) {
                // Rows count as the same when their type, app identity and section letter match.
                // The checked state is left to the content check, so toggling an app updates its
                // row instead of replacing it.
                return oldItem.viewType == newItem.viewType && oldItem.app == newItem.app && TextUtils.equals(oldItem.section, newItem.section);
            }

            @Override
            public boolean areContentsTheSame(AdapterItem oldItem, AdapterItem newItem) {
                // For headers and the tip, app is null and only selected is compared. An app row
                // also compares titles, so a renamed app is redrawn.
                return oldItem.selected == newItem.selected && (oldItem.app == null || Objects.equals(oldItem.app.title, newItem.app.title));
            }
        }).setBackgroundThreadExecutor(BackgroundThread::post).build();
    }

    public void updateItemFilter(ItemInfoMatcher matcher) {
        this.mItemFilter = matcher;
        this.mOriginSelected.clear();
        for (AppInfo info : this.mAllAppsStore.getApps()) {
            // A null matcher leaves the baseline empty, which also brings in the tip row.
            if (matcher != null && matcher.matches(info, info.getComponentName())) {
                this.mOriginSelected.add(info);
            }
        }
        // The working selection is reset to the baseline, so checks made before a new filter are
        // lost.
        this.mSelected.clear();
        this.mSelected.addAll(this.mOriginSelected);
        updateAdapterItems();
    }

    @Override
    public void onAppsUpdated(int flag, List<AppInfo> apps) {
        // Flag 0 recomputes the baseline and drops unsaved checks; any other flag only rebuilds
        // the rows with the current checks.
        if (flag == 0) {
            updateItemFilter(this.mItemFilter);
        } else {
            updateAdapterItems();
        }
    }

    public void setChecked(AppInfo info, boolean checked) {
        if (checked) {
            this.mSelected.add(info);
        } else {
            this.mSelected.remove(info);
        }
        updateAdapterItems();
    }

    public void setChecked(List<AppInfo> checked, List<AppInfo> unchecked) {
        this.mSelected.addAll(checked);
        // Removal runs second, so an app in both lists ends up unchecked.
        this.mSelected.removeAll(unchecked);
        updateAdapterItems();
    }

    public Collection<AppInfo> getSelectedApps() {
        // Returns a copy in selection order, so callers cannot change the working set through it.
        return new ArrayList<>(this.mSelected);
    }

    public List<AppInfo> getAddApps() {
        ArrayList<AppInfo> add = new ArrayList<>(this.mSelected);
        // Example: with baseline {A, B} and selection {B, C}, getAddApps gives [C] and
        // getRemoveApps gives [A].
        add.removeAll(this.mOriginSelected);
        return add;
    }

    public List<AppInfo> getRemoveApps() {
        ArrayList<AppInfo> remove = new ArrayList<>(this.mOriginSelected);
        remove.removeAll(this.mSelected);
        return remove;
    }

    static String getSortKey(AppInfo info) {
        // A null title sorts under the empty key. Uppercasing with the root locale keeps the key
        // independent of the device language.
        String title = info.title == null ? "" : info.title.toString().trim();
        return Pinyin.toPinyin(title, "").toUpperCase(Locale.ROOT);
    }

    private void updateAdapterItems() {
        ArrayList<AppInfo> apps = new ArrayList<>(this.mAllAppsStore.getApps());
        // The key is recomputed for every comparison. The sort is stable, so apps with equal keys
        // keep their store order.
        apps.sort((a, b) -> getSortKey(a).compareTo(getSortKey(b)));
        ArrayList<AdapterItem> items = new ArrayList<>();
        // The tip goes first only when the category started with no apps; checking apps afterwards
        // does not remove it.
        if (this.mOriginSelected.isEmpty()) {
            items.add(AdapterItem.asTip());
        }
        String lastSection = null;
        for (AppInfo info : apps) {
            // Apps hidden by the shown filter keep their checked state; only their rows are
            // skipped.
            if (this.mShownFilter != null && !this.mShownFilter.matches(info, info.getComponentName())) {
                continue;
            }
            String key = getSortKey(info);
            // Example: the key "MAPS" goes under "M", while a key starting with a digit, such as
            // "2048", or an empty key goes under "#".
            String section = key.isEmpty() || !Character.isLetter(key.charAt(0)) ? "#" : key.substring(0, 1);
            // A header is added only when the letter changes, which relies on the list being
            // sorted by the same key. With sections hidden, lastSection stays null.
            if (!this.mHideSections && !section.equals(lastSection)) {
                items.add(AdapterItem.asSection(section));
                lastSection = section;
            }
            items.add(AdapterItem.asApp(info, this.mSelected.contains(info)));
        }
        // Before setAdapter is called, the rows are built and then dropped.
        if (this.mAdapter != null) {
            this.mAdapter.submitList(items);
        }
    }

    /** Shows only the apps the matcher accepts (all when null); what is checked stays as it is. */
    public void setShownFilter(ItemInfoMatcher matcher) {
        this.mShownFilter = matcher;
        updateAdapterItems();
    }

    public void onDestroy() {
        // Without this call, the store keeps calling back into this list.
        this.mAllAppsStore.removeUpdateListener(this);
    }
}

/*
 * Builds the AdapterItem rows that the launcher's all-apps list shows for search: blank spacers, a
 * result divider, a loading row, local and remote search results and auto-suggestions. Each
 * factory returns an anonymous subclass that fills fields in an instance initializer, or just
 * after construction for suggestions. Each also overrides the two comparison methods a list diff
 * calls. Items compared only by view type match any other item of that type, while items whose
 * methods return false are treated as new or changed on every diff. The only runtime branch is in
 * asBranchSearchItem, which reads a commercial preference to choose between two view types.
 */
package com.mi.globallauncher;

import android.text.TextUtils;

import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList;

import io.branch.search.BranchAppResult;
import io.branch.search.BranchLinkResult;
import io.branch.search.BranchLocalAppResult;

public class BranchAdapterItemManager {

    /**
     * Spacer row of the given height under view type 32768; areItemsTheSame returns false, so a
     * diff never pairs it with an old row and replaces it instead of moving it.
     */
    public static BaseAlphabeticalAppsList.AdapterItem asBlankDivider(int height) {
        return new BaseAlphabeticalAppsList.AdapterItem() {
            {
                this.viewType = 32768;
                this.dividerHeight = height;
            }

            @Override
            public boolean areItemsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return true;
            }
        };
    }

    /**
     * Divider in result group 4 that matches any other item of view type 16384 and reports equal
     * contents, so a diff keeps an existing divider in place without rebinding it.
     */
    public static BaseAlphabeticalAppsList.AdapterItem asSearchResultDivider() {
        return new BaseAlphabeticalAppsList.AdapterItem() {
            {
                this.viewType = 16384;
                this.resultGroup = 4;
            }

            @Override
            public boolean areItemsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return this.viewType == other.viewType;
            }

            @Override
            public boolean areContentsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return true;
            }

        };
    }

    /**
     * Loading row that records the caller's position; both comparisons return false, so each diff
     * treats it as a new row.
     */
    public static BaseAlphabeticalAppsList.AdapterItem asLoadingDivider(int dividerPosition) {
        return new BaseAlphabeticalAppsList.AdapterItem() {
            {
                this.viewType = 2048;
                this.position = dividerPosition;
            }

            @Override
            public boolean areItemsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }

        };
    }

    /**
     * Wraps a local app result and its index under view type 65536 in group 4; neither comparison
     * ever matches, so every refresh rebinds these rows.
     */
    public static BaseAlphabeticalAppsList.AdapterItem asLocalBranchSearchItem(BranchLocalAppResult localResult, int index) {
        return new BaseAlphabeticalAppsList.AdapterItem() {
            {
                this.viewType = 65536;
                this.data = localResult;
                this.appIndex = index;
                this.resultGroup = 4;
            }

            @Override
            public boolean areItemsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }

        };
    }

    /**
     * Same as asBranchSearchItem without the preference check: the view type stays 4096, rows are
     * paired with old ones by type alone, and contents never compare equal, so each paired row is
     * rebound.
     */
    public static BaseAlphabeticalAppsList.AdapterItem asBranchSearchItemBackup(BranchLinkResult branchResult, int index) {
        return new BaseAlphabeticalAppsList.AdapterItem() {
            {
                this.viewType = 4096;
                this.data = branchResult;
                this.appIndex = index;
                this.resultGroup = 4;
            }

            @Override
            public boolean areItemsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return this.viewType == other.viewType;
            }

            @Override
            public boolean areContentsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }
        };
    }

    /**
     * branchResult is stored as given; when the show-type version is 1 it must be a
     * BranchAppResult, or the cast inside the initializer throws ClassCastException.
     */
    public static BaseAlphabeticalAppsList.AdapterItem asBranchSearchItem(Object branchResult, int index) {
        BaseAlphabeticalAppsList.AdapterItem item = new BaseAlphabeticalAppsList.AdapterItem() {
            {
                this.viewType = 4096;
                // With version 1 the row switches to view type 131072 and scans the links.
                // isSearchContent becomes true at the first link whose type is not "App", "App
                // Option", null or empty. Example: link types "App", "", "Video" give skip, skip,
                // then set true and stop. Any other version keeps 4096 and leaves isSearchContent
                // unset.
                if (BranchInterface.getCommercialPref().getBranchShowTypeVersion() == 1) {
                    this.viewType = 131072;
                    for (BranchLinkResult linkResult : ((BranchAppResult) branchResult).getLinks()) {
                        String type = linkResult.getType();
                        if ("App".equals(type) || "App Option".equals(type) || TextUtils.isEmpty(type)) {
                            continue;
                        } else {
                            this.isSearchContent = true;
                            break;
                        }
                    }
                }
                this.data = branchResult;
                this.appIndex = index;
                this.resultGroup = 4;
            }

            @Override
            public boolean areItemsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return this.viewType == other.viewType;
            }

            @Override
            public boolean areContentsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }
        };
        return item;
    }

    /**
     * Suggestion rows go into result group 3 rather than the group 4 used for search results, and
     * str keeps the caller's string beside the suggestion object.
     */
    public static BaseAlphabeticalAppsList.AdapterItem asAutoSuggest(Object suggest, String str) {
        BaseAlphabeticalAppsList.AdapterItem item = new BaseAlphabeticalAppsList.AdapterItem() {
            @Override
            public boolean areItemsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return viewType == other.viewType;
            }

            @Override
            public boolean areContentsTheSame(BaseAlphabeticalAppsList.AdapterItem other) {
                return false;
            }
        };
        item.viewType = 8192;
        item.data = suggest;
        item.str = str;
        item.resultGroup = 3;
        return item;
    }

}

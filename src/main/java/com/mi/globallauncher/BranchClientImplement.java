/*
 * Connects the launcher's all-apps drawer to the Branch search library through one shared
 * instance. It creates and binds the view holders for search-result rows, reports search and
 * feature-tag events to the analytics collector, and switches the launcher into drawer mode when
 * the cloud-config preferences ask for it. getViewHolder and onBindViewHolder must agree on the
 * same integer view types, and binding casts each adapter item's data to the type its view type
 * implies. onResume drives updateDrawerModeForCloudConfig, which hands off either to
 * updatePocoPageIndicator or, after possibly enabling drawer mode, to updateAllAppsIndicator; all
 * four return early unless isIndiaRegion() is true. Because the instance is process-wide, the
 * last-query strings and tag-showing flags persist between calls and keep repeated show events
 * from being reported again.
 */
package com.mi.globallauncher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.globallauncher.manager.BranchGuildController;
import com.mi.globallauncher.manager.BranchImplement;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.util.BranchSwitchController;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.search.AllAppsSearchBarController;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.privacy.track.SensorsAnalyticsCollector;

import io.branch.search.BranchAppResult;
import io.branch.search.BranchLinkResult;
import io.branch.search.BranchLocalAppResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import miuix.os.Build;

public class BranchClientImplement {

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the query
     * strings and flags below.
     */
    private static final BranchClientImplement instance = new BranchClientImplement();

    /**
     * Last query passed to trackShowBranchFrequentLocalApp; it starts empty and is overwritten
     * whenever a different query arrives.
     */
    private String branchLastQueryWord = "";

    /**
     * Query for which the hot-suggest show event was last considered; when a bound row's query
     * differs, the controller's reported flag is cleared so the event can fire again.
     */
    private String hotSuggestLastQueryWord = "";
    /**
     * True while updateAllAppsIndicator shows the new-feature tag, so trackNewFeatureTagShow fires
     * once per hidden-to-shown change; it is public, so code outside this class can also change
     * it.
     */
    public boolean newFeatureTagShowing = false;
    /**
     * Plays the same role as newFeatureTagShowing, but for the indicator driven by
     * updatePocoPageIndicator.
     */
    private boolean newPocoFeatureShowing = false;

    /**
     * Private, so the eager instance above is the only object; callers use getInstance.
     */
    private BranchClientImplement() {

    }

    public static BranchClientImplement getInstance() {
        return instance;
    }

    /**
     * Prefers the icon package and falls back to the shortcut's package name when that is null; a
     * null shortcut yields the empty string.
     */
    private String getShortInfoPackageName(ShortcutInfo shortcutInfo){
        String packageName = "";
        if(shortcutInfo != null){
            packageName = shortcutInfo.getIconPackage();
            if(packageName == null){
                packageName = shortcutInfo.getPackageName();
            }
        }
        return packageName;
    }

    /**
     * Reports a hot-suggest show at most once per query. A new query clears the controller's
     * reported flag. The flag is then set whether or not needToShowSearchSuggestion() lets the
     * event be sent. Example: binding for "ca", then "cat", reports twice; binding "cat" again
     * reports nothing.
     */
    private void trackShowBranchHotSuggest(int viewType, String query, AllAppsSearchBarController allAppsSearchBarController) {
        if (hotSuggestLastQueryWord != null && !hotSuggestLastQueryWord.equals(query)) {
            allAppsSearchBarController.setHasReportedBranchShowHotSuggest(false);
            // A null query is stored as the empty string, which keeps this field non-null for the
            // comparison above.
            hotSuggestLastQueryWord = query != null ? query : "";
        }
        if (allAppsSearchBarController != null && !allAppsSearchBarController.hasReportedBranchShowHotSuggest()) {
            allAppsSearchBarController.setHasReportedBranchShowHotSuggest(true);
            if (BranchInterface.branchSearchIns().needToShowSearchSuggestion()) {
                SensorsAnalyticsCollector.trackBranchHotItemShow(viewType);
            }
        }
    }

    /**
     * True only when the query has at least one character and the item list is non-empty; neither
     * the query's content nor the items themselves are inspected.
     */
    public boolean branchAddKeepList(String query,  List<BaseAlphabeticalAppsList.AdapterItem> adapterItems) {
        if (!TextUtils.isEmpty(query) && query.length() >= 1 && adapterItems.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Gate for running a search: it requires the IS_MMETMA_LAUNCHER build flag, an open search
     * switch and a non-empty query.
     */
    public boolean branchQuery(String query) {
        if (Build.IS_MMETMA_LAUNCHER && BranchInterface.branchSearchIns().isBranchOpen() && query.length() >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Reports the switch state at most once per calendar day. Today's formatted day is compared
     * with the one stored under branch_open_state_daily and saved after reporting, so a second
     * call on the same day does nothing. Nothing is sent unless isBranchOpen() is true.
     */
    public void branchSwitchTrack(Context context){
        // SimpleDateFormat with only a pattern uses the default locale and time zone, so the day
        // boundary follows the device settings.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (BranchInterface.branchSearchIns().isBranchOpen() &&
                !date.equals(PreferenceUtils.getString(context, "branch_open_state_daily", ""))) {
            SensorsAnalyticsCollector.trackSwitchState(BranchInterface.branchSearchIns().isBranchOpen());
            PreferenceUtils.putString(context, "branch_open_state_daily", date);
        }
    }

    /**
     * True only in drawer mode, before the cloud-config drawer update has been applied, and when
     * the preferences say the drawer opens by default.
     */
    public boolean getBranchDatabaseReady() {
        if (LauncherModeController.isDrawerMode() && !BranchInterface.getCommercialPref().getUpdateDrawerModeForCloudConfig()) {
            if (BranchInterface.getCommercialPref().openDrawerByDefault()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each search-related view type to a new holder; onBindViewHolder handles the same
     * integer values, and any other type yields null. Types 65536 and 131072 build the same item
     * view and differ only in how they are bound.
     */
    public AllAppsGridAdapter.ViewHolder getViewHolder(ViewGroup parent, int viewType, LayoutInflater layoutInflater) {
        switch (viewType) {
            case 65536:
                return new LdsBranchSearchResultViewHolder(BranchInterface.getBranchSearchResultUtils().getLdsBranchSearchItemView(layoutInflater, parent));
            case 8192:
                return new AllAppsGridAdapter.ViewHolder(BranchInterface.getBranchSearchResultUtils().getAutoSuggestView(layoutInflater, parent));
            case 131072:
                return new LdsBranchSearchResultViewHolder(BranchInterface.getBranchSearchResultUtils().getLdsBranchSearchItemView(layoutInflater, parent));
            case 16384:
                return new AllAppsGridAdapter.ViewHolder(BranchInterface.getBranchSearchResultUtils().getSearchResultDividerView(layoutInflater, parent));
            case 2048:
                return new AllAppsGridAdapter.ViewHolder(BranchInterface.getBranchSearchResultUtils().getSearchLoadingDividerView(layoutInflater, parent));
            case 4096:
                return new AllAppsGridAdapter.ViewHolder(BranchInterface.getBranchSearchResultUtils().getBranchSearchItemView(layoutInflater, parent));
            case 32768:
                // A plain View that fills the width with wrap-content height; its real height is
                // set per item in onBindViewHolder from dividerHeight.
                View divider = new View(parent.getContext());
                divider.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new AllAppsGridAdapter.ViewHolder(divider);
            default:
                return null;
        }
    }

    /**
     * Registers a privacy callback whose getBranchSearchManager marks search as initialized in
     * preferences every time the manager is requested. When IS_MMETMA_LAUNCHER is set, it also
     * initializes the guide controller with callbacks that only report guide show, detail and
     * try-out events.
     */
    public void internationalInitMethod(com.miui.home.launcher.Application application) {
        BranchImplement.getInstance().initPrivacy(application, new BranchImplement.PrivacyCallback() {
            @Override
            public BranchSearchManagerBase getBranchSearchManager() {
                BranchInterface.getCommercialPref().setInitBranch(true);
                return BranchInterface.branchSearchIns().getBranchSearchManager();
            }

            @Override
            public PrivacyBranchTrackHandler getPrivacyBranchHandler() {
                return BranchInterface.getBranchHandler();
            }
        });
        if (Build.IS_MMETMA_LAUNCHER) {
            BranchInterface.getBranchGuildController().init(application, new BranchGuildController.BranchGuideCallBack() {
                @Override
                public void seeDetailCallBack() {
                    SensorsAnalyticsCollector.trackBranchGuideDetail(0);
                }

                @Override
                public void showGuideCallBack() {
                    SensorsAnalyticsCollector.trackBranchGuideShow();
                }

                @Override
                public void tryOutCallBack(AppTryOutExt appTry) {
                    SensorsAnalyticsCollector.trackBranchGuideTryOut();
                }
            });
        }
    }

    /**
     * Binds a holder created by getViewHolder, reading the adapter item at position from mApps.
     * The casts on item.data assume the list stored the matching result type for each view type,
     * and unknown types are left untouched. Light or dark styling is chosen from the color mode
     * and the current background alpha.
     */
    public void onBindViewHolder(int itemViewType, AlphabeticalAppsList mApps, AllAppsGridAdapter.ViewHolder holder, int position, AllAppsColorMode mAllAppsColorMode, AllAppsSearchBarController mAllAppsSearchBarController) {
        switch (itemViewType) {
            case 16384:
                BranchInterface.getBranchSearchResultUtils().setupBranchSearchResultDivider(holder.itemView, mAllAppsColorMode.isLightMode(DeviceConfig.getAllAppsBackgroundAlpha()));
                break;
            case 32768:
                // Writes the height into the existing layout params instead of replacing them, so
                // it relies on the params set in getViewHolder.
                holder.itemView.getLayoutParams().height =
                        mApps.getAdapterItems().get(position).dividerHeight;
                break;
            case 65536: {
                BaseAlphabeticalAppsList.AdapterItem localItem = mApps.getAdapterItems().get(position);
                    ((LdsBranchSearchResultViewHolder) holder).updateLocalBranchView(mAllAppsColorMode.isLightMode(DeviceConfig.getAllAppsBackgroundAlpha())
                            , (BranchLocalAppResult) localItem.data
                            , localItem.appIndex);
            }
            break;
            case 131072: {

                BaseAlphabeticalAppsList.AdapterItem searchItem = mApps.getAdapterItems().get(position);
                    ((LdsBranchSearchResultViewHolder) holder).updateView(
                            mAllAppsColorMode.isLightMode(DeviceConfig.getAllAppsBackgroundAlpha())
                            , (BranchAppResult) searchItem.data
                            , searchItem.appIndex
                            , searchItem.isSearchContent);

            }
            break;

            case 8192: {
                final BaseAlphabeticalAppsList.AdapterItem autoSuggestItem = mApps.getAdapterItems().get(position);
                // The suggestion list in the shared utils object is replaced on every bind of this
                // row, before the view is set up.
                BranchInterface.getBranchSearchResultUtils().setAutoSuggestList((List) autoSuggestItem.data);
                BranchInterface.getBranchSearchResultUtils().setupAutoSuggestView(holder.itemView,
                        mAllAppsColorMode.isLightMode(DeviceConfig.getAllAppsBackgroundAlpha()),
                        autoSuggestItem.sectionName,
                        (suggestWord) -> {
                            BranchInterface.branchSearchIns().setNeedToShowSearchSuggestion(false);
                            mAllAppsSearchBarController.setSearchText(suggestWord.trim());
                            mAllAppsSearchBarController.resetEventReportValues();
                            SensorsAnalyticsCollector.trackBranchSearchResultClick(2);
                            SensorsAnalyticsCollector.trackBranchHotItemClick(2);
                        });
                // Runs on every bind, but trackShowBranchHotSuggest reports only once per query.
                trackShowBranchHotSuggest(2, mApps.getQuery(), mAllAppsSearchBarController);
            }
            break;

            case 4096: {

                    final BaseAlphabeticalAppsList.AdapterItem searchItem = mApps.getAdapterItems().get(position);
                    BranchInterface.getBranchSearchResultUtils().setupBranchItemView(holder.itemView, mAllAppsColorMode.isLightMode(DeviceConfig.getAllAppsBackgroundAlpha())
                            , (BranchLinkResult) searchItem.data, searchItem.appIndex,
                            v -> SensorsAnalyticsCollector.trackBranchSearchResultClick(5), false);
            }
            break;
        }

    }

    /**
     * Acts only when the region check passes and elderly mode is off: it reapplies the
     * cloud-config drawer switch, then resumes the all-apps view if that view is showing.
     */
    public void onResume(Launcher launcher) {
        if(!BranchSwitchController.isIndiaRegion()){
            return;
        }
        if (!launcher.isElderlyManMode()) {
            updateDrawerModeForCloudConfig(launcher);
            if (launcher.isInState(LauncherState.ALL_APPS)) {
                launcher.getAppsView().onResume();
            }
        }
    }

    /**
     * The tag can show only in drawer mode and when the region check passes; the final decision
     * comes from getBranchStatic().
     */
    public boolean showNewFeatureTag(Launcher launcher) {
        if(!BranchSwitchController.isIndiaRegion()){
            return false;
        }
        if (!launcher.isDrawerMode()) {
            return false;
        }
        return BranchInterface.getBranchStatic().showNewFeatureTag();
    }

    /**
     * Reports the package chosen by getShortInfoPackageName, and only when IS_MMETMA_LAUNCHER is
     * set.
     */
    public void trackInfo(ShortcutInfo shortcutInfo) {
        if (Build.IS_MMETMA_LAUNCHER) {
            SensorsAnalyticsCollector.trackGpOrGetApps(getShortInfoPackageName(shortcutInfo));
        }
    }

    /**
     * Only records the query; no event is sent here.
     */
    public void trackShowBranchFrequentLocalApp(String query) {
        if (!branchLastQueryWord.equals(query)) {
            branchLastQueryWord = query;
        }
    }

    /**
     * Sends the search-result show event only for view types 131072 and 65536, and only while the
     * controller's flag is unset; the flag then stays set until the controller clears it.
     */
    public void trackShowBranchResult(AllAppsSearchBarController allAppsSearchBarController, int itemViewType) {
        if (131072 == itemViewType ||
                65536 == itemViewType) {
            if (allAppsSearchBarController != null && !allAppsSearchBarController.hasReportedBranchShowEvent()) {
                SensorsAnalyticsCollector.trackBranchSearchResultShow();
                allAppsSearchBarController.setHasReportedBranchShowEvent(true);
            }
        }
    }

    /**
     * Turns the indicator's tag on or off from showNewFeatureTag. The show event fires only on a
     * hidden-to-shown change.
     */
    public void updateAllAppsIndicator(Launcher launcher) {
        if(!BranchSwitchController.isIndiaRegion()){
            return;
        }
        if (showNewFeatureTag(launcher)) {
            launcher.getAllAppsIndicator().updateAllAppsIndicator(true);
            if (!newFeatureTagShowing) {
                SensorsAnalyticsCollector.trackNewFeatureTagShow();
                newFeatureTagShowing = true;
            }
            // A stored time of 0 means none has been saved yet, so only the first showing records
            // its time and later calls keep it.
            if (BranchInterface.getCommercialPref().getShowNewFeatureTime() == 0L){
                BranchInterface.getCommercialPref().updateShowNewFeatureTime();
            }
        } else {
            launcher.getAllAppsIndicator().updateAllAppsIndicator(false);
            newFeatureTagShowing = false;
        }
        // The arrow is refreshed only while the launcher is in the NORMAL state.
        if (launcher.isInState(LauncherState.NORMAL)) {
            launcher.getAllAppsIndicator().refreshAllAppsArrow(false);
        }
    }

    /**
     * Switches to drawer mode when the cloud config has arrived and asks for it and the switch has
     * not been applied yet. Example: config received, openDrawerByDefault true and the update flag
     * false lead to editing state 7, drawer mode on, the static update and the guide view, and
     * then the indicator refresh.
     */
    public void updateDrawerModeForCloudConfig(Launcher launcher) {
        if(!BranchSwitchController.isIndiaRegion()){
            return;
        }

        // The isPocoLauncher path only updates its own indicator; it skips both the drawer switch
        // and updateAllAppsIndicator.
        if (Utilities.isPocoLauncher()) {
            updatePocoPageIndicator(launcher);
            return;
        }

        if (!launcher.isElderlyManMode()) {
            if (!BranchInterface.getCommercialPref().getUpdateDrawerModeForCloudConfig()
                    && BranchInterface.getCommercialPref().isCloudConfigReceived()
                    && BranchInterface.getCommercialPref().openDrawerByDefault()) {
                launcher.setEditingState(7);
                LauncherModeController.setDrawerModeEnable(launcher, true);
                BranchInterface.getBranchStatic().updateDrawerModeForCloudConfig();
                BranchInterface.getBranchGuildController().showBranchSearchGuideView();
            }
        }
        // Runs whether or not the switch happened, so the tag follows the current mode.
        updateAllAppsIndicator(launcher);
    }

    /**
     * Lights the indicator when either the guide check or the quick-search new-feature check asks
     * for it. The tag show is reported only on a hidden-to-shown change of newPocoFeatureShowing.
     */
    public void updatePocoPageIndicator(Launcher launcher) {
        if(!BranchSwitchController.isIndiaRegion()){
            return;
        }
        if (BranchInterface.getPocoBranchSearchManager().needToShowPocoSearchGuide()
                || BranchInterface.branchSearchIns().shouldShowNewFeatureForQuickSearch()) {
            launcher.getAllAppsIndicator().updateAllAppsIndicator(true);
            if (!newPocoFeatureShowing) {
                SensorsAnalyticsCollector.trackNewFeatureTagShow();
                newPocoFeatureShowing = true;
            }
        } else {
            launcher.getAllAppsIndicator().updateAllAppsIndicator(false);
            newPocoFeatureShowing = false;
        }
    }
}

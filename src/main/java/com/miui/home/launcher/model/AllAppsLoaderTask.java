/*
 * Rebuilds the all-apps list from a provider of launcher activities and hands the result to a
 * callback on a UI executor. init must be called before run to supply the shared app list, the
 * category list and the executor. In drawer mode, run also seeds default categories on the first
 * load, reloads categories, and prunes configs and categories that no loaded app belongs to. A
 * synchronized stop flag set by stopLocked is checked at the start of run, before posting, and
 * again on the UI executor, so a stopped task skips the remaining work or the bind.
 */
package com.miui.home.launcher.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.CategorySettingHelper;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

public class AllAppsLoaderTask implements LauncherModel.ModelUpdateTask {
    private AllAppsList mAllAppsList;
    private AllCategoryList mAllCategoryList;
    private final LoaderCallback mCallback;
    private final boolean isDrawMode;
    private final LauncherAppsProvider mProvider;
    private final ContentResolver mResolver;
    /**
     * Guarded by this object's monitor; it is only ever set to true, so a stopped task stays
     * stopped.
     */
    private boolean mStopped;
    private Executor mUiExecutor;

    public interface LoaderCallback {
        void bindAllApplications(ArrayList<AppInfo> arrayList);
    }

    public AllAppsLoaderTask(Context context,LauncherAppsProvider provider,LoaderCallback callback,LauncherMode mode){
    mCallback=callback;
    mResolver=context.getContentResolver();
    if(provider==null){
        provider=new DefaultLauncherAppsProvider();
    }
    mProvider=provider;
    // Drawer mode turns on all category work in run; any other mode only rebuilds the app list.
    isDrawMode=mode== LauncherModeController.DRAWER;
}

    private boolean isStopped() {
        boolean z;
        synchronized (this) {
            z = this.mStopped;
        }
        return z;
    }

    /**
     * Collects every category id used by at least one loaded app, removes empty categories from
     * storage using that set, then drops from the category list any id that no app uses. Example:
     * apps in categories {1, 2} with known ids {1, 2, 3} leads to id 3 being removed.
     */
    private void removeInvalidateCategory() {
        ArrayList<AppInfo> allAppsList = this.mAllAppsList.getAllAppsList();
        Collection<Integer> allCategoryId = this.mAllCategoryList.getAllCategoryId();
        HashSet<Integer> hashSet = new HashSet<>();
        Iterator it = allAppsList.iterator();
        while (it.hasNext()) {
            hashSet.addAll(((AppInfo) it.next()).getCategories());
        }
        LauncherCategory.Category.removeEmptyCategory(this.mResolver, hashSet);
        Iterator it2 = allCategoryId.iterator();
        while (it2.hasNext()) {
            Integer num = (Integer) it2.next();
            if (!hashSet.contains(num)) {
                this.mAllCategoryList.removeCategory(num.intValue());
                it2.remove();
            }
        }
    }

    public void init(LauncherModel launcherModel, AllAppsList allAppsList, AllCategoryList allCategoryList, Executor executor) {
        this.mAllAppsList = allAppsList;
        this.mAllCategoryList = allCategoryList;
        this.mUiExecutor = executor;
    }

    public void run() {
        if (!isStopped()) {
            if (this.isDrawMode) {
                LauncherCategory.Settings.call(this.mResolver, "update_default_app_category");
            }
            this.mAllAppsList.clearAll();
            this.mAllCategoryList.clear();
            // Apps are loaded from the system only when the provider has nothing cached, so an
            // already filled provider is reused as is.
            if (this.mProvider.getAllLauncherActivityInfo().isEmpty()) {
                this.mProvider.loadApps();
            }
            Collection<LauncherActivityInfo> allLauncherActivityInfo = this.mProvider.getAllLauncherActivityInfo();
            // Seeding runs only while the helper has not marked initialization done: each app's
            // categories are read by package, registered as default categories and stored as that
            // app's config, and the done flag is set inside the loop.
            if (this.isDrawMode && !CategorySettingHelper.getInstance().isInitAppCategory()) {
                for (LauncherActivityInfo launcherActivityInfo : allLauncherActivityInfo) {
                    HashSet appCategory = LauncherCategory.Repository.getAppCategory(this.mResolver, launcherActivityInfo.getComponentName().getPackageName());
                    LauncherCategory.Category.addDefaultAppCategory(this.mResolver, appCategory);
                    LauncherCategory.Favorites.addAppCategoryConfig(this.mResolver, ComponentKey.from(launcherActivityInfo), appCategory);
                    CategorySettingHelper.getInstance().setInitAppCategoryDone();
                }
            }
            for (LauncherActivityInfo launcherActivityInfo2 : allLauncherActivityInfo) {
                // Apps the filter rejects are left out of the list entirely.
                if (this.mAllAppsList.getAppFilter().shouldShowApp(launcherActivityInfo2.getComponentName())) {
                    UserHandle user = launcherActivityInfo2.getUser();
                    // Quiet mode is looked up per user, so apps of a paused profile are built with
                    // that state.
                    this.mAllAppsList.add(new AppInfo(launcherActivityInfo2, user, this.mProvider.isQuietModeEnabled(user)), launcherActivityInfo2);
                }
            }
            this.mAllAppsList.clearAllExceptData();
            // Category pruning runs after the app list is complete, because it derives the used
            // ids from the loaded apps.
            if (this.isDrawMode) {
                this.mAllCategoryList.loadAllAppCategory();
                LauncherCategory.Favorites.removeInvalidateConfig(this.mResolver, this.mAllAppsList.getAllAppsList());
                removeInvalidateCategory();
            }
            // The stop flag is checked here and again inside the posted task, since stopLocked may
            // be called between posting and execution.
            if (!isStopped() && this.mCallback != null) {
                this.mUiExecutor.execute(() -> {
                    if (!isStopped()) {
                        mCallback.bindAllApplications(mAllAppsList.getAllAppsList());
                    }
                });
            }
        }
    }

    public void stopLocked() {
        synchronized (this) {
            this.mStopped = true;
        }
    }

}

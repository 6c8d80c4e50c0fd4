// Stands in for com.android.systemui.shared.recents.model.RecentsTaskLoader (SystemUI shared library): the recent-task
// loader; here the package being cast to another screen ("screening"), which recents keeps out of small windows, and
// the packages whose thumbnails are shown blurred for privacy.
package com.android.systemui.shared.recents.model;

public class RecentsTaskLoader {
    private volatile String mScreeningPkg;
    private volatile java.util.Set<String> mThumbnailBlurPkgSet = new java.util.HashSet<>();

    public void setScreeningPkg(String pkg) {
        mScreeningPkg = pkg;
    }

    public String getScreenPkg() {
        return mScreeningPkg;
    }

    public void setThumbnailBlurPkgSet(java.util.Set<String> pkgSet) {
        mThumbnailBlurPkgSet = pkgSet;
    }

    public boolean isThumbnailBlur(String pkg) {
        return mThumbnailBlurPkgSet.contains(pkg);
    }

    // How many tasks (and thumbnails) one load brings in.
    public int getThumbnailCacheSize() {
        return 24;
    }

    public void loadTasks(android.content.Context context, RecentsTaskLoadPlan plan, RecentsTaskLoadPlan.Options opts) {
        // Only the task list is preloaded, and only when the plan has none yet. The library goes
        // on to execute the plan, loading each task's icon and thumbnail.
        if (plan.getTaskStack() == null) {
            plan.preloadPlan(this, opts.runningTaskId);
        }
    }
}

/*
 * Lazily builds one process-wide model that owns a single task loader, answers whether a package
 * matches the loader's screen package, and creates load plans preloaded from that shared loader.
 */
package com.miui.home.recents;

import android.content.Context;
import android.text.TextUtils;

import com.android.systemui.shared.recents.model.RecentsTaskLoader;

public class RecentsModel {
    private static RecentsModel sInstance;
    private final Context mContext;
    private final RecentsTaskLoader mTaskLoader = new RecentsTaskLoader();

    private RecentsModel(Context context) {
        this.mContext = context;
    }

    public static synchronized RecentsModel getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is kept, so the singleton does not hold the caller's
            // activity.
            sInstance = new RecentsModel(context.getApplicationContext());
        }
        return sInstance;
    }

    public RecentsTaskLoader getTaskLoader() {
        return this.mTaskLoader;
    }

    public boolean isTaskScreening(String packageName) {
        // A null name gives false even when getScreenPkg() is also null, where
        // TextUtils.equals(null, null) alone would be true.
        return packageName != null && TextUtils.equals(packageName, this.mTaskLoader.getScreenPkg());
    }

    public com.android.systemui.shared.recents.model.RecentsTaskLoadPlan getSmartRecentsTaskLoadPlan(Context context, int runningTaskId) {
        com.android.systemui.shared.recents.model.RecentsTaskLoadPlan plan = new com.android.systemui.shared.recents.model.RecentsTaskLoadPlan(context);
        plan.preloadPlan(this.mTaskLoader, runningTaskId);
        return plan;
    }
}

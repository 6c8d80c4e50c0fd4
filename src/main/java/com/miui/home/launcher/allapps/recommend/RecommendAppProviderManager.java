/*
 * Holds one instance, created eagerly, for the whole process. Its single method forwards update
 * requests to AppPredictHelper with the flag set to true.
 */
package com.miui.home.launcher.allapps.recommend;

import com.miui.home.launcher.folder.AppPredictHelper;

public class RecommendAppProviderManager {
    private static final RecommendAppProviderManager sInstance = new RecommendAppProviderManager();

    public static RecommendAppProviderManager getInstance() {
        return sInstance;
    }

    // asks the app prediction service for its current list, binding it first if it is not bound yet
    public void requestPredictionUpdate() {
        AppPredictHelper.getAppPredictFromService(true);
    }
}

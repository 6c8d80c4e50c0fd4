/*
 * Rebuilds the controller's folder contents: run clears them, adds one item converted by
 * _access$100 per entry in mRecommendInfoList, tagged with the folder's id, then calls
 * preloadAndRefresh, so the clear must precede the adds.
 */
package com.miui.home.launcher.commercial.recommend;

import com.miui.home.launcher.common.Utilities;

class RecommendControllerRefreshTask implements Runnable {
    final RecommendController controller;

    RecommendControllerRefreshTask(RecommendController recommendController) {
        this.controller = recommendController;
    }

    @Override
    public void run() {
        this.controller.clearContents();
        Utilities.stream(this.controller.mRecommendInfoList).forEach(this::addRecommendInfo);
        this.controller.preloadAndRefresh();
    }

    public void addRecommendInfo(RecommendInfo info) {
        this.controller.add(RecommendController._access$100(info, this.controller.mFolderInfo.id));
    }
}

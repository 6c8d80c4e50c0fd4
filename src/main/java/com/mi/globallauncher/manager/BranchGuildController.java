package com.mi.globallauncher.manager;

import android.app.Application;

import com.mi.globallauncher.AppTryOutExt;

public class BranchGuildController {
    private static final BranchGuildController sInstance = new BranchGuildController();
    private Application mApplication;
    private BranchGuideCallBack mCallBack;

    public interface BranchGuideCallBack {
        void seeDetailCallBack();

        void showGuideCallBack();

        void tryOutCallBack(AppTryOutExt appTryOutExt);
    }

    public static BranchGuildController getInstance() {
        return sInstance;
    }

    public void init(Application application, BranchGuideCallBack callBack) {
        this.mApplication = application;
        this.mCallBack = callBack;
    }

    public void showBranchSearchGuideView() {
        if (this.mApplication == null || !BranchInterface.getCommercialPref().shouldShownBranchSearchGuide()) {
            return;
        }
        BranchInterface.getCommercialPref().setBranchSearchGuideShowTime(System.currentTimeMillis());
        if (this.mCallBack != null) {
            this.mCallBack.showGuideCallBack();
        }
    }
}

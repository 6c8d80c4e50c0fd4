/*
 * Singleton that decides whether to show the Branch search guide, adds it to the launcher's
 * container, and removes it again. The application and guide callback come from init, and the
 * container comes from setLauncherCallBack. At most one guide view exists at a time, tracked in
 * mView.
 */
package com.mi.globallauncher.manager;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mi.globallauncher.AppTryOutExt;
import com.mi.globallauncher.R;
import com.mi.globallauncher.view.BranchSearchGuide;

public class BranchGuildController {
    private static final BranchGuildController sInstance = new BranchGuildController();
    private Application mApplication;
    private BranchGuideCallBack mGuideCallBack;
    private LauncherCallBack mLauncherCallBack;
    private BranchSearchGuide mView;

    public interface BranchGuideCallBack {
        void seeDetailCallBack();

        void showGuideCallBack();

        void tryOutCallBack(AppTryOutExt appTry);
    }

    public interface LauncherCallBack {
        boolean appsViewVisibility();

        ViewGroup getGuideContainer();

        void onGuideHidden();
    }

    public static BranchGuildController getInstance() {
        return sInstance;
    }

    public void init(Application application, BranchGuideCallBack callBack) {
        mApplication = application;
        mGuideCallBack = callBack;
    }

    public void setLauncherCallBack(LauncherCallBack callBack) {
        mLauncherCallBack = callBack;
    }

    public View getView() {
        return mView;
    }

    public void showBranchSearchGuideView() {
        int guideType;
        // Type 1 is shown until its shown flag is stored. After that, type 4 is shown until Branch
        // has been opened. Once both flags are set, no guide appears.
        if (!BranchInterface.getCommercialPref().isGuildType1AlreadyShow()) {
            guideType = 1;
        } else if (!BranchInterface.getCommercialPref().isBranchHasBeenOpened()) {
            guideType = 4;
        } else {
            return;
        }
        // Skips when a guide is already showing or there is no container to host it, so repeated
        // calls add nothing.
        if (mView != null || mLauncherCallBack == null || mLauncherCallBack.getGuideContainer() == null) {
            return;
        }
        ViewGroup container = mLauncherCallBack.getGuideContainer();
        mView = BranchSearchGuide.getBranchSearchGuideView(container.getContext(), container);
        mView.initBranchSearchGuideView(guideType, new BranchGuildControllerGuideClickListener(this, guideType));
        container.addView(mView);
        if (mGuideCallBack != null) {
            mGuideCallBack.showGuideCallBack();
        }
    }

    public void hideBranchSearchGuideView() {
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            // Cleared so a later show call can build a new guide.
            mView = null;
        }
    }

    public void handleAfterBranchSearchGuideViewHide() {
        if (mLauncherCallBack != null) {
            mLauncherCallBack.onGuideHidden();
        }
    }

    private void popupReloadSnack() {
        // Falls back to BranchImplement's application when init has not run.
        Application app = mApplication != null ? mApplication : BranchImplement.getInstance().getApplication();
        Toast.makeText(app, R.string.branch_reload_snack, Toast.LENGTH_SHORT).show();
    }

    /**
     * Package-private static bridges that let other classes in this package reach the private
     * toast and the launcher callback.
     */
    static void popupReloadSnack(BranchGuildController controller) {
        controller.popupReloadSnack();
    }

    static LauncherCallBack getLauncherCallBack(BranchGuildController controller) {
        return controller.mLauncherCallBack;
    }
}

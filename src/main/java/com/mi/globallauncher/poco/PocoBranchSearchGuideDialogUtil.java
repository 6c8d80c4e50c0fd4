/*
 * Runs one search guide at a time from a single shared instance, keeping its view, the caller's
 * callback and an optional privacy dialog in fields until the guide goes away.
 * showPocoBranchSearchGuideView builds the guide view, wires its close and agree buttons, wraps it
 * in a GeneralDialog and shows it. Agreeing while the privacy box is unchecked opens a separate
 * privacy dialog and leaves the guide up. onGuideDismissed closes the privacy dialog, notifies the
 * view and callback, and nulls every field, and that reset is what allows a later show call to go
 * ahead.
 */
package com.mi.globallauncher.poco;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.mi.globallauncher.R;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.util.BranchSwitchController;
import com.mi.globallauncher.util.CommercialUtils;
import com.mi.globallauncher.view.GeneralDialog;

public class PocoBranchSearchGuideDialogUtil implements IPocoBranchSearchGuideManager {
    /**
     * Created eagerly. Because all guide state lives in this one object's fields, only one guide
     * can be tracked at a time.
     */
    private static final PocoBranchSearchGuideDialogUtil sInstance = new PocoBranchSearchGuideDialogUtil();
    private GeneralDialog mGuideDialog;
    private GeneralDialog mPrivacyDialog;
    private PocoBranchSearchGuide mGuideView;
    private PocoBranchGuideCallBack mCallBack;

    public static PocoBranchSearchGuideDialogUtil getInstance() {
        return sInstance;
    }

    @Override
    public boolean needToShowPocoSearchGuide() {
        return PocoBranchSearchGuide.needToShowPocoSearchGuide();
    }

    @Override
    public boolean needToShowBranchSearchGuideForUsers(Context context) {
        return BranchSwitchController.isIndiaRegion() && BranchInterface.branchSearchIns().isBranchRemoteConfigEnabled();
    }

    @Override
    public void showPocoBranchSearchGuideView(final Activity activity, final boolean isLightMode, final PocoBranchGuideCallBack pocoBranchGuideCallBack) {
        // mGuideDialog stays non-null from here until onGuideDismissed clears it, so a second call
        // while a guide is up returns without doing anything.
        if (CommercialUtils.isActivityDestroy(activity) || mGuideDialog != null) {
            return;
        }
        mCallBack = pocoBranchGuideCallBack;
        mGuideView = PocoBranchSearchGuide.getPocoBranchSearchGuideView(activity);
        // The final argument is true only when the default locale's country is IN and the remote
        // config reports search enabled.
        mGuideView.initPocoBranchSearchGuideView(isLightMode, new PocoBranchSearchGuide.BranchGuideViewClickListener() {
            @Override
            public void onCloseBtnClicked() {
                if (mCallBack != null) {
                    mCallBack.onCloseBtnClicked();
                }
                dismissBranchSearchGuide();
            }

            @Override
            public void onAgreeBtnClicked() {
                // With the box unchecked the guide stays open and neither the view nor the
                // callback hears about the agree click. Only a press made after the box is checked
                // goes on.
                if (!mGuideView.isPrivacyCheckBoxChecked()) {
                    showBranchPrivacyDialog(activity, isLightMode);
                    return;
                }
                // The view records the agreement first, then the caller is told, and only then is
                // the dialog dismissed, so the callback runs while mGuideView and mCallBack are
                // still set.
                mGuideView.onAgreeBtnClicked();
                if (mCallBack != null) {
                    mCallBack.onAgreeBtnClicked();
                }
                dismissBranchSearchGuide();
            }
        }, needToShowBranchSearchGuideForUsers(activity));
        PocoBranchSearchGuide.setTextLinkOpenWithWebView(activity, mGuideView.getPrivacyTextView(), isLightMode);
        mGuideDialog = new GeneralDialog(activity, new HomeKeyDismissGuideCallback(this));
        mGuideDialog.setContentView(mGuideView);
        mGuideDialog.setOnDismissListener(new DialogDismissListener(this));
        mGuideDialog.show();
        // onDialogShow fires only after show() has been called on the dialog.
        if (mCallBack != null) {
            mCallBack.onDialogShow();
        }
    }

    private void showBranchPrivacyDialog(Activity activity, boolean isLightMode) {
        TextView privacy = new TextView(activity);
        privacy.setText(R.string.branch_search_guide_privacy);
        // Uses the guide text view's movement method, so links in the privacy text react the same
        // way as in the guide.
        privacy.setMovementMethod(mGuideView.getPrivacyTextView().getMovementMethod());
        PocoBranchSearchGuide.setTextLinkOpenWithWebView(activity, privacy, isLightMode);
        mPrivacyDialog = new GeneralDialog(activity, new HomeKeyHidePrivacyDialogCallback(this));
        mPrivacyDialog.setContentView(privacy);
        mPrivacyDialog.show();
    }

    @Override
    public void hideBranchPrivacyDialogOnReset() {
        // Does nothing when no privacy dialog is open. Clearing the field makes repeated calls do
        // nothing.
        if (mPrivacyDialog != null) {
            mPrivacyDialog.dismiss();
            mPrivacyDialog = null;
        }
    }

    @Override
    public void dismissBranchSearchGuide() {
        // Only dismisses the dialog. The fields keep their values until onGuideDismissed runs.
        if (mGuideDialog != null) {
            mGuideDialog.dismiss();
        }
    }

    public void onGuideDismissed(DialogInterface dialog) {
        // The privacy dialog is closed first, then the view and callback are notified while still
        // set, and finally all three fields are nulled, which reopens
        // showPocoBranchSearchGuideView to new calls.
        hideBranchPrivacyDialogOnReset();
        if (mGuideView != null) {
            mGuideView.onHide();
        }
        if (mCallBack != null) {
            mCallBack.onDialogDismiss();
        }
        mGuideDialog = null;
        mGuideView = null;
        mCallBack = null;
    }
}

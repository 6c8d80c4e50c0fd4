/*
 * Contract for the search guide: decide whether it should appear, in general or for a given
 * context's users. Show it in an activity with a light or dark style and a callback. Hide the
 * privacy dialog on reset or dismiss the guide.
 */
package com.mi.globallauncher.poco;

import android.app.Activity;
import android.content.Context;

public interface IPocoBranchSearchGuideManager {
    boolean needToShowPocoSearchGuide();

    void showPocoBranchSearchGuideView(Activity activity,
                                       boolean isLightMode,
                                       PocoBranchGuideCallBack pocoBranchGuideCallBack);

    boolean needToShowBranchSearchGuideForUsers(Context context);

    void hideBranchPrivacyDialogOnReset();

    void dismissBranchSearchGuide();
}

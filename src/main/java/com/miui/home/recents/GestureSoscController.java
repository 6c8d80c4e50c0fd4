package com.miui.home.recents;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;

public class GestureSoscController {
    private static final GestureSoscController sInstance = new GestureSoscController();

    public static GestureSoscController getInstance() {
        return sInstance;
    }

    public boolean isSplitMode() {
        return SoscSplitScreenController.getInstance().isSupportSosc() && SoscSplitScreenController.getInstance().isHalfSplitMode();
    }
}

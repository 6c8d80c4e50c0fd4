// Stands in for com.android.systemui.shared.recents.sosc.SoscSplitScreenController (SystemUI shared library): the
// vendor's small-over-small split screen; this host has no such mode, so it is never supported nor in half split.
package com.android.systemui.shared.recents.sosc;

public class SoscSplitScreenController {
    private static final SoscSplitScreenController sInstance = new SoscSplitScreenController();

    public static SoscSplitScreenController getInstance() {
        return sInstance;
    }

    public boolean isSupportSosc() {
        return false;
    }

    public boolean isHalfSplitMode() {
        return false;
    }

    public boolean isSplitRatio9To1() {
        return false;
    }

    public boolean isSplitRatio1To9() {
        return false;
    }

    public int getState() {
        return -1;
    }

    public String getHalfSplitAppPackageName() {
        return null;
    }
}

// Stands in for com.android.systemui.shared.recents.touchableRegion.InternalInsetsInfoCompat (SystemUI shared
// library): hands the touchable insets and region on to the hidden ViewTreeObserver.InternalInsetsInfo.
package com.android.systemui.shared.recents.touchableRegion;

import android.graphics.Path;
import android.graphics.Region;
import android.view.ViewTreeObserver;

public class InternalInsetsInfoCompat {
    private final ViewTreeObserver.InternalInsetsInfo mInfo;

    public InternalInsetsInfoCompat(ViewTreeObserver.InternalInsetsInfo info) {
        this.mInfo = info;
    }

    public void setTouchableInsets(int touchableInsets) {
        this.mInfo.setTouchableInsets(touchableInsets);
    }

    public void setTouchableRegion(Region region) {
        this.mInfo.touchableRegion.set(region);
    }

    public void setTouchableRegionPath(Path path, Region clip) {
        this.mInfo.touchableRegion.setPath(path, clip);
    }
}

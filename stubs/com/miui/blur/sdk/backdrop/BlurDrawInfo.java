// Stand-in for the vendor blur SDK's BlurDrawInfo: the view a blur is drawn behind, with its style.
package com.miui.blur.sdk.backdrop;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewRootImpl;

public class BlurDrawInfo {
    private final View mView;
    private final BlurStyle mBlurStyle;

    public BlurDrawInfo(View view, BlurStyle blurStyle) {
        this.mView = view;
        this.mBlurStyle = blurStyle;
    }

    public ViewRootImpl getBlurViewRootImpl() {
        return mView.getViewRootImpl();
    }

    public BlurStyle getBlurStyle() {
        return mBlurStyle;
    }

    public int getWidth() {
        return mView.getWidth();
    }

    public int getHeight() {
        return mView.getHeight();
    }

    public void getBlurOutline(Outline outline) {
        outline.setEmpty();
        if (mView.getOutlineProvider() != null) {
            mView.getOutlineProvider().getOutline(mView, outline);
        }
    }
}

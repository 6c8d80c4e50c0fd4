// Stand-in for the vendor blur SDK's BlurLayerHolder, which samples the compositor's backdrop for
// every info under one view root. This host has no such compositor: it keeps the infos and paints
// each info's blend layers over its bounds.
package com.miui.blur.sdk.backdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.renderscript.RenderScript;
import android.view.ViewRootImpl;
import java.util.ArrayList;
import java.util.List;

public class BlurLayerHolder {
    private final List<BlurDrawInfo> mInfos = new ArrayList<>();
    private final BlurLayerHolderForGoogle mPainter = new BlurLayerHolderForGoogle();
    private boolean mStarted;

    public BlurLayerHolder(Context context, ViewRootImpl root, RenderScript renderScript, Handler handler) {
        mPainter.setEnable(true);
    }

    public void register(BlurDrawInfo info) {
        if (!mInfos.contains(info)) {
            mInfos.add(info);
        }
    }

    public void unregister(BlurDrawInfo info) {
        mInfos.remove(info);
    }

    public boolean isEmpty() {
        return mInfos.isEmpty();
    }

    public void start() {
        mStarted = true;
    }

    public void destroy() {
        mStarted = false;
        mInfos.clear();
    }

    public void draw(Canvas canvas, BlurDrawInfo info) {
        if (mStarted && mInfos.contains(info)) {
            mPainter.draw(canvas, info, 0);
        }
    }
}

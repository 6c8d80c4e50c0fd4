// Stands in for the MAML engine's view (com.miui.maml.MiAdvancedView): shows a theme root, driven by a render thread.
package com.miui.maml;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class MiAdvancedView extends View {
    private final ScreenElementRoot mRoot;
    private boolean mPaused;

    /**
     * The thread argument is ignored; only onResume's invalidate and normal view draws render the
     * root.
     */
    public MiAdvancedView(Context context, ScreenElementRoot root, RenderThread thread) {
        super(context);
        mRoot = root;
    }

    public void init() {
        mRoot.init();
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        invalidate();
    }

    public void cleanUp() {
        cleanUp(false);
    }

    public void cleanUp(boolean cleanBmpCache) {
        mRoot.finish();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mPaused) {
            mRoot.render(canvas);
        }
    }
}

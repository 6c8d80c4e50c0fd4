/*
 * Base frame for a hosted app widget. The framework's aggregated-visibility callback becomes
 * onVisible and onInvisible hooks that fire only on real changes, and the launcher's edit mode is
 * sampled at each change. The widget's on-screen bounds are cached for subclasses. After inflation
 * a NoWordWidgetAdapter is attached to the parent of the icon_title view, so the layout must place
 * that view directly inside a NoWordAutoAdaptViewGroup.
 */
package com.miui.home.launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.util.noword.NoWordAutoAdaptViewGroup;
import com.miui.home.launcher.util.noword.NoWordWidgetAdapter;

public abstract class LauncherAppWidgetHostViewContainer extends FrameLayout implements com.miui.home.launcher.interfaces.IEditable {
    /**
     * Last visibility seen by onVisibilityAggregated; it starts false, so the first visible report
     * fires onVisible.
     */
    protected boolean mVisible;
    protected boolean mIsEditMode;
    protected int[] mLocationOnScreen;
    protected Rect mBoundsOnScreen;

    public LauncherAppWidgetHostViewContainer(Context context) {
        super(context);
    }

    public LauncherAppWidgetHostViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherAppWidgetHostViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract ItemInfo getItemInfoFromTag();

    // the widget's title is drawn by the no-word layout that holds it
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((NoWordAutoAdaptViewGroup) findViewById(R.id.icon_title).getParent()).setNoWordAdapter(new NoWordWidgetAdapter(this));
    }

    protected void getBoundsOnScreenInternal(View view) {
        // The location array is allocated once and reused, while the bounds Rect is new on each
        // call, so Rect references taken earlier keep their old values.
        if (this.mLocationOnScreen == null) {
            this.mLocationOnScreen = new int[2];
        }
        view.getLocationOnScreen(this.mLocationOnScreen);
        // Example: a 300×200 view located at (40, 600) on screen gives the bounds (40, 600, 340,
        // 800).
        this.mBoundsOnScreen = new Rect(this.mLocationOnScreen[0], this.mLocationOnScreen[1], this.mLocationOnScreen[0] + view.getWidth(), this.mLocationOnScreen[1] + view.getHeight());
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Repeated reports of the same state are ignored, so the hooks see visible and invisible
        // calls strictly alternating.
        if (isVisible == this.mVisible) {
            return;
        }
        this.mVisible = isVisible;
        Launcher launcher = Application.getLauncher();
        // When no launcher is available, edit mode is taken as off.
        this.mIsEditMode = launcher != null && launcher.isInEditing();
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void setEditMode(boolean editMode, boolean animate) {
        // A later call from the launcher overrides the edit mode sampled at the last visibility
        // change.
        this.mIsEditMode = editMode;
    }
}

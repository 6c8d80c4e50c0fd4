/*
 * Floating views mark themselves open through mIsOpen, and static helpers walk the launcher
 * window's view tree from its decor view to find them. closeOpenViews closes every open view whose
 * subclass accepts the given type, and getTopOpenView returns the first open one found. Both walks
 * go from the last child to the first, so views drawn on top are met first. Subclasses decide the
 * type test and the closing work, while close() always clears the flag afterwards.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AbstractFloatingView extends FrameLayout {
    /**
     * Nothing shown here sets this to true, and only close() clears it; both searches ignore
     * floating views where it is false.
     */
    protected boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract boolean isOfType(int type);

    protected abstract void handleClose(boolean animate);

    /**
     * handleClose runs before the flag is cleared, so it still sees the view as open. Being final,
     * close cannot be overridden to skip the reset.
     */
    public final void close(boolean animate) {
        handleClose(animate);
        this.mIsOpen = false;
    }

    public static void closeOpenViews(Launcher launcher, boolean animate, int type) {
        View root = launcher.getWindow().getDecorView();
        if (root instanceof ViewGroup) {
            closeOpenViews((ViewGroup) root, animate, type);
        }
    }

    private static void closeOpenViews(ViewGroup parent, boolean animate, int type) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.mIsOpen && view.isOfType(type)) {
                    view.close(animate);
                }
            } else if (child instanceof ViewGroup) {
                closeOpenViews((ViewGroup) child, animate, type);
            }
        }
    }

    public static AbstractFloatingView getTopOpenView(Launcher launcher) {
        View root = launcher.getWindow().getDecorView();
        return root instanceof ViewGroup ? getTopOpenView((ViewGroup) root) : null;
    }

    private static AbstractFloatingView getTopOpenView(ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                // A floating view that is not open ends this branch without searching its
                // children, and the loop moves on to the next sibling.
                if (((AbstractFloatingView) child).mIsOpen) {
                    return (AbstractFloatingView) child;
                }
            } else if (child instanceof ViewGroup) {
                AbstractFloatingView view = getTopOpenView((ViewGroup) child);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }
}

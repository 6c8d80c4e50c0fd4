/*
 * Lets the pager apply the window insets itself, then gives every child page the same insets. For
 * each side, it reports the smallest inset left by the pager or any child.
 */
package com.miui.home.library.view.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

// 将窗口insets分发给每个子页面，并取各页面处理后的最小值
class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    final ViewPager pager;
    private final Rect mTempRect;

    ViewPagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
        this.mTempRect = new Rect();
    }

    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // The pager's own handling runs first; if it consumes the insets, the children never see
        // them.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, windowInsets);
        if (applied.isConsumed()) {
            return applied;
        }
        // The rect starts at the pager's result, so each side can only shrink. With no children,
        // those values are returned unchanged.
        Rect rect = this.mTempRect;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int count = this.pager.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child receives the unmodified applied insets, not what an earlier child left.
            // For example, with a top of 80, if one child returns 0 and another returns 80, the
            // top becomes 0.
            WindowInsetsCompat dispatched = ViewCompat.dispatchApplyWindowInsets(this.pager.getChildAt(i), applied);
            rect.left = Math.min(dispatched.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(dispatched.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(dispatched.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(dispatched.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}

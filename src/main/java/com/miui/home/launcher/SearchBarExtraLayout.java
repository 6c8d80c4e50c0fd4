/*
 * Switches between two panels, the task panel held in mXiaoaiLayout and a transfer panel, sliding
 * them with push-down animations. Wallpaper color changes go to both panels, while style refreshes
 * go only to mXiaoaiLayout.
 */
package com.miui.home.launcher;

import com.miui.home.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

public class SearchBarExtraLayout extends ViewAnimator implements WallpaperUtils.WallpaperColorChangedListener {
    private SearchBarTransferLayout mTransferLayout;
    private SearchBarXiaoaiLayout mXiaoaiLayout;

    public SearchBarExtraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.push_down_in);
        setOutAnimation(context, R.anim.push_down_out);
    }

    /**
     * True only while the first child is displayed and mXiaoaiLayout itself reports it is showing;
     * any other displayed child gives false.
     */
    public boolean isXiaoaiShow() {
        return getDisplayedChild() == 0 && mXiaoaiLayout.isXiaoaiShow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mXiaoaiLayout = findViewById(R.id.search_bar_task_panel);
        mTransferLayout = findViewById(R.id.search_bar_transfer_panel);
    }

    @Override
    public void onWallpaperColorChanged() {
        mXiaoaiLayout.onWallpaperColorChanged();
        mTransferLayout.onWallpaperColorChanged();
    }

    public void refreshStyle() {
        mXiaoaiLayout.refreshStyle();
    }
}

/*
 * A View.post defers each refresh to the view's queue, and attaching refreshes once. The hint's
 * colour falls back to a wallpaper-dependent default, so a wallpaper colour change recomputes the
 * style directly.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.home.R;

/**
 * The task panel of the home search bar: shows the hint that the quick search box's style data
 * gives, in the style's colour; with no styled hint the panel stays empty.
 */
public class SearchBarXiaoaiLayout extends FrameLayout implements WallpaperUtils.WallpaperColorChangedListener {
    private TextView mHint;

    public SearchBarXiaoaiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHint = findViewById(R.id.search_bar_hint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshStyle();
    }

    public boolean isXiaoaiShow() {
        // True only after updateStyle found a non-empty styled hint, since the empty case sets
        // GONE.
        return mHint.getVisibility() == VISIBLE;
    }

    public void refreshStyle() {
        // Posting defers updateStyle to the view's message queue, so callers need not be on the
        // drawing pass.
        post(new _$$Lambda$SearchBarXiaoaiLayout$mjZygN2tX3RA_R64om5iwdlMrVc(this));
    }

    /**
     * Static helper that forwards to updateStyle on the given layout.
     */
    static void _lambda$mjZygN2tX3RA_R64om5iwdlMrVc(SearchBarXiaoaiLayout layout) {
        layout.updateStyle();
    }

    private void updateStyle() {
        SearchBarStyleData$SearchBarStyleBean style = SearchBarStyleData.getInstance().getStyle();
        // A style with no hint is treated like no style: the text is cleared and the view leaves
        // layout.
        if (style == null || TextUtils.isEmpty(style.getHint())) {
            mHint.setText(null);
            mHint.setVisibility(GONE);
            return;
        }
        mHint.setText(style.getHint());
        // A light wallpaper picks the dark default colour and any other the light one; the default
        // is used only when the style gives no colour or a bad one.
        mHint.setTextColor(style.getHintColor(getContext().getColor(WallpaperUtils.hasAppliedLightWallpaper() ? R.color.search_bar_transfer_title_dark : R.color.search_bar_transfer_title_light)));
        mHint.setVisibility(VISIBLE);
    }

    @Override
    public void onWallpaperColorChanged() {
        // Called directly rather than posted, because the fallback colour depends on the
        // wallpaper.
        updateStyle();
    }
}

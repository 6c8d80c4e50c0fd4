/*
 * One row of the shortcut menu, an optional icon beside a title, bound to a ShortcutMenuItem that
 * provides its text, icon and click behaviour.
 */
package com.miui.home.launcher.shortcuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;

public class IconAndTitleShortcutMenuItemContainer extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private ShortcutMenuItem mShortcutMenuItem;

    public IconAndTitleShortcutMenuItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mIcon = findViewById(R.id.shortcut_menu_item_icon);
        this.mTitle = findViewById(R.id.shortcut_menu_item_title);
    }

    /**
     * Must run after inflation, because the icon and title views are looked up in onFinishInflate.
     */
    public void bind(ShortcutMenuItem item, boolean showIcon) {
        this.mShortcutMenuItem = item;
        this.mTitle.setText(item.getShortTitle());
        this.mIcon.setImageDrawable(item.getIconDrawable());
        // The icon is hidden when the caller disallows it or the item has no drawable, so a row
        // can be title-only.
        this.mIcon.setVisibility(showIcon && item.getIconDrawable() != null ? View.VISIBLE : View.GONE);
        // A null listener leaves the row non-clickable, so taps on it do nothing.
        setOnClickListener(item.getOnClickListener());
        setClickable(item.getOnClickListener() != null);
        setContentDescription(item.getShortTitle());
    }

    public ShortcutMenuItem getShortcutMenuItem() {
        return this.mShortcutMenuItem;
    }

    public void setTextColor(int color) {
        this.mTitle.setTextColor(color);
    }
}

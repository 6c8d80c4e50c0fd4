/*
 * A vertical menu section that inflates its maximum number of item views once, after its own
 * inflation, and reuses them for every menu. bindMenu decides how many items are visible and binds
 * them; showPreInflateViews then attaches only those views, while setTextColor and setBg act on
 * the same count, so they need bindMenu first. reset detaches the views and zeroes the count, and
 * subclasses supply the counts, layout, heights and backgrounds.
 */
package com.miui.home.launcher.shortcuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoAddShortcutMenuItemLinearLayout extends LinearLayout {
    /**
     * Every inflated root must be an IconAndTitleShortcutMenuItemContainer, because bindMenu and
     * setTextColor cast to it.
     */
    protected final List<View> mPreInflateViews = new ArrayList<>();
    private int mVisibleItemCount;

    public AutoAddShortcutMenuItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int getMaxShortcutItemCount();

    protected abstract int getShortcutItemLayoutResId();

    public abstract int getVisualHeight();

    public abstract int getMaxVisualHeight();

    public abstract void setBg();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The count is read when inflation finishes; if it is zero then, no item views exist and
        // every menu shows empty.
        for (int i = 0; i < getMaxShortcutItemCount(); i++) {
            this.mPreInflateViews.add(inflater.inflate(getShortcutItemLayoutResId(), this, false));
        }
    }

    public void bindMenu(List<ShortcutMenuItem> shortcutMenuItems, ItemInfo info, boolean canShowAppIcon) {
        // Surplus items are dropped: eight items with six views shows six; three items shows
        // three, and views 3 to 5 keep stale bindings but are not attached.
        this.mVisibleItemCount = Math.min(shortcutMenuItems.size(), this.mPreInflateViews.size());
        // App shortcut items show an icon only when canShowAppIcon is set; other items always may,
        // if they have a drawable.
        for (int i = 0; i < this.mVisibleItemCount; i++) {
            ((IconAndTitleShortcutMenuItemContainer) this.mPreInflateViews.get(i)).bind(shortcutMenuItems.get(i), canShowAppIcon || !(shortcutMenuItems.get(i) instanceof AppShortcutMenuItem));
        }
    }

    public int getVisibleItemCount() {
        return this.mVisibleItemCount;
    }

    public boolean shouldBeShown() {
        return this.mVisibleItemCount > 0;
    }

    public void showPreInflateViews() {
        // Detaching first lets the same views be attached again in bound order without a duplicate
        // parent.
        removeAllViews();
        for (int i = 0; i < this.mVisibleItemCount; i++) {
            addView(this.mPreInflateViews.get(i));
        }
    }

    public void reset() {
        // The views keep their last binding; only their attachment and the count are cleared.
        this.mVisibleItemCount = 0;
        removeAllViews();
    }

    public void setTextColor() {
        int color = getResources().getColor(R.color.shortcut_menu_item_normal);
        for (int i = 0; i < this.mVisibleItemCount; i++) {
            ((IconAndTitleShortcutMenuItemContainer) this.mPreInflateViews.get(i)).setTextColor(color);
        }
    }

    /**
     * The index is not checked against the visible count; it must be below the number of
     * pre-inflated views.
     */
    public void setItemBg(int index, int resId) {
        this.mPreInflateViews.get(index).setBackgroundResource(resId);
    }
}

package com.miui.home.launcher;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.R;

public class SearchBar extends FrameLayout {
    private Launcher mLauncher;
    private SearchBarDesktopLayout mDesktopLayout;

    public SearchBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mLauncher = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mDesktopLayout = (SearchBarDesktopLayout) findViewById(R.id.search_bar_desktop_layout);
    }

    public SearchBarDesktopLayout getDesktopLayout() {
        return this.mDesktopLayout;
    }

    public void openSearch(String query) {
        final Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
        intent.setPackage("com.android.quicksearchbox");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra(SearchManager.QUERY, query);
        }
        this.mLauncher.safelyStartActivity(() -> this.mLauncher.startActivity(intent), intent);
    }
}

/*
 * Builds and shows a popup over the launcher, placed at the bottom, whose single settings entry
 * opens search settings. getSettingsWindow inflates the layout, wires the click to the window
 * itself and records the anchor and its Launcher. It must therefore run before show, which needs
 * both. onClick picks the browser settings screen or the quick search box settings screen from the
 * current SearchBarStyleData target URI, records the click and dismisses the popup.
 */
package com.miui.home.launcher;

import com.miui.home.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.miui.home.launcher.common.Utilities;

public class SearchBarSettingsWindow extends PopupWindow implements OnClickListener {
    private Launcher mLauncher;
    private View mAnchor;

    static SearchBarSettingsWindow getSettingsWindow(View anchor, OnDismissListener onDismissListener) {
        SearchBarSettingsWindow result = new SearchBarSettingsWindow();
        View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.search_bar_settings_dialog, null);
        view.findViewById(R.id.search_settings).setOnClickListener(result);
        result.setContentView(view);
        result.setOnDismissListener(onDismissListener);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the content.
        result.setWidth(-1);
        result.setHeight(-2);
        // Focusable lets the popup take key events such as back; the transparent background leaves
        // only the inflated layout visible.
        result.setFocusable(true);
        result.setBackgroundDrawable(new ColorDrawable(0));
        result.setAnimationStyle(R.style.SearchBarSettingsWindow);
        result.setAnchor(anchor);
        return result;
    }

    private int getYOffset() {
        // An empty rect offset into drag-layer coordinates gives the anchor's top edge in that
        // layer. The result is a distance from the layer's bottom. With a layer height of 2000, an
        // anchor top of 1800 and a drawer height of 100 it is 300, which puts the popup's bottom
        // edge at 1700, one drawer height above the anchor.
        Rect rect = new Rect();
        FrameLayout dragLayer = mLauncher.getDragLayer();
        dragLayer.offsetDescendantRectToMyCoords(mAnchor, rect);
        return (dragLayer.getHeight() - rect.top) + mAnchor.getResources().getDimensionPixelSize(R.dimen.global_search_drawer_height);
    }

    private void launcherGlobalBrowserSetting() {
        try {
            Intent intent = new Intent("com.android.browser.OPEN_SETTINGS");
            intent.setPackage("com.android.browser");
            // Starts the settings screen in a new task and clears any existing task it would join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mLauncher.startActivity(intent, Utilities.getGlobalSearchActivityLaunchOptionsAsBundle(mLauncher));
        } catch (Exception e) {
            // A failed start is only logged; onClick still dismisses the popup afterwards.
            Log.e("Launcher.SearchBar", "Global search activity not found");
        }
    }

    private void launcherGlobalSearchSetting() {
        try {
            Intent intent = new Intent("android.search.action.SEARCH_SETTINGS");
            intent.setPackage("com.android.quicksearchbox");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mLauncher.startActivity(intent, Utilities.getGlobalSearchActivityLaunchOptionsAsBundle(mLauncher));
        } catch (Exception e) {
            Log.e("Launcher.SearchBar", "Global search activity not found");
        }
    }

    private void setAnchor(View anchor) {
        mLauncher = Launcher.getLauncher(anchor);
        mAnchor = anchor;
    }

    public void onClick(View v) {
        Uri uri = SearchBarStyleData.getInstance().getClickTargetUri();
        // A null URI becomes an empty scheme and falls to the quick search box branch; the browser
        // branch also needs browser support.
        String scheme = uri == null ? "" : uri.getScheme();
        if (TextUtils.equals("mibrowser", scheme)
                && SearchBarStyleData.getInstance().isSupportBrowser()) {
            AnalyticalDataCollector.trackSearchBarSettingClick(mLauncher.getWorkspace().getCurrentScreenIndex(), -1, "mibrowser");
            launcherGlobalBrowserSetting();
            dismiss();
        } else {
            AnalyticalDataCollector.trackSearchBarSettingClick(mLauncher.getWorkspace().getCurrentScreenIndex(), -1, "qsb");
            launcherGlobalSearchSetting();
            dismiss();
        }
    }

    void show() {
        // 80 is Gravity.BOTTOM, so the y offset from getYOffset is measured up from the drag
        // layer's bottom edge.
        showAtLocation(mLauncher.getDragLayer(), 80, 0, getYOffset());
        // The popup's window hierarchy exists only after showAtLocation, so this must come second.
        // Two levels up from the content view is the popup root, whose params are the window's.
        // Adding FLAG_DIM_BEHIND with dimAmount 0.5 and updating the view dims everything behind
        // the popup by half.
        View container = (View) getContentView().getParent().getParent();
        WindowManager wm = (WindowManager) (container.getContext().getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = .5f;
        wm.updateViewLayout(container, p);
    }
}

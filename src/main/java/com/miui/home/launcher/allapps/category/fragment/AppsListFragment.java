/*
 * Each fragment builds its own AlphabeticalAppsList over the launcher's shared app store in
 * onCreate, using an adapter chosen by the subclass. Once the view exists, onViewCreated binds
 * that adapter and layout manager to the RecyclerView. The adapter and layout manager are created
 * with the fragment, not with the view, so a recreated view gets the same ones. Clicks on icons
 * are forwarded to the launcher.
 */
package com.miui.home.launcher.allapps.category.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.AllAppsRecyclerView;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.view.SpringLayout;

/** One list of the drawer's apps: its own filtered copy of the app store shown in a grid. */
public abstract class AppsListFragment extends Fragment implements View.OnClickListener {
    protected Launcher mLauncher;
    protected AlphabeticalAppsList mAppsList;
    protected AllAppsGridAdapter mAdapter;
    protected GridLayoutManager mLayoutManager;
    protected AllAppsRecyclerView mRecyclerView;
    protected SpringLayout mSpringContainer;

    /**
     * Called once from onCreate; each subclass chooses the grid adapter for its page.
     */
    public abstract AllAppsGridAdapter onCreateAdapter(Launcher launcher, AlphabeticalAppsList model);

    protected int getLayoutResourceId() {
        return R.layout.apps_list_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be hosted by a Launcher, because this cast fails otherwise.
        this.mLauncher = (Launcher) getActivity();
        this.mAppsList = new AlphabeticalAppsList(this.mLauncher, this.mLauncher.getAllAppsStore());
        this.mAdapter = onCreateAdapter(this.mLauncher, this.mAppsList);
        // The apps list gets its adapter before the click listener is set and the layout manager
        // is taken from the adapter.
        this.mAppsList.setAdapter(this.mAdapter);
        this.mAdapter.setIconClickListener(this);
        this.mLayoutManager = this.mAdapter.getLayoutManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A layout manager can belong to only one RecyclerView at a time, so it is detached from
        // the old view before it is reused on the new one.
        if (this.mRecyclerView != null) {
            this.mRecyclerView.setLayoutManager(null);
        }
        this.mRecyclerView = view.findViewById(R.id.all_apps_list);
        this.mSpringContainer = view.findViewById(R.id.spring_container);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.setFastScroller(view.findViewById(R.id.fast_scroller));
        this.mRecyclerView.addOnScrollListener(new ConnectAnimScrollListener(this));
        updatePoolSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The apps list was built in onCreate, so it is released here, with the fragment rather
        // than with the view.
        this.mAppsList.onDestroy();
    }

    /** Enough recycled icons for two screens of rows, so paging the list does not inflate new ones. */
    protected void updatePoolSize() {
        // Example: with 5 columns and 6 rows, up to 60 views of type 2 are kept.
        this.mRecyclerView.getRecycledViewPool().setMaxRecycledViews(2, DeviceConfig.getCellCountXDrawerMode() * DeviceConfig.getCellCountY() * 2);
    }

    @Override
    public void onClick(View v) {
        // The launcher handles every click with the clicked view.
        this.mLauncher.onClick(v);
    }

    public AlphabeticalAppsList getAppsList() {
        return this.mAppsList;
    }

    public RecyclerView getActiveRecyclerView() {
        return this.mRecyclerView;
    }

    protected ShortcutIcon getShowingShortcutIcon(AppInfo info) {
        if (this.mRecyclerView == null) {
            return null;
        }
        for (int i = 0; i < this.mRecyclerView.getChildCount(); i++) {
            View child = this.mRecyclerView.getChildAt(i);
            // Matches the view's tag by identity, unlike the container's lookup by component and
            // user.
            if (child instanceof ShortcutIcon && child.getTag() == info) {
                return (ShortcutIcon) child;
            }
        }
        return null;
    }

    /** Scrolls the list to the app; false when this list does not hold it. */
    public boolean locateApp(AppInfo info) {
        // Searches the adapter's items, not only the attached views, so apps off screen are found
        // too; the match is then scrolled to the top of the list.
        for (int i = 0; i < this.mAdapter.getItemCount(); i++) {
            if (this.mAdapter.getItem(i).appInfo == info) {
                this.mLayoutManager.scrollToPositionWithOffset(i, 0);
                return true;
            }
        }
        return false;
    }

    public void resetView() {
        // Does nothing before onViewCreated has run.
        if (this.mRecyclerView != null) {
            this.mRecyclerView.scrollToPosition(0);
        }
    }
}

/*
 * Shows the drawer background choices as a list. Setting up the list is deferred through
 * view.post, which runs DrawerBackgroundFragmentPostRunnable on a later pass of the UI loop; that
 * runnable is what reaches onViewCreatedDelayed. Only then are the layout manager and the color
 * adapter attached.
 */
package com.miui.home.launcher.allapps.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsColorMode;

public class DrawerBackgroundFragment extends Fragment {
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.drawer_background_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mRecyclerView = view.findViewById(R.id.drawer_background_list);
        view.post(new DrawerBackgroundFragmentPostRunnable(this));
    }

    void onViewCreatedDelayed() {
        // The count passed is the number of color modes, one for each row the adapter shows.
        this.mRecyclerView.setLayoutManager(new DrawerBackgroundLayoutManager(this, getContext(), AllAppsColorMode.values().length, RecyclerView.VERTICAL, false));
        this.mRecyclerView.setAdapter(new DrawerBackgroundColorAdapter(getContext()));
    }
}

/*
 * Cancels the ConnectAnimManager closing animation as soon as the user starts dragging the list of
 * the AppsListFragment it was built for.
 */
package com.miui.home.launcher.allapps.category.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.recents.anim.ConnectAnimManager;

class ConnectAnimScrollListener extends RecyclerView.OnScrollListener {
    final AppsListFragment fragment;

    ConnectAnimScrollListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // A new state of 1 is RecyclerView.SCROLL_STATE_DRAGGING, so only a touch drag cancels the
        // closing animation; settling and idle do not.
        if (newState == 1) {
            ConnectAnimManager.getInstance().cancelClosingAnim();
        }
    }
}

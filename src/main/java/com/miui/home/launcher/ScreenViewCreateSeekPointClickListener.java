/*
 * Sends clicks on seek-point views to the stored screen view's onSeekPointClick, along with the
 * view that was clicked.
 */
package com.miui.home.launcher;

import android.view.View;

public final class ScreenViewCreateSeekPointClickListener implements View.OnClickListener {
    private final ScreenView view;

    public ScreenViewCreateSeekPointClickListener(ScreenView screenView) {
        this.view = screenView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The parameter shadows the field, so this.view is the stored ScreenView and view is the
        // clicked view.
        this.view.onSeekPointClick(view);
    }
}

/*
 * Fold-state callback tied to one preference fragment. A fold dismisses the fragment's
 * gesture-learning dialog; an expand only logs.
 */
package com.miui.home.recents.settings;

import android.util.Log;

import com.miui.home.recents.SpecialDeviceFoldManager;

class NavigationBarTypeFoldListener implements SpecialDeviceFoldManager.FoldedStateListener {
    final NavigationBarTypePreferenceFragment fragment;

    NavigationBarTypeFoldListener(NavigationBarTypePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public void onFold() {
        Log.d("NavigationBarTypePreferenceFragment", "onFold-- ");
        // Assumes the fragment reference is still valid when the fold event arrives.
        this.fragment.dismissGestureLearnAlertDialog();
    }

    public void onExpand() {
        Log.d("NavigationBarTypePreferenceFragment", "onExpand-- ");
    }
}

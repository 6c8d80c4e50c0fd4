/*
 * Base activity for settings screens that keeps window and action bar styling in step with
 * multi-window, fold and navigation state. On resume it applies navigation bar translucency again
 * and checks multi-window state, and the multi-window callback checks that state again too. Back
 * presses call Utilities.startSettingActivityIfNeed before the normal back handling.
 */
package com.miui.home.launcher;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.miui.home.launcher.common.Utilities;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AppCompatActivity;

public abstract class PreferenceContainerActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Utilities.startSettingActivityIfNeed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Utilities.checkMultiWindowState(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setNavigationTrans(this);
        Utilities.checkMultiWindowState(this);
    }

    public void setActionBarStyle(ActionBar actionBar, boolean hideHomeAsUp) {
        // isFsFold is true outside fold large-screen mode. Then the bar shows the up arrow unless
        // hideHomeAsUp is set, uses expand state 1 and is resizable; otherwise it gets state 0 and
        // is not resizable.
        boolean isFsFold = !Application.getInstance().isInFoldLargeScreen();
        if (actionBar != null) {
            if (!hideHomeAsUp) {
                actionBar.setDisplayHomeAsUpEnabled(isFsFold);
            }
            actionBar.setExpandState(isFsFold ? 1 : 0);
            actionBar.setResizable(isFsFold);
        }
    }

    public void setNavigationTrans(AppCompatActivity activity) {
        // Adds the translucent navigation flag when isForceFSGNavBar reports true and clears it
        // otherwise, so each resume matches the current setting.
        if (com.miui.home.recents.util.Utilities.isForceFSGNavBar(activity)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            Log.d("PreferenceContainerActivity", "setNavigationTrans: addFlags");
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            Log.d("PreferenceContainerActivity", "setNavigationTrans: clearFlags");
        }
    }
}

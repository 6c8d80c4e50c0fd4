/*
 * Shows one layout-style preference loaded from XML and keeps its preview in step with the screen.
 * On resume it calls initCheckedBox and rebuilds the animation view; on each configuration change
 * it rebuilds the view and passes the new height-to-width ratio. onCreatePreferences must run
 * first, because the other methods use the preference it looks up.
 */
package com.miui.home.recents.settings;

import android.content.res.Configuration;
import android.os.Bundle;

import com.miui.home.R;

import miuix.preference.PreferenceFragment;

public class TaskStackViewLayoutStylePreferenceFragment extends PreferenceFragment {
    private TaskStackViewLayoutStyleContainerPreference mLayoutStylePreference;

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.task_stack_view_layout_style_settings, rootKey);
        // Later calls use this without a null check, so the XML resource must contain this key.
        this.mLayoutStylePreference = (TaskStackViewLayoutStyleContainerPreference) findPreference("task_stack_view_layout_style_preference");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mLayoutStylePreference.initCheckedBox();
        updateLayout(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout(newConfig);
    }

    private void updateLayout(Configuration config) {
        this.mLayoutStylePreference.initAnimView();
        // A zero width would divide by zero, so the previous ratio is kept in that case; for
        // example, 800 dp by 400 dp gives 2.0.
        if (config.screenWidthDp > 0) {
            this.mLayoutStylePreference.setHeightWidthRatio(((float) config.screenHeightDp) / config.screenWidthDp);
        }
    }
}

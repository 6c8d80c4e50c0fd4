/*
 * Shows the all-apps drawer settings: the alphabet fast scroller, app categories, drawer
 * background and the slide-up gesture. Which rows appear depends on two boolean arguments passed
 * to the fragment. Checkbox changes are written straight to their stores in onPreferenceChange,
 * and onResume reloads both checkboxes from those stores. Clicking a row either opens another
 * fragment or launches the category activity.
 */
package com.miui.home.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.miui.home.R;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.allapps.settings.CategorySettingActivity;
import com.miui.home.launcher.allapps.settings.DrawerBackgroundFragment;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import miuix.preference.PreferenceFragment;

public class AllAppsSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private static final String SLIDE_UP_FEED = "slide_up_open_feed";
    private static final String SLIDE_UP_NONE = "slide_up_none";
    private CheckBoxPreference mLetterFastScroller;
    private CheckBoxPreference mSlideUpFeed;

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.all_apps_settings, rootKey);
        Bundle args = getArguments();
        // A missing arguments bundle counts as false for both flags, so a bare fragment shows the
        // drawer rows and hides the slide-up row.
        boolean isDrawerSetting = args != null && args.getBoolean("is_drawer_setting", false);
        boolean isSlideUpSetting = args != null && args.getBoolean("is_slide_up_setting", false);
        this.mLetterFastScroller = (CheckBoxPreference) findPreference("letter_fast_scroller_enable");
        this.mLetterFastScroller.setOnPreferenceChangeListener(this);
        this.mSlideUpFeed = (CheckBoxPreference) findPreference("launcher_slideup_gesture");
        this.mSlideUpFeed.setOnPreferenceChangeListener(this);
        Preference category = findPreference("app_category");
        category.setOnPreferenceClickListener(this);
        findPreference("drawer_background").setOnPreferenceClickListener(this);
        // Category and fast-scroller rows are hidden only on a slide-up page that is not also a
        // drawer page. Example: slide-up true and drawer false shows only the slide-up checkbox,
        // while both true shows all three rows.
        category.setVisible(!isSlideUpSetting || isDrawerSetting);
        this.mLetterFastScroller.setVisible(!isSlideUpSetting || isDrawerSetting);
        this.mSlideUpFeed.setVisible(isSlideUpSetting);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreatePreferences makes changes made elsewhere, or while
        // this page was covered, show up on return.
        this.mLetterFastScroller.setChecked(AllAppsSettingHelper.getInstance().isLetterFastScrollerEnable());
        // An unset system value reads back as SLIDE_UP_FEED, so the box starts checked until some
        // other value is stored.
        this.mSlideUpFeed.setChecked(SLIDE_UP_FEED.equals(LauncherGestureController.getSlideUpGesture(getContext())));
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast holds because only the two checkbox preferences register this listener.
        boolean checked = (Boolean) newValue;
        if (preference == this.mLetterFastScroller) {
            AllAppsSettingHelper.getInstance().setLetterFastScrollerEnable(checked);
            // The change message carries the preference key so that event-bus listeners can
            // refresh after the helper has already stored the new value.
            AsyncTaskExecutorHelper.getEventBus().post(new AllAppsSettingChangeMessage("letter_fast_scroller_enable"));
        } else if (preference == this.mSlideUpFeed) {
            // Unchecking stores SLIDE_UP_NONE instead of clearing the key, because a missing value
            // would read back as the feed gesture.
            LauncherGestureController.putSystemString(getContext(), "launcher_slideup_gesture", checked ? SLIDE_UP_FEED : SLIDE_UP_NONE);
        }
        return true;
    }

    public boolean onPreferenceClick(Preference preference) {
        if ("drawer_background".equals(preference.getKey())) {
            // The background page replaces the whole content view and goes on the back stack, so
            // Back returns to this list.
            getParentFragmentManager().beginTransaction().replace(android.R.id.content, new DrawerBackgroundFragment()).addToBackStack(null).commit();
            return true;
        }
        // Only app_category reaches this line, because drawer_background is the only other
        // preference with this click listener.
        startActivity(new Intent(getContext(), CategorySettingActivity.class));
        return true;
    }
}

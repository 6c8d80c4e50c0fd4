/*
 * Covers the personal-assistant settings page and the launcher settings search provider. The page
 * tests store switch_personal_assistant first, open LauncherPersonalAssistantSettingActivity and
 * read its radio buttons from the fragment. The search test queries the provider with and without
 * a keyword in selectionArgs.
 */
package com.miui.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import miuix.preference.RadioButtonPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    private PreferenceFragmentCompat openAssistantPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherPersonalAssistantSettingActivity.class);
        LauncherPersonalAssistantSettingActivity activity = Robolectric.buildActivity(LauncherPersonalAssistantSettingActivity.class, intent).setup().get();
        // Idles after setup so the fragment's preferences exist before findPreference is called.
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (PreferenceFragmentCompat) fragment;
    }

    @Test
    public void assistantPageShowsTheStoredChoiceAndWritesTheTappedOne() {
        Settings.System.putString(mResolver, "switch_personal_assistant", "personal_assistant_google");
        PreferenceFragmentCompat page = openAssistantPage();
        RadioButtonPreference google = page.findPreference("personal_assistant_google");
        RadioButtonPreference none = page.findPreference("personal_assistant_none");
        assertTrue(google.isChecked());
        // Tapping "none" must leave it the only checked row, store its key as the setting and set
        // open_personal_assistant to 0. The -1 default makes a missing entry fail the check.
        none.performClick();
        assertTrue(none.isChecked());
        assertFalse(google.isChecked());
        assertEquals("personal_assistant_none", Settings.System.getString(mResolver, "switch_personal_assistant"));
        assertEquals(0, Settings.System.getInt(mResolver, "open_personal_assistant", -1));
    }

    @Test
    public void assistantPageSelectsAppVaultForAnUnknownValue() {
        // A stored value that matches no row falls back to the app-vault row.
        Settings.System.putString(mResolver, "switch_personal_assistant", "something_else");
        RadioButtonPreference vault = openAssistantPage().findPreference("personal_assistant_app_vault");
        assertTrue(vault.isChecked());
    }

    @Test
    public void searchIndexAnswersWithTheLauncherEntriesMatchingTheQuery() {
        Uri uri = Uri.parse("content://com.miui.home.settings.search");
        try (Cursor all = mResolver.query(uri, null, null, null, null)) {
            // With no keyword, every launcher entry is returned, which is three rows.
            assertEquals(3, all.getCount());
        }
        // The keyword is passed as the first selection argument; "leftmost" must match one row,
        // and its target class is the assistant activity.
        try (Cursor icons = mResolver.query(uri, null, null, new String[] {"leftmost"}, null)) {
            assertEquals(1, icons.getCount());
            icons.moveToFirst();
            assertEquals(LauncherPersonalAssistantSettingActivity.class.getName(),
                    icons.getString(icons.getColumnIndex(SearchIndexablesContract.RawData.COLUMN_INTENT_TARGET_CLASS)));
        }
    }
}

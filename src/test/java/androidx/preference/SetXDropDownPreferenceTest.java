/*
 * Robolectric tests of the grid mode drop-down inflated from the storage preference XML. A chosen
 * value must land in the global settings table and in shared preferences, not in the system table,
 * and be announced by a broadcast. A long press on the row restores the XML default "1". The
 * dependent columns row is on the screen only while the mode is "2".
 */
package androidx.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.miui.home.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetXDropDownPreferenceTest {
    private Context mContext;
    private PreferenceScreen mScreen;
    private SetXDropDownPreference mMode;

    @Before
    public void setUp() {
        // The preference theme overlay supplies the attributes needed to inflate preference
        // layouts.
        mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.PreferenceThemeOverlay);
        PreferenceManager manager = new PreferenceManager(mContext);
        mScreen = manager.inflateFromResource(mContext, R.xml.setx_storage_preferences, null);
        manager.setPreferences(mScreen);
        mMode = mScreen.findPreference("setx_grid_mode");
    }

    private View bind(Preference preference) {
        View row = LayoutInflater.from(mContext).inflate(preference.getLayoutResource(), null);
        // Runs the preference's own view setup on a detached row, the way a list adapter would.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        return row;
    }

    @Test
    public void choiceIsStoredInItsSettingsTableAndBroadcast() {
        assertEquals("1", mMode.getValue());
        // Mirrors a user's pick: the change listener runs first, and the value is stored only if
        // the listener accepts it.
        if (mMode.callChangeListener("3")) {
            mMode.setValue("3");
        }

        assertEquals("3", Settings.Global.getString(mContext.getContentResolver(), "setx_grid_mode"));
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(mContext).getString("setx_grid_mode", null));
        assertNull(Settings.System.getString(mContext.getContentResolver(), "setx_grid_mode"));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, since others may have been sent earlier.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.miui.home.action.SETX_CHANGED", last.getAction());
        assertEquals("grid", last.getStringExtra("extra"));
    }

    @Test
    public void longPressOnTheRowRestoresTheXmlDefault() {
        mMode.setValue("3");

        View row = bind(mMode);
        new android.widget.FrameLayout(mContext).addView(row);
        // The reset comes from the long click on the bound row, and it is also written through to
        // the global table.
        row.performLongClick();

        assertEquals("1", mMode.getValue());
        assertEquals("1", Settings.Global.getString(mContext.getContentResolver(), "setx_grid_mode"));
    }

    @Test
    public void dependentRowIsShownOnlyForEnablingValues() {
        Preference columns = mScreen.findPreference("setx_grid_columns");
        bind(columns);
        // With the default mode "1" the columns row is off the screen; "2" brings it back and "1"
        // removes it again.
        assertNull(mScreen.findPreference("setx_grid_columns"));

        mMode.setValue("2");
        assertNotNull(mScreen.findPreference("setx_grid_columns"));

        mMode.setValue("1");
        assertNull(mScreen.findPreference("setx_grid_columns"));
    }
}

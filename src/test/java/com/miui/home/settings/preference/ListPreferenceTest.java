/*
 * Checks that ListPreference.showDisableTips shows no toast until setDisableTips supplies a string
 * resource, and that the toast then carries that string. The preference is built from the
 * application context with null attributes, so no XML layout is involved.
 */
package com.miui.home.settings.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.home.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListPreferenceTest {

    @Test
    public void disabledRowShowsItsTipOnlyOnceSet() {
        ListPreference preference = new ListPreference(RuntimeEnvironment.getApplication(), null);
        preference.showDisableTips();
        assertNull(ShadowToast.getLatestToast());
        preference.setDisableTips(R.string.app_name);
        preference.showDisableTips();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the receiver for the elderly-mode broadcast, which takes over the default home and later
 * hands it back. Turning the mode on stores the current default home in package/class form under
 * default_home_before_elderly_man, makes com.miui.home the default, and starts a home intent.
 * Turning it off removes that key, restores the saved home if it still resolves, and starts home
 * again. When the saved home is not installed, the key is still dropped, com.miui.home stays
 * default, and nothing is started.
 */
package com.miui.home.launcher.oldman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElderlyManModeChangedReceiverTest {
    private static final String KEY = "default_home_before_elderly_man";
    private final Application mContext = RuntimeEnvironment.getApplication();

    /**
     * Sends the mode change with the given status extra, then idles the main looper so the
     * receiver has run before the caller asserts.
     */
    private void send(boolean status) {
        mContext.sendBroadcast(new Intent("com.miui.home.action.ELDERLY_MAN_MODE_CHANGED").putExtra("status", status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elderlyModeMakesThisTheHomeAndRestoresTheOldOne() {
        // The other home counts as the default only after it is a known activity, has a
        // MAIN/HOME/DEFAULT filter, and is registered as the preferred activity for that filter.
        ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(other, filter);
        mContext.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);
        assertEquals("com.other.home", Utilities.getDefaultHomePackageName(mContext));

        send(true);
        // The stored value is the previous home's package and class joined by a slash.
        assertEquals("com.other.home/com.other.home.Home", PreferenceUtils.getString(mContext, KEY, ""));
        assertEquals("com.miui.home", Utilities.getDefaultHomePackageName(mContext));
        assertTrue(shadowOf(mContext).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        send(false);
        assertFalse(PreferenceUtils.contains(mContext, KEY));
        assertEquals("com.other.home", Utilities.getDefaultHomePackageName(mContext));
        assertTrue(shadowOf(mContext).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void savedHomeThatIsGoneIsDroppedAndNothingStarts() {
        // A saved component whose package was never installed.
        PreferenceUtils.putString(mContext, KEY, "com.gone.home/com.gone.home.Home");
        send(false);
        assertFalse(PreferenceUtils.contains(mContext, KEY));
        assertEquals("com.miui.home", Utilities.getDefaultHomePackageName(mContext));
        assertNull(shadowOf(mContext).getNextStartedActivity());
    }
}

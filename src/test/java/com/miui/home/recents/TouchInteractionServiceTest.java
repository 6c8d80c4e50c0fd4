/*
 * Plays the system UI side of TouchInteractionService through the IOverviewProxy binder that
 * onBind returns. It sends state flags, shell interfaces packed into onInitialize, an overview
 * toggle and focus-notification calls. Results are read back from the recents implementation,
 * SystemUiProxyWrapper, the next started activity and StatusBarIconTypeAnimHelper. Each batch of
 * proxy calls is followed by idling the main looper before anything is asserted, because the
 * effects are expected only after queued main-thread work runs.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.android.wm.shell.onehanded.IOneHanded;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper;
import com.miui.home.recents.views.FloatingIconView;
import org.robolectric.util.ReflectionHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchInteractionServiceTest {
    /**
     * Used both to build the service and as the intent passed to onBind.
     */
    private static final Intent BIND = new Intent("android.intent.action.QUICKSTEP_SERVICE");

    /**
     * Fake one-handed shell interface. mStarted records whether the last call was a start or a
     * stop, so the test can see that a call made on SystemUiProxyWrapper reached this object.
     */
    static class OneHanded extends IOneHanded.Stub {
        boolean mStarted;

        public void startOneHanded() {
            mStarted = true;
        }

        public void stopOneHanded() {
            mStarted = false;
        }
    }

    /**
     * Each call creates a new service instance. asInterface on a local binder returns the local
     * stub itself, so proxy calls below are plain method calls on the service's stub.
     */
    private IOverviewProxy bind() {
        TouchInteractionService service = Robolectric.buildService(TouchInteractionService.class, BIND).create().get();
        return IOverviewProxy.Stub.asInterface(service.onBind(BIND));
    }

    @Test
    public void systemUiBindsTheProxyAndDrivesFlagsShellAndOverview() throws Exception {
        IOverviewProxy proxy = bind();
        // The flag value is only compared for equality later; no meaning of its bits is used.
        proxy.onSystemUiStateChanged(0x10000);
        OneHanded oneHanded = new OneHanded();
        Bundle params = new Bundle();
        // The one-handed stub goes in under "extra_shell_one_handed". startOneHandedMode on the
        // wrapper must later reach this exact object.
        params.putBinder("extra_shell_one_handed", oneHanded);
        proxy.onInitialize(params);
        proxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0x10000, Application.getInstance().getRecentsImpl().getSystemUiStateFlags());
        SystemUiProxyWrapper.INSTANCE.get(Application.getInstance()).startOneHandedMode();
        assertTrue(oneHanded.mStarted);
        // The overview toggle is expected to start an activity whose component is Launcher.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(Application.getInstance(), Launcher.class), started.getComponent());
    }

    @Test
    public void flagsWaitForTheUserToUnlock() throws Exception {
        UserManager userManager = RuntimeEnvironment.getApplication().getSystemService(UserManager.class);
        // While the user is locked, the state change below is expected to have no effect, so the
        // flags stay 0.
        shadowOf(userManager).setUserUnlocked(false);
        IOverviewProxy proxy = bind();
        proxy.onSystemUiStateChanged(0x4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Application.getInstance().getRecentsImpl().getSystemUiStateFlags());

        shadowOf(userManager).setUserUnlocked(true);
        // After the unlock broadcast, the same flags are sent a second time. The test does not
        // rely on the earlier locked-time value being replayed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED));
        shadowOf(Looper.getMainLooper()).idle();
        proxy.onSystemUiStateChanged(0x4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x4, Application.getInstance().getRecentsImpl().getSystemUiStateFlags());
    }

    @Test
    public void aFocusNotificationTapRunsTheStatusBarIconAnimUntilSystemUiReportsItsEndWhichFinishesTheWaitingIcon() throws Exception {
        // A Launcher activity is set up before binding, so one is running when the
        // focus-notification tap arrives.
        Robolectric.buildActivity(Launcher.class).setup();
        IOverviewProxy proxy = bind();
        proxy.onFocusNotifClicked();
        shadowOf(Looper.getMainLooper()).idle();
        StatusBarIconTypeAnimHelper helper = StatusBarIconTypeAnimHelper.INSTANCE;
        assertTrue(helper.isAnimating());
        // Builds a FloatingIconView by reflection through its (Context, String) constructor and
        // hands it to the helper as the waiting icon. The end report must clear it, which the null
        // from getMFloatingIconView confirms.
        helper.waitFinishFloatingIconView(ReflectionHelpers.callConstructor(FloatingIconView.class, ReflectionHelpers.ClassParameter.from(android.content.Context.class, Application.getInstance()), ReflectionHelpers.ClassParameter.from(String.class, "icon")));

        proxy.onFocusNotifyAnimFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isAnimating());
        assertNull(helper.getMFloatingIconView());
    }
}

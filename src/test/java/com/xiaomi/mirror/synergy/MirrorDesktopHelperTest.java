/*
 * Covers MirrorDesktopHelper's delivery to its callback when no mirroring service is present. On
 * registration, the callback receives the current state on the given handler: an empty device
 * list, hide, seat 0 and a null config. After that, a change to the secure setting
 * "pref_key_mirror_seat" is reported as a seat change until the callback is unregistered. The
 * second test checks that a service death and a message that come before registration are
 * delivered when registration happens, ahead of later messages.
 */
package com.xiaomi.mirror.synergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import com.xiaomi.mirror.MirrorDesktopInfo;
import com.xiaomi.mirror.RemoteDeviceInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MirrorDesktopHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Records each callback as a string, so order and values are checked with one list comparison.
     */
    private final MirrorDesktopCallback mCallback = new MirrorDesktopCallback() {
        public void onMirrorDeskOpenOrClose(boolean isOpen) { mEvents.add("open " + isOpen); }
        public void onMirrorSeatChanged(int seat) { mEvents.add("seat " + seat); }
        public void onDeviceListUpdate(List<RemoteDeviceInfo> list) { mEvents.add("devices " + (list == null ? null : list.size())); }
        public void onMirrorDesktopShow(MirrorDesktopInfo info) { mEvents.add("show"); }
        public void onMirrorDesktopHide() { mEvents.add("hide"); }
        public void onMirrorDesktopConfigChanged(MirrorDesktopInfo info) { mEvents.add("config " + info); }
    };

    @Test
    public void registeredCallbackGetsCurrentStateThenSeatChanges() {
        MirrorDesktopHelper helper = new MirrorDesktopHelper();
        helper.registerMirrorDesktopCallback(mContext, mCallback, new Handler(Looper.getMainLooper()));
        // idleFor(1 s) also runs anything posted with a delay, so all of the initial state has
        // arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no service, the device list is empty, the desktop is hidden, the unset seat setting
        // reads as 0 and the config is null.
        assertEquals(List.of("devices 0", "hide", "seat 0", "config null"), mEvents);

        mEvents.clear();
        // Writing the setting notifies the helper's content observer; idling delivers the new
        // seat.
        Settings.Secure.putInt(mContext.getContentResolver(), "pref_key_mirror_seat", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("seat 2"), mEvents);

        helper.unRegisterMirrorDesktopCallback(mContext);
        // After unregistering, a change notice on the same URI produces nothing; the only event is
        // still "seat 2".
        mContext.getContentResolver().notifyChange(Settings.Secure.getUriFor("pref_key_mirror_seat"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mEvents.size());
    }

    @Test
    public void serviceDeathWhileUnregisteredIsDeliveredFirstOnRegister() {
        MirrorDesktopHelper helper = new MirrorDesktopHelper();
        helper.binderDied();
        // No callback is registered, so neither the death nor this message reaches anyone yet.
        helper.sendMessageToCallback(MirrorDesktopHelper.MSG_MIRROR_DESKTOP_OPEN_OR_CLOSE);
        assertEquals(0, mEvents.size());

        helper.registerMirrorDesktopCallback(mContext, mCallback, new Handler(Looper.getMainLooper()));
        helper.sendMessageToCallback(MirrorDesktopHelper.MSG_MIRROR_SEAT_CHANGED);
        // No looper idling is needed, because these events arrive during the calls themselves. The
        // state from before registration comes first (a null device list, then open false),
        // followed by the seat message sent after registering.
        assertEquals(List.of("devices null", "open false", "seat 0"), mEvents);
    }
}

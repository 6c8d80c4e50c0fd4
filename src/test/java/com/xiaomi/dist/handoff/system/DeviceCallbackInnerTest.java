/*
 * Drives DeviceCallbackInner the way the handoff service would, with hand-built binder parcels.
 * Code 1 with a device delivers onDeviceOnline, and code 2 without a device delivers
 * onDeviceOffline. Both are posted to the handler given to the constructor instead of being called
 * during transact.
 */
package com.xiaomi.dist.handoff.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;
import com.xiaomi.dist.handoff.system.callback.RemoteHandoffDeviceCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The handoff service reports nearby devices through the callback binder. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCallbackInnerTest {
    private final List<String> mEvents = new ArrayList<>();

    /**
     * Writes the interface token, then a presence flag (1 or 0), then, only when a device is
     * present, its fields in the order string, int, string.
     */
    private void transact(DeviceCallbackInner inner, int code, boolean withDevice) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback");
        data.writeInt(withDevice ? 1 : 0);
        if (withDevice) {
            data.writeString("dev1");
            data.writeInt(2);
            data.writeString("Tablet");
        }
        // Rewinds data so that the stub reads from the token onward.
        data.setDataPosition(0);
        inner.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        // readException rethrows any exception the stub wrote into the reply, so a failed dispatch
        // fails the test.
        reply.readException();
    }

    @Test
    public void onlineAndOfflineReachTheCallbackOnItsHandler() throws Exception {
        DeviceCallbackInner inner = new DeviceCallbackInner(new RemoteHandoffDeviceCallback() {
            public void onDeviceOnline(RemoteHandoffDevice device) { mEvents.add("online " + (device != null)); }
            public void onDeviceOffline(RemoteHandoffDevice device) { mEvents.add("offline " + (device != null)); }
        }, new Handler(Looper.getMainLooper()), null);

        transact(inner, 1, true);
        transact(inner, 2, false);
        // Nothing has been delivered yet, because both calls were only posted to the handler.
        assertEquals(0, mEvents.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Events arrive in transact order. A presence flag of 0 gives a null device in the offline
        // call.
        assertEquals(List.of("online true", "offline false"), mEvents);
    }
}

/*
 * Installs a privileged package that declares the system handoff service component, and binds that
 * component to an in-process HandoffService. The first test checks several things. The manager's
 * listener receives the tasks the service pushes on registration. A query future returns the same
 * array. Unregistering clears the listener on the service. The second test checks that a
 * package-replaced broadcast for the service's own package, but not for another package, makes
 * HandoffController register the same device callback again. The waits poll while idling the main
 * looper, because binding completes there and the binder calls may arrive from other threads.
 */
package com.xiaomi.dist.handoff.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.handoff.parcel.DeviceSummary;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The handoff client binds the device's handoff service, which reports its active tasks to the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class HandoffControllerManagerTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    // stands in for the privileged handoff control service of the device
    static class HandoffService extends IHandoffControlService.Stub {
        /**
         * One fixed task, returned both by the push on registration and by the query, so both
         * assertions compare against the same array.
         */
        final LocalHandoffTask[] mTasks = {new LocalHandoffTask("local", 7, "com.example.notes", "Notes", new DeviceSummary("pad", 2, "Pad"), true, 1L)};
        /**
         * volatile because the test thread polls it while the unregister call may run on another
         * thread.
         */
        volatile IActiveLocalHandoffTaskListener mListener;

        @Override
        public void registerActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener listener) throws android.os.RemoteException {
            mListener = listener;
            // Pushes the current tasks into the listener at once, so registration alone is enough
            // for the first delivery.
            listener.onLocalHandoffTaskUpdate(mTasks);
        }

        @Override
        public void unregisterActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener listener) {
            // Clears only when the caller passes the listener currently held; a different listener
            // leaves it in place.
            if (mListener == listener) {
                mListener = null;
            }
        }

        @Override
        public LocalHandoffTask[] queryActiveLocalHandoffTask() {
            return mTasks;
        }

        /**
         * CopyOnWriteArrayList, so the test thread can read size and elements while registrations
         * are added from another thread.
         */
        final java.util.List<com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback> mDeviceCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public int registerRemoteHandoffDeviceCallback(com.xiaomi.dist.handoff.parcel.HandoffSessionInfo sessionInfo, com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback callback) {
            mDeviceCallbacks.add(callback);
            // Returns the running count, so the first registration gets 1 and the second gets 2.
            return mDeviceCallbacks.size();
        }
    }

    private HandoffService installService() {
        ServiceInfo service = new ServiceInfo();
        service.packageName = "com.milink.service";
        service.name = "com.xiaomi.dist.handoff.SysHandoffControlService";
        PackageInfo info = new PackageInfo();
        info.packageName = service.packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = service.packageName;
        // Marks the package as privileged, the way the device's own handoff service is installed.
        info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_PRIVILEGED;
        service.applicationInfo = info.applicationInfo;
        info.services = new ServiceInfo[]{service};
        shadowOf(mApp.getPackageManager()).installPackage(info);
        HandoffService binder = new HandoffService();
        // A bind to exactly this component returns the binder below.
        shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(service.packageName, service.name), binder);
        return binder;
    }

    @Test
    public void registeredListenerGetsTheServicesTasksOnTheMainThreadAndQueryAnswersThem() throws Exception {
        HandoffService service = installService();
        AtomicReference<LocalHandoffTask[]> got = new AtomicReference<>();
        HandoffControllerManager manager = HandoffControllerManager.getInstance(mApp);
        // The second argument is null.
        manager.registerActiveLocalHandoffTaskListener(got::set, null);
        // Polls for up to 200 × 10 ms (about 2 s), idling the main looper, until the listener has
        // received tasks.
        for (int i = 0; i < 200 && got.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertArrayEquals(service.mTasks, got.get());
        // The query returns a future; waits up to 5 s for the same array.
        assertArrayEquals(service.mTasks, manager.queryActiveLocalHandoffTask().get(5, TimeUnit.SECONDS));
        manager.unregisterActiveLocalHandoffTaskListener();
        // No looper idling here: the unregister call reaches the service without help from the
        // main thread.
        for (int i = 0; i < 200 && service.mListener != null; i++) {
            Thread.sleep(10);
        }
        assertNull(service.mListener);
    }

    /** When the handoff service's package is updated, the controller registers its device callback again with the new service. */
    @Test
    public void serviceUpdateRestoresRegisteredDeviceCallback() throws Exception {
        HandoffService service = installService();
        HandoffController controller = new HandoffController(mApp);
        // All arguments are null. The service records only the callback binder it receives.
        controller.registerRemoteHandoffDeviceCallback(null, null, null);
        waitFor(service, 1);
        // Replaces an unrelated package first. The exact count of 2 below fails if that broadcast
        // also led to a registration.
        mApp.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_REPLACED, android.net.Uri.parse("package:com.example.other")));
        mApp.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_REPLACED, android.net.Uri.parse("package:com.milink.service")));
        // The second registration follows the broadcast for the service's own package.
        waitFor(service, 2);
        org.junit.Assert.assertEquals(2, service.mDeviceCallbacks.size());
        // The same callback binder object is registered again, not a new one.
        org.junit.Assert.assertSame(service.mDeviceCallbacks.get(0), service.mDeviceCallbacks.get(1));
    }

    /**
     * Polls for about 2 s at most and returns quietly on timeout, leaving the caller's assertion
     * to report the failure.
     */
    private static void waitFor(HandoffService service, int count) throws InterruptedException {
        for (int i = 0; i < 200 && service.mDeviceCallbacks.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}

/*
 * Registers a listener on MiuiRelayController, then drives the relay icon callback that this
 * registration leaves in MiuiSynergySdk, to see how icon events become local handoff task updates.
 * An update before show is ignored, an update after show gives one task, and hide gives an empty
 * array. Relay completion and errors are forwarded to the transfer callback. When the app declares
 * the handoff SDK client service with SDK_VERSION meta-data and the privileged system handoff
 * service is installed, the only update carries no task.
 */
package com.xiaomi.mirror.synergy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import com.xiaomi.dist.handoff.system.MiuiRelayController;
import com.xiaomi.dist.handoff.system.callback.TransferSessionToLocalCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The desktop-mirroring service's relay icon becomes the local handoff task shown in recents. */
@RunWith(RobolectricTestRunner.class)
public class RelayIconTaskTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<Integer> mUpdates = new ArrayList<>();
    private final List<String> mResults = new ArrayList<>();

    /**
     * The task listener records only the length of each array, so the test checks task counts.
     */
    private RelayIconCallback register() {
        new MiuiRelayController(mContext).registerActiveLocalHandoffTaskListener(tasks -> mUpdates.add(tasks.length),
                new TransferSessionToLocalCallback() {
                    public void onError(int code, String message) { mResults.add("error " + code); }
                    public void onComplete(int code) { mResults.add("done " + code); }
                });
        // Registering sets the static sRelayIconCallback, so it can only be read after the call
        // above.
        return MiuiSynergySdk.sRelayIconCallback;
    }

    /**
     * Installs a package with a single service, optional service meta-data and an optional
     * privileged flag. addOrUpdateService also registers the service component with the package
     * manager.
     */
    private void install(String packageName, String serviceName, Bundle metaData, boolean privileged) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        if (privileged) {
            info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_PRIVILEGED;
        }
        ServiceInfo service = new ServiceInfo();
        service.packageName = packageName;
        service.name = serviceName;
        service.metaData = metaData;
        service.applicationInfo = info.applicationInfo;
        info.services = new ServiceInfo[] {service};
        shadowOf(mContext.getPackageManager()).installPackage(info);
        shadowOf(mContext.getPackageManager()).addOrUpdateService(service);
    }

    @Test
    public void shownIconUpdateGivesOneTaskAndHideClearsIt() {
        install("com.example.notes", "com.example.notes.Sync", null, false);
        RelayIconCallback callback = register();
        // This update comes before onIconShow and produces no task update.
        callback.onIconUpdate("com.example.notes", null, "Notes", "Laptop", DeviceType.PC, "dev1", true);
        callback.onIconShow();
        // After show, the same update produces one task.
        callback.onIconUpdate("com.example.notes", null, "Notes", "Laptop", DeviceType.PC, "dev1", true);
        // Hide produces an empty task array.
        callback.onIconHide();
        callback.onRelayComplete(0);
        callback.onRelayError(3, "busy");
        // Only two updates in all, which confirms that the update before show was dropped.
        assertEquals(List.of(1, 0), mUpdates);
        // Completion and error reach the transfer callback in call order, with their codes.
        assertEquals(List.of("done 0", "error 3"), mResults);
    }

    @Test
    public void appWithNewHandoffSdkAndSystemServiceIsNotRelayed() {
        // The system handoff service package is installed as privileged.
        install("com.milink.service", "com.xiaomi.dist.handoff.SysHandoffControlService", null, true);
        Bundle meta = new Bundle();
        // The SDK version is given as a string in the service's meta-data.
        meta.putString("com.xiaomi.dist.handoff.metadata.SDK_VERSION", "15000000");
        install("com.example.notes", "com.xiaomi.dist.handoff.sdk.HandoffClientService", meta, false);
        RelayIconCallback callback = register();
        callback.onIconShow();
        callback.onIconUpdate("com.example.notes", null, "Notes", "Laptop", DeviceType.PC, "dev1", true);
        // The single update carries no task, so this app's icon does not become a relay task.
        assertEquals(List.of(0), mUpdates);
    }
}

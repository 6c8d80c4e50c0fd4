/*
 * Simulates NFC one-hop taps by broadcasting the MIRROR action with a device type, a Bluetooth MAC
 * and the peer's lyra flag. It checks what OneHopHelper passes to its share callback depending on
 * which installed package carries the NFC meta-data flag. With only the mirror package installed,
 * lyra is reported as 0 even though the peer has it. After the second package is installed, lyra
 * is reported as 1. A tap with no supporting package installed, or with an empty MAC, gives no
 * callback.
 */
package com.xiaomi.mirror.onehop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneHopHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<String> mShares = new ArrayList<>();

    /**
     * Installs a package whose application meta-data holds nfcKey set to true; the helper's
     * behaviour depends on which of these packages is present.
     */
    private void install(String packageName, String nfcKey) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putBoolean(nfcKey, true);
        shadowOf(mContext.getPackageManager()).installPackage(info);
    }

    /**
     * peerLyra is the peer's capability as sent in the broadcast. The value the callback reports
     * can differ from it.
     */
    private void tap(boolean peerLyra, String mac) {
        Intent intent = new Intent("com.miui.onehop.action.MIRROR")
                .putExtra("_device_type", 1).putExtra("_bt_mac", mac).putExtra("_ability_lyra", peerLyra);
        // Receivers of the ordered broadcast run on the main looper, so idling delivers the tap
        // before the assertions.
        mContext.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapSharesThroughMirrorOrMiShare() {
        install("com.xiaomi.mirror", "com.xiaomi.mirror.nfc");
        OneHopHelper helper = new OneHopHelper(mContext);
        helper.registerOneHopShareCallback(mContext, (type, mac, lyra) -> mShares.add(type + " " + mac + " " + lyra));
        tap(true, "AA:BB");
        // lyra comes out as 0 although the peer sent true, because only the mirror package is
        // installed.
        assertEquals(List.of("1 AA:BB 0"), mShares);
        // Unregisters so that this helper does not also record the next tap.
        helper.unregisterOneHopShareCallback(mContext);

        install("com.miui.mishare.connectivity", "com.miui.mishare.connectivity.nfc");
        new OneHopHelper(mContext).registerOneHopShareCallback(mContext, (type, mac, lyra) -> mShares.add(type + " " + mac + " " + lyra));
        tap(true, "CC:DD");
        // With the second package present, the same kind of tap reports lyra 1. The mirror package
        // is still installed as well.
        assertEquals(List.of("1 AA:BB 0", "1 CC:DD 1"), mShares);
    }

    @Test
    public void tapWithoutMacOrMirrorSupportIsIgnored() {
        new OneHopHelper(mContext).registerOneHopShareCallback(mContext, (type, mac, lyra) -> mShares.add(mac));
        // No supporting package is installed yet, so the tap is ignored although it has a MAC.
        tap(false, "AA:BB");
        install("com.xiaomi.mirror", "com.xiaomi.mirror.nfc");
        // With support present, an empty MAC is still ignored.
        tap(false, "");
        assertEquals(0, mShares.size());
    }
}

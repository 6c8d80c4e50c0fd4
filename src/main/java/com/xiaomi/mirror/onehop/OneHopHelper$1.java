/*
 * Handles the one-hop mirror broadcast. It reads the device type, Bluetooth MAC and the sender's
 * Lyra flag from the intent, then picks a share route after checking the matching package with
 * _access$300. It validates the extras and passes them to a weakly held callback. If the callback
 * accepts, it aborts the broadcast. onReceive goes through the tracing wrapper, which calls back
 * into the twin method.
 */
package com.xiaomi.mirror.onehop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

class OneHopHelper$1 extends BroadcastReceiver {
    
    /**
     * The callback is held only through a WeakReference, so this receiver does not keep it
     * reachable.
     */
    public OneHopHelper$1(OneHopHelper oneHopHelper, WeakReference onehopShareCallback) {
        this.oneHopHelper = oneHopHelper;
        this.oneHopShareCallback = onehopShareCallback;
    }

    final void onReceive$___twin___(Context context, Intent intent) {
        
        if ("com.miui.onehop.action.MIRROR".equals(intent.getAction())) {
            // -1 stands for a missing device type, which the check below rejects.
            int deviceType = intent.getIntExtra("_device_type", -1);
            String btMac = intent.getStringExtra("_bt_mac");
            boolean abilityLyra = intent.getBooleanExtra("_ability_lyra", false);
            Log.d("OneHopHelper", "mSelfIsSupportLyra: " + OneHopHelper._access$200(oneHopHelper) + ", abilityLyra: " + abilityLyra);
            // 1 when the share goes through MiShare (Lyra), 0 when it goes through MIUI+
            int lyra = 0;
            // The Lyra route needs both this side's support and the sender's flag; otherwise the
            // com.xiaomi.mirror package is tried.
            if (OneHopHelper._access$200(oneHopHelper) && abilityLyra) {
                if (OneHopHelper._access$300(oneHopHelper, context, "com.miui.mishare.connectivity", "com.miui.mishare.connectivity.nfc")) {
                    lyra = 1;
                } else {
                    // There is no fallback to the mirror package here: a failed check on the Lyra
                    // route drops the broadcast.
                    Log.w("OneHopHelper", "mishare version not support one hop share");
                    return;
                }
            } else if (OneHopHelper._access$300(oneHopHelper, context, "com.xiaomi.mirror", "com.xiaomi.mirror.nfc")) {
                lyra = 0;
            } else {
                Log.w("OneHopHelper", "miui plus version not support one hop share");
                return;
            }
            // Route selection runs first, so an unsupported route logs its warning even when these
            // extras are invalid.
            if (deviceType < 0 || TextUtils.isEmpty(btMac)) {
                Log.e("OneHopHelper", "OneHop receive, params is illegal: deviceType:" + deviceType + " btMac:" + btMac);
                return;
            }
            // Nothing happens if no callback was given or it has been collected. The broadcast is
            // aborted only when onOneHopShare returns true.
            if (oneHopShareCallback != null && oneHopShareCallback.get() != null && ((OneHopHelper$OneHopShareCallback) oneHopShareCallback.get()).onOneHopShare(deviceType, btMac, lyra)) {
                abortBroadcast();
            }
        }
        
    }

    public void onReceive(Context context, Intent intent) {
         // The wrapper traces the call around onReceive$___twin___.
         OneHopHelper$1$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    public final OneHopHelper oneHopHelper;
    public final WeakReference oneHopShareCallback;
}

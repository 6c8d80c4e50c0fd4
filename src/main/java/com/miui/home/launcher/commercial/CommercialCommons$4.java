/*
 * Handles results from the preinstall image-loading interface. On success it resolves the weakly
 * held shortcut and, if it is still alive, passes the cached image Uri, the shortcut and the
 * consumer to the shared CommercialCommons handler. On failure it only logs, so the consumer is
 * not called from this class on that path.
 */
package com.miui.home.launcher.commercial;

import android.net.Uri;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.msa.internal.preinstall.v1.ImageCallback;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

class CommercialCommons$4 implements ImageCallback {
    final /* synthetic */ Consumer val$consumer;
    final /* synthetic */ WeakReference val$infoWeakRef;

    CommercialCommons$4(WeakReference weakReference, Consumer consumer) {
        this.val$infoWeakRef = weakReference;
        this.val$consumer = consumer;
    }

    @Override // com.miui.msa.internal.preinstall.v1.ImageCallback
    public void onImageLoadSuccess(String url, Uri imageCache) {
        RemoteShortcutInfo shortcutInfo = (RemoteShortcutInfo) this.val$infoWeakRef.get();
        if (shortcutInfo != null) {
            // This success log also records the source url, which the failure log omits.
            MiuiHomeLog.debug("CommercialCommons", "load icon success, label=" + ((Object) shortcutInfo.getLable()) + ", url=" + url);
            CommercialCommons._access$000(imageCache, shortcutInfo, this.val$consumer);
        }
    }

    @Override // com.miui.msa.internal.preinstall.v1.ImageCallback
    public void onImageLoadFailed(String url) {
        RemoteShortcutInfo shortcutInfo = (RemoteShortcutInfo) this.val$infoWeakRef.get();
        if (shortcutInfo != null) {
            MiuiHomeLog.debug("CommercialCommons", "load icon failed, label=" + ((Object) shortcutInfo.getLable()));
        }
    }
}

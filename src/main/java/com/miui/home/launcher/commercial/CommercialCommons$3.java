/*
 * Delivers the result of an icon download to the shortcut it was started for, if that shortcut
 * still exists. The shortcut is held only through a weak reference. On success, a live shortcut's
 * cached image Uri and the consumer go to a shared CommercialCommons handler. On failure, or once
 * the shortcut is gone, the callback only logs or does nothing.
 */
package com.miui.home.launcher.commercial;

import android.net.Uri;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.msa.global.guessyoulike.v1.GlobalImageCallback;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

class CommercialCommons$3 implements GlobalImageCallback {
    final /* synthetic */ Consumer val$consumer;
    final /* synthetic */ WeakReference val$infoWeakRef;

    CommercialCommons$3(WeakReference weakReference, Consumer consumer) {
        this.val$infoWeakRef = weakReference;
        this.val$consumer = consumer;
    }

    @Override // com.miui.msa.global.guessyoulike.v1.GlobalImageCallback
    public void onImageLoadSuccess(String url, Uri imageCache) {
        // The weak reference is read at callback time. A null result skips both the log and the
        // hand-off, so the consumer is not called from here.
        RemoteShortcutInfo shortcutInfo = (RemoteShortcutInfo) this.val$infoWeakRef.get();
        if (shortcutInfo != null) {
            MiuiHomeLog.debug("CommercialCommons", "load icon success, label=" + ((Object) shortcutInfo.getLable()));
            CommercialCommons._access$000(imageCache, shortcutInfo, this.val$consumer);
        }
    }

    @Override // com.miui.msa.global.guessyoulike.v1.GlobalImageCallback
    public void onImageLoadFailed(String url) {
        RemoteShortcutInfo shortcutInfo = (RemoteShortcutInfo) this.val$infoWeakRef.get();
        if (shortcutInfo != null) {
            MiuiHomeLog.debug("CommercialCommons", "load icon failed, label=" + ((Object) shortcutInfo.getLable()));
        }
    }
}

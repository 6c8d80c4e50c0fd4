/*
 * Callback for a relay icon's visibility and content updates, and for the relay's completion or
 * error codes.
 */
package com.xiaomi.mirror.synergy;

import android.graphics.Bitmap;

public interface RelayIconCallback {
    void onIconHide();

    void onIconShow();

    void onIconUpdate(String mac, Bitmap bitmap, String name, String tips, int state, String extra, boolean isEnable);

    void onRelayComplete(int code);

    void onRelayError(int code, String message);
}

/*
 * Observer that, on any change, calls BaseRecentsImpl._access$2500 only when _access$2400 returns
 * true for the owning instance.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;

class BaseRecentsImpl$18 extends ContentObserver {
    final BaseRecentsImpl recentsImpl;

    BaseRecentsImpl$18(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.recentsImpl = baseRecentsImpl;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (BaseRecentsImpl._access$2400(this.recentsImpl)) {
            BaseRecentsImpl._access$2500(this.recentsImpl);
        }
    }
}

/*
 * Observer that, on change, reads the secure has_show_guide flag (false when unset), passes it to
 * _access$602 and logs it. It then calls _access$700 and _access$800 when the flag is true, or
 * adaptToTopActivity when it is false.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.miui.launcher.utils.MiuiSettingsUtils;

class BaseRecentsImpl$5 extends ContentObserver {
    final BaseRecentsImpl recentsImpl;

    BaseRecentsImpl$5(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.recentsImpl = baseRecentsImpl;
    }

    @Override
    public void onChange(boolean selfChange) {
        BaseRecentsImpl._access$602(this.recentsImpl, MiuiSettingsUtils.getSecureBoolean(BaseRecentsImpl._access$200(this.recentsImpl).getContentResolver(), "has_show_guide", false));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onChange: mSecuritySpaceGuideShown ");
        stringBuilder.append(BaseRecentsImpl._access$600(this.recentsImpl));
        Log.d("RecentsImpl", stringBuilder.toString());
        // The branch reads the value back through _access$600 rather than using the value it just
        // fetched.
        if (BaseRecentsImpl._access$600(this.recentsImpl)) {
            BaseRecentsImpl._access$700(this.recentsImpl);
            BaseRecentsImpl._access$800(this.recentsImpl);
            return;
        }
        this.recentsImpl.adaptToTopActivity();
    }
}

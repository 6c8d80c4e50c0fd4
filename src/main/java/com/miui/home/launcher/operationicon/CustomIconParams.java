/*
 * Stores the strings read from a customised icon's Bundle, plus two mutable fields,
 * lastExposeTimestamp and opened, which start at 0 and false.
 */
package com.miui.home.launcher.operationicon;

import android.os.Bundle;
import android.text.TextUtils;

// what the market set on an app's operation icon, as its icon drawable carries it
public class CustomIconParams {
    public final String packageName;
    public final String operateId;
    public final String iconId;
    public final String delayDeepLink;
    public final String ex;
    public long lastExposeTimestamp;
    public boolean opened;

    public CustomIconParams(String packageName, Bundle params) {
        this.packageName = packageName;
        // operate_id and ex fall back to "" when absent, while icon_style_id and delay_deeplink
        // stay null, so only the latter two can be null.
        this.operateId = params.getString("operate_id", "");
        this.iconId = params.getString("icon_style_id");
        this.delayDeepLink = params.getString("delay_deeplink");
        this.ex = params.getString("ex", "");
    }

    public boolean isDeeplinkValid() {
        // Null and empty both count as no deep link.
        return !TextUtils.isEmpty(this.delayDeepLink);
    }
}

// Stands in for the handoff SDK's AppMeta (vendor handoff client, com.xiaomi.dist): the app a task belongs to.
package com.xiaomi.dist.handoff;

import android.graphics.Bitmap;

public class AppMeta {
    private final String mAppId;
    private final Bitmap mIcon;
    private final String mTitle;
    private final boolean mSupportHandoff;

    public AppMeta(String appId, Bitmap icon, String title, boolean supportHandoff) {
        mAppId = appId;
        mIcon = icon;
        mTitle = title;
        mSupportHandoff = supportHandoff;
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean isSupportHandoff() {
        return mSupportHandoff;
    }

    public Bitmap getIcon() {
        return mIcon;
    }
}

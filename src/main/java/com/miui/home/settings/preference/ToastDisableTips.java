/*
 * Shows a short toast for a fixed string resource using the context given at construction, on
 * every call.
 */
package com.miui.home.settings.preference;

import android.content.Context;
import android.widget.Toast;

public class ToastDisableTips implements DisableTips {
    private final Context mContext;
    private final int mTipsResId;

    public ToastDisableTips(Context context, int tipsResId) {
        this.mContext = context;
        this.mTipsResId = tipsResId;
    }

    @Override
    public void showDisableTips() {
        Toast.makeText(this.mContext, this.mTipsResId, Toast.LENGTH_SHORT).show();
    }
}

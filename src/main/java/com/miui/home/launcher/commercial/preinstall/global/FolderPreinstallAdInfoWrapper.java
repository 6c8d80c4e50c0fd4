/*
 * Wraps one preinstall ad record behind null-safe getters for icon URI, package name and title,
 * each returning null when the record is null; getOriginalAd hands the raw record to code in this
 * package.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import android.net.Uri;
import android.text.TextUtils;

import com.miui.msa.preinstall.v1.PreinstallAdInfo;

public class FolderPreinstallAdInfoWrapper {
    private final PreinstallAdInfo mOriginalAd;

    FolderPreinstallAdInfoWrapper(PreinstallAdInfo origAd) {
        mOriginalAd = origAd;
    }

    public Uri getIconUri() {
        if (mOriginalAd == null) {
            return null;
        }
        String iconUri = mOriginalAd.getIconUri();
        // An empty or null icon string yields null instead of a parsed Uri.
        if (TextUtils.isEmpty(iconUri)) {
            return null;
        }
        return Uri.parse(iconUri);
    }

    PreinstallAdInfo getOriginalAd() {
        return mOriginalAd;
    }

    public String getPackageName() {
        if (mOriginalAd == null) {
            return null;
        }
        return mOriginalAd.getPackageName();
    }

    public String getTitle() {
        if (mOriginalAd == null) {
            return null;
        }
        return mOriginalAd.getTitle();
    }
}

// Stand-in for the MSA ad SDK's older image-load callback (success with the cached image uri, or failure).
package com.miui.msa.internal.preinstall.v1;

import android.net.Uri;

public interface ImageCallback {
    void onImageLoadSuccess(String url, Uri uri);

    void onImageLoadFailed(String url);
}

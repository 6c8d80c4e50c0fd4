// Stand-in for the MSA ad SDK's image-load callback.
package com.miui.msa.internal.preinstall.v2;

import android.net.Uri;

public interface ImageCallback {
    void onImageLoadSuccess(String url, Uri uri);
}

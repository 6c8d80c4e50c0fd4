// Stand-in for the global MSA guess-you-like SDK's image-load callback (success with the cached image uri, or failure).
package com.miui.msa.global.guessyoulike.v1;

import android.net.Uri;

public interface GlobalImageCallback {
    void onImageLoadSuccess(String url, Uri imageCache);

    void onImageLoadFailed(String url);
}

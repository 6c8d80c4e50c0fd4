// Stands in for com.android.systemui.shared.recents.model.ThumbnailData (SystemUI shared library): a task snapshot.
package com.android.systemui.shared.recents.model;

import android.graphics.Bitmap;

public class ThumbnailData {
    public Bitmap thumbnail;

    public ThumbnailData(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}

/*
 * Lazily created singleton whose two listener setters accept a view and do nothing; the context
 * argument is not kept.
 */
package com.miui.home.library.mirror;

import android.content.Context;
import android.view.View;

/**
 * Cross-device drag of the vendor Mirror service. The service is absent here, so views get no
 * mirror menu or mirror drag listener.
 */
public class MirrorManagerCompat {
    private static MirrorManagerCompat sInstance;

    public static MirrorManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MirrorManagerCompat();
        }
        return sInstance;
    }

    public void setMirrorMenuListener(View view) {
    }

    public void setDragListener(View view) {
    }
}

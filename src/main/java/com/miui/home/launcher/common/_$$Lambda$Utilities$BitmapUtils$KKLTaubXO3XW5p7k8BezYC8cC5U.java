/*
 * Holds the arguments of a BitmapUtils bitmap save in a Runnable, so the save can run later. run
 * hands all six captured values, in constructor order, to BitmapUtils._lambda$saveBitmapInFile$0.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.graphics.Bitmap;

public final class _$$Lambda$Utilities$BitmapUtils$KKLTaubXO3XW5p7k8BezYC8cC5U implements Runnable {
    private final Context f$0;
    private final String f$1;
    private final String f$2;
    private final Bitmap f$3;
    private final Bitmap.CompressFormat f$4;
    private final int f$5;

    public _$$Lambda$Utilities$BitmapUtils$KKLTaubXO3XW5p7k8BezYC8cC5U(Context context, String dirType, String fileName, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        this.f$0 = context;
        this.f$1 = dirType;
        this.f$2 = fileName;
        this.f$3 = bitmap;
        this.f$4 = format;
        this.f$5 = quality;
    }

    @Override
    public final void run() {
        // Arguments are forwarded unchanged: context, directory type, file name, bitmap, compress
        // format, quality.
        BitmapUtils._lambda$saveBitmapInFile$0(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
    }
}

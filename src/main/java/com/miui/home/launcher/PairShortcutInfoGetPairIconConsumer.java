/*
 * Takes a Drawable and applies it to the stored ImageView through info.applyPairIcon. The view and
 * info are set at construction.
 */
package com.miui.home.launcher;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.function.Consumer;

public final class PairShortcutInfoGetPairIconConsumer implements Consumer {
    private final PairShortcutInfo info;
    private final ImageView view;

    public PairShortcutInfoGetPairIconConsumer(PairShortcutInfo pairShortcutInfo, ImageView imageView) {
        this.info = pairShortcutInfo;
        this.view = imageView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // A null input passes this cast and reaches applyPairIcon unchanged. Any other
        // non-Drawable input fails with ClassCastException.
        this.info.applyPairIcon(this.view, (Drawable) obj);
    }
}

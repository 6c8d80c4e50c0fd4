/*
 * A SearchEdgeEffect.Type entry, built from a name and an ordinal, whose factory creates a
 * ContentSearchEdgeEffect with the given position and top and bottom limits.
 */
package com.miui.home.launcher.search;

import android.content.Context;

final class ContentSearchEdgeEffectType extends SearchEdgeEffect.Type {
    ContentSearchEdgeEffectType(String name, int ordinal) {
        super(name, ordinal, null);
    }

    public SearchEdgeEffect createEdgeEffect(Context context, SearchEdgeEffect.Position position, int topLimit, int bottomLimit) {
        return new ContentSearchEdgeEffect(context, position, topLimit, bottomLimit);
    }
}

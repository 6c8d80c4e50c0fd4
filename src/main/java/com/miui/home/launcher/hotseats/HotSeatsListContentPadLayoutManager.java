/*
 * Adds no behaviour of its own: seat width, centring and layout params all come from the fold
 * manager.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;

// the pad's dock lays its seats out as the fold's does
public class HotSeatsListContentPadLayoutManager extends HotSeatsListContentFoldLayoutManager {
    public HotSeatsListContentPadLayoutManager(Context context, HotSeatsListContent content, HotSeatsListContentAdapter adapter) {
        super(context, content, adapter);
    }
}

/*
 * Returns the assistant gesture width in pixels, read from the fs_gesture_assistant_width
 * dimension of the stored context.
 */
package com.miui.home.recents;

import android.content.Context;

import com.miui.home.R;

public class FsGestureAssistHelper {
    private final Context mContext;

    public FsGestureAssistHelper(Context context) {
        this.mContext = context;
    }

    public int getAssistantWidth() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.fs_gesture_assistant_width);
    }
}

/*
 * Frame layout created from XML that adds no behaviour of its own to FrameLayout.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LauncherContent extends FrameLayout {
    public LauncherContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A LinearLayout that always stacks its children vertically, overriding any orientation given in
 * layout attributes.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLayoutThumbnailItem extends LinearLayout {
    public AutoLayoutThumbnailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

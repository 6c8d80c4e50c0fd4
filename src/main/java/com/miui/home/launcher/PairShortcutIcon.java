package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;

// the icon of an app pair: two apps started side by side from one icon
public class PairShortcutIcon extends ShortcutIcon {
    public PairShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

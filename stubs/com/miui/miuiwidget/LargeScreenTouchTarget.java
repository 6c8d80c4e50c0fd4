// Stands in for the vendor widget SDK (com.miui.miuiwidget): a host view the SDK asks for the touched widget's options.
package com.miui.miuiwidget;

import android.graphics.Rect;
import android.os.Bundle;

public interface LargeScreenTouchTarget {
    Bundle getTouchViewOptions(Rect rect);

    boolean touchIn(Rect rect);
}

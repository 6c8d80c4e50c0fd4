// Stands in for the vendor widget SDK (com.miui.miuiwidget): a widget view that gives large-screen options.
package com.miui.miuiwidget;

import android.os.Bundle;

public interface LargeScreenSupporter {
    Bundle getLargeScreenOptions();
}

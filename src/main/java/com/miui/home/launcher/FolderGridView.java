/*
 * GridView whose scrollToLastInternal selects the adapter's final item, which brings it into view;
 * with no adapter or an empty one, nothing happens.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FolderGridView extends GridView {
    public FolderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToLastInternal() {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            setSelection(getAdapter().getCount() - 1);
        }
    }
}

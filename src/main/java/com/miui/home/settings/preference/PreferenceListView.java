/*
 * A plain RecyclerView subclass, needed so layouts can name it in XML.
 */
package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class PreferenceListView extends RecyclerView {
    public PreferenceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Click listener tied to one adapter position: each click forwards that fixed position and the
 * clicked View to a method on the captured LabelSeekBar.LabelAdapter instance.
 */
package com.miui.home.launcher.view;

import android.view.View;
import android.view.View.OnClickListener;

public final class LabelAdapterClickListener implements OnClickListener {
    private final LabelSeekBar.LabelAdapter labelAdapter;
    private final int position;

    public LabelAdapterClickListener(LabelSeekBar.LabelAdapter labelAdapter, int position) {
        this.labelAdapter = labelAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        this.labelAdapter._lambda$onBindViewHolder$0$LabelSeekBar$LabelAdapter(this.position, view);
    }
}

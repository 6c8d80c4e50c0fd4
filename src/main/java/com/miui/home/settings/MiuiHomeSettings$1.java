/*
 * LayoutInflater.Factory2 that swaps each inflated miuix RecyclerView for a PreferenceListView
 * built with the same context and attributes. Every other tag returns null, so the inflater falls
 * back to creating the view itself.
 */
package com.miui.home.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.miui.home.settings.preference.PreferenceListView;

class MiuiHomeSettings$1 implements LayoutInflater.Factory2 {
    final MiuiHomeSettings settings;

    MiuiHomeSettings$1(MiuiHomeSettings homeSettings) {
        this.settings = homeSettings;
    }

    /**
     * This three-argument form never substitutes a view; only the four-argument form below does.
     */
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return null;
    }

    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        if ("miuix.recyclerview.widget.RecyclerView".equals(name)) {
            return new PreferenceListView(context, attributeSet);
        }
        return null;
    }
}

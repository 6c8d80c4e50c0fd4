/*
 * A preference with no behavior of its own beyond using the annotation-text layout, which is set
 * at construction before any binding.
 */
package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.miui.home.R;

public class AnnotationTextPreference extends Preference {
    public AnnotationTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.view_preference_annotation_text);
    }
}

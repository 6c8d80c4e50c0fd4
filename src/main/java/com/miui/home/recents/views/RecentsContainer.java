package com.miui.home.recents.views;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.R;

public class RecentsContainer extends FrameLayout {
    public RecentsContainer(Context context) {
        this(context, null);
    }

    public RecentsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getToastMsg(Context context, long freeAtFirst, long freeAtLast) {
        long freed = Math.max(0, freeAtLast - freeAtFirst);
        return context.getString(R.string.recents_clean_memory_toast, Formatter.formatShortFileSize(context, freed * 1024), Formatter.formatShortFileSize(context, freeAtLast * 1024));
    }
}

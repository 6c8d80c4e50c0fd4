// Stands in for com.android.systemui.shared.recents.model.TaskThumbnailInfo (SystemUI shared library): the facts of
// a task snapshot (task size and orientation, snapshot scale and insets, windowing mode, bar appearance).
package com.android.systemui.shared.recents.model;

import android.graphics.Rect;

public class TaskThumbnailInfo {
    public int taskWidth;
    public int taskHeight;
    public int screenOrientation;
    public float scale = 1.0f;
    public Rect insets;
    public int mWindowMod;
    public int appearance;
    public int systemUiVisibility;
}

package com.miui.launcher.utils;

import android.graphics.Canvas;

public class BitmapRenderer {
    public interface Renderer {
        void draw(Canvas canvas);
    }
}

package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DragView extends ImageView {
    private final int mRegistrationX;
    private final int mRegistrationY;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        setImageBitmap(bitmap);
        this.mRegistrationX = registrationX;
        this.mRegistrationY = registrationY;
    }

    public void show(ViewGroup dragLayer, int touchX, int touchY) {
        dragLayer.addView(this, new ViewGroup.LayoutParams(getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()));
        move(touchX, touchY);
    }

    public void move(int touchX, int touchY) {
        setTranslationX(touchX - this.mRegistrationX);
        setTranslationY(touchY - this.mRegistrationY);
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
    private android.view.View mContent;

    public void setContent(android.view.View content) {
        this.mContent = content;
    }

    public android.view.View getContent() {
        return this.mContent;
    }
}

/*
 * Seek bar whose integer progress, 0 to 1000, maps linearly onto the icon scale range from
 * DeviceConfig. It starts at the stored scale, and getCurrentSetIconSizeValue converts the
 * progress back into a scale. Progress near the middle snaps to exactly half. Otherwise a small
 * dot is drawn at the view's center.
 */
package com.miui.home.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.PreferenceUtils;

import miuix.androidbasewidget.widget.SeekBar;

public class IconSizeSeekBar extends SeekBar {
    private final static float MIN_SCALE;
    private final static float MAX_SCALE;
    private final static float STEP;

    private static int MAX_PROGRESS = 1000;

    private Paint mPointPaint;
    private int mSmallPointColor;
    private float mPointsRadius;

    private int mMiddlePoint;
    private boolean mMiddle;

    static {
        MIN_SCALE = DeviceConfig.ICON_SCALE_MIN_SCALE;
        MAX_SCALE = DeviceConfig.ICON_SCALE_MAX_SCALE;
        // Scale change per progress unit. For example, a range 0.5 wide gives a STEP of 0.0005.
        STEP = (MAX_SCALE - MIN_SCALE) / MAX_PROGRESS;
    }

    public IconSizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMiddle = false;
        init();
    }

    private void init() {
        setMax(MAX_PROGRESS);
        // Adding 0.5 before the int cast rounds to the nearest step instead of truncating. For
        // example, a computed 499.6 becomes 500, not 499.
        setProgress((int) ((PreferenceUtils.getInstance().getIconSizeScale() - MIN_SCALE) / STEP + 0.5f));
        mSmallPointColor = getResources().getColor(2131099936, null);
        mPointsRadius = getResources().getDimension(2131165794);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStrokeWidth(0);
    }

    /**
     * dimension / 2 uses integer division. Within 30 of that midpoint, progress snaps to getMax()
     * / 2, which is 500. onDraw passes progress units, while onTouchEvent passes pixels against
     * the width, so the 30 is measured in different units in the two callers.
     */
    private void setMiddlePoint(float position, int dimension) {
        mMiddlePoint = 0;

        if (Math.abs(position - dimension / 2) < 30) {
            mMiddle = true;
            mMiddlePoint = getMax() / 2;
            setProgress(mMiddlePoint);
        } else {
            mMiddle = false;
        }
    }

    public float getCurrentSetIconSizeValue() {
        return getProgress() * STEP + MIN_SCALE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPointPaint.setColor(mSmallPointColor);
        // Drawing also snaps. For example, a progress of 480 is 20 from 500, so progress becomes
        // 500 and the dot is not drawn.
        setMiddlePoint(getProgress(), getMax());
        if (!mMiddle) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mPointsRadius, mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                super.onTouchEvent(event);
                // super moves the progress to the touch first, then the snap check compares the
                // touch x with half the width. Other actions, including ACTION_DOWN, go to super
                // unchanged.
                setMiddlePoint(event.getX(), getWidth());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

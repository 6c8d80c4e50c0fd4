/*
 * One particle of the uninstall burst: it starts at a random point inside the icon and moves along
 * the ray from the icon's centre through that point. Three FloatProperty objects expose position
 * and a visibility fraction to the animation library, each named with the spark's index so that
 * they stay distinct. Setting visPer fades and shrinks the spark. mRatio, set on each draw, damps
 * how far the x property moves toward the animated value. All sparks share one static Paint, which
 * is recoloured before each circle.
 */
package com.miui.home.launcher.uninstall;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

import miuix.animation.property.FloatProperty;

public class BoomByFolmeAnimator$Spark {
    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float mAlpha;
    private int mColor;
    float mInitAlpha;
    float mInitRadius;
    float mRadius;
    /**
     * At 1, x jumps straight to the target value; smaller values move it only that fraction of the
     * gap.
     */
    float mRatio = 1.0f;
    float mX;
    float mY;
    /**
     * The unit direction from the icon centre to the start point.
     */
    double cos;
    double sin;
    float velocity;
    final FloatProperty propertyX;
    final FloatProperty propertyY;
    final FloatProperty propertyVisPer;

    public BoomByFolmeAnimator$Spark(int index) {
        this.propertyX = new FloatProperty("x" + index) {
            public float getValue(Object target) {
                return BoomByFolmeAnimator$Spark.this.mX;
            }

            public void setValue(Object target, float value) {
                // With mX 100, a target of 140 and ratio 0.5, x becomes 120.
                BoomByFolmeAnimator$Spark.this.mX = (value - BoomByFolmeAnimator$Spark.this.mX) * BoomByFolmeAnimator$Spark.this.mRatio + BoomByFolmeAnimator$Spark.this.mX;
            }
        };
        this.propertyY = new BoomByFolmeAnimator$Spark$2(this, "y" + index);
        this.propertyVisPer = new FloatProperty("visPer" + index) {
            private float mVisPer;

            public float getValue(Object target) {
                return this.mVisPer;
            }

            public void setValue(Object target, float value) {
                // the spark fades and shrinks to half as it goes
                this.mVisPer = value;
                // A value of 0.4 gives 0.6 of the initial alpha and 0.8 of the initial radius; at
                // 1 the spark is invisible at half size.
                BoomByFolmeAnimator$Spark.this.mAlpha = BoomByFolmeAnimator$Spark.this.mInitAlpha * (1.0f - value);
                BoomByFolmeAnimator$Spark.this.mRadius = BoomByFolmeAnimator$Spark.this.mInitRadius * (1.0f - (value * 0.5f));
            }
        };
    }

    // location: the icon's left and top on the drag layer; the spark starts at a random point of it and flies away from its centre
    void initSpark(int color, int width, int height, int[] location, Random random) {
        this.mColor = color;
        // Reset so that a reused spark starts without damping.
        this.mRatio = 1.0f;
        float x = random.nextFloat() * width;
        float y = random.nextFloat() * height;
        // atan2 gives the angle of the point around the centre, so a point left of the centre
        // flies left.
        double angle = Math.atan2(y - (height / 2.0f), x - (width / 2.0f));
        this.cos = Math.cos(angle);
        this.sin = Math.sin(angle);
        this.mX = location[0] + x;
        this.mY = location[1] + y;
    }

    void draw(Canvas canvas, float decelerateRatio) {
        this.mRatio = decelerateRatio;
        sPaint.setColor(this.mColor);
        // Scales the colour's own alpha: alpha 200 with mAlpha 0.5 draws at 100.
        sPaint.setAlpha((int) (Color.alpha(this.mColor) * this.mAlpha));
        canvas.drawCircle(this.mX, this.mY, this.mRadius, sPaint);
    }
}

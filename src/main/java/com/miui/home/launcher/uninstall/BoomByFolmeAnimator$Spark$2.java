/*
 * Folme float property that exposes a spark's y coordinate, letting the animation engine read it
 * and write it back each frame.
 */
package com.miui.home.launcher.uninstall;

import miuix.animation.property.FloatProperty;

class BoomByFolmeAnimator$Spark$2 extends FloatProperty {
    final BoomByFolmeAnimator$Spark spark;

    BoomByFolmeAnimator$Spark$2(BoomByFolmeAnimator$Spark spark, String name) {
        super(name);
        this.spark = spark;
    }

    public float getValue(Object target) {
        return this.spark.mY;
    }

    /**
     * Example: with mY 10, value 30 and mRatio 0.5, mY becomes 20; with mRatio 1 it jumps straight
     * to the value.
     */
    public void setValue(Object target, float value) {
        // moves y part of the way toward the animated value
        this.spark.mY = (value - this.spark.mY) * this.spark.mRatio + this.spark.mY;
    }
}

/*
 * Splits a horizontal bar into left, center and right touch ranges, whose widths depend on the
 * split-screen mode reported by GestureSoscController, and builds one Path that covers all three.
 * Until updateRegion runs, or after reset, every range is empty, so isLeftRange and isRightRange
 * return false for any x.
 */
package com.miui.home.recents;

import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;

public class NavStubTraggeRange extends RectF {
    private RectF mCenterRange;
    private RectF mLeftRange = new RectF();
    private Path mPath;
    private RectF mRightRange;

    /**
     * Half-open test on x only, so a value equal to the right edge is outside. Example: with a
     * range of 80 to 425, x=425 gives false.
     */
    public boolean isLeftRange(float x) {
        return x >= this.mLeftRange.left && x < this.mLeftRange.right;
    }

    public boolean isRightRange(float x) {
        return x >= this.mRightRange.left && x < this.mRightRange.right;
    }

    /**
     * Empties the three ranges but leaves mPath as it was last built.
     */
    public void reset() {
        this.mCenterRange.setEmpty();
        this.mLeftRange.setEmpty();
        this.mRightRange.setEmpty();
    }

    public String toString() {
        return "NavStubTraggeRange{mLeftRange=" + this.mLeftRange + ", mCenterRange=" + this.mCenterRange + ", mRightRange=" + this.mRightRange + '}';
    }

    public NavStubTraggeRange() {
        this.mCenterRange = new RectF();
        this.mRightRange = new RectF();
        this.mPath = new Path();
    }

    /**
     * Fractions are scaled by right alone, and top and bottom are copied unchanged. Example: with
     * no split ratio, not in split mode and right=1000, left is 80 to 425, center is 0 to 0 and
     * right is 575 to 920.
     */
    public Path updateRegion(float left, float top, float right, float bottom, boolean isFullScreen) {
        this.mPath.reset();
        if (isFullScreen) {
            this.mCenterRange.set(left, top, right, bottom);
            this.mLeftRange.setEmpty();
            this.mRightRange.setEmpty();
        } else {
            // Horizontal bounds of each range, as fractions of right
            float leftStart = 0.08f;
            float leftEnd;
            // Stays 0 in branches that do not set it, which gives a zero-width center at the
            // origin when centerEnd is also 0.
            float centerStart = 0.0f;
            float centerEnd;
            float rightStart;
            float rightEnd;
            // 9:1 ratio: split mode gives the center 0.8 to 1.0 and collapses the right range;
            // otherwise the right range takes 0.8 to 1.0.
            if (GestureSoscController.getInstance().isSplitRadio9_1Mode()) {
                leftEnd = 0.8f;
                if (GestureSoscController.getInstance().isSplitMode()) {
                    centerStart = 0.8f;
                    centerEnd = 1.0f;
                    rightStart = 0.0f;
                    rightEnd = 0.0f;
                } else {
                    centerEnd = 0.0f;
                    rightStart = 0.8f;
                    rightEnd = 1.0f;
                }
            } else if (GestureSoscController.getInstance().isSplitRadio1_9Mode()) {
                leftStart = 0.0f;
                rightStart = 0.2f;
                rightEnd = 0.92f;
                if (GestureSoscController.getInstance().isSplitMode()) {
                    leftEnd = 0.0f;
                    centerEnd = 0.2f;
                } else {
                    leftEnd = 0.2f;
                    centerEnd = 0.0f;
                }
            } else if (GestureSoscController.getInstance().isSplitMode()) {
                leftEnd = 0.425f;
                centerStart = 0.425f;
                centerEnd = 0.575f;
                rightStart = 0.575f;
                rightEnd = 0.92f;
            } else {
                leftEnd = 0.425f;
                centerEnd = 0.0f;
                rightStart = 0.575f;
                rightEnd = 0.92f;
            }
            this.mCenterRange.set(centerStart * right, top, centerEnd * right, bottom);
            this.mLeftRange.set(leftStart * right, top, leftEnd * right, bottom);
            this.mRightRange.set(rightStart * right, top, rightEnd * right, bottom);
        }
        // Each range is added, empty or not, in left, center, right order. The caller gets the
        // shared mPath, which the next call resets.
        this.mPath.addRect(this.mLeftRange, Direction.CCW);
        this.mPath.addRect(this.mCenterRange, Direction.CCW);
        this.mPath.addRect(this.mRightRange, Direction.CCW);
        return this.mPath;
    }
}

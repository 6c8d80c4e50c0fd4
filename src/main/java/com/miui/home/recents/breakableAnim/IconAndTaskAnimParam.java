/*
 * Snapshot of a rect spring animation's state: its rectangle, corner radius and task alpha, held
 * in public fields.
 */
package com.miui.home.recents.breakableAnim;

import android.graphics.RectF;

public class IconAndTaskAnimParam {
    public RectF mRectF;
    public float mTaskAlpha;
    public float mTaskRadius;

    public IconAndTaskAnimParam(RectF rectF, float taskRadius, float alpha) {
        this.mRectF = rectF;
        this.mTaskRadius = taskRadius;
        this.mTaskAlpha = alpha;
    }
}

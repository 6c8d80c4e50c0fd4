/*
 * Animates the alpha of a folder's 2x2 background image when a dragged item enters or leaves it.
 * Folme drives mAnimValue through the ANIM_ALPHA property, toward 0.5 on enter and 1.0 on exit.
 * Each run gets a DragContainerBgAnimAlphaListener that is told whether it is hiding and whether
 * to reset the drawable. resetDrawableToNormalState undoes the dimming.
 */
package com.miui.home.launcher.folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.miui.home.launcher.LauncherIconImageView;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.FloatProperty;

public class LauncherFolder2x2IconImageView extends LauncherIconImageView implements IFolderContainerAnimationAble {
    private static final float DRAG_OVER_ALPHA = 0.5f;
    /**
     * Folme reads and writes mAnimValue only through this property.
     */
    private static final FloatProperty<LauncherFolder2x2IconImageView> ANIM_ALPHA = new FloatProperty<LauncherFolder2x2IconImageView>("animAlpha") {
        @Override
        public float getValue(LauncherFolder2x2IconImageView view) {
            return view.mAnimValue;
        }

        @Override
        public void setValue(LauncherFolder2x2IconImageView view, float value) {
            view.mAnimValue = value;
        }
    };
    public Drawable mPreDrawable;
    private float mAnimValue = 1.0f;
    private float mAnimAlpha = 1.0f;

    public LauncherFolder2x2IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAnimAlpha() {
        return this.mAnimAlpha;
    }

    /**
     * This maps 0 to 1 onto image alpha 0 to 255. For example, 0.5 becomes Math.round(127.5) =
     * 128.
     */
    public void setAnimAlpha(float alpha) {
        this.mAnimAlpha = alpha;
        setImageAlpha(Math.round(alpha * 255));
    }

    public void setDrawableAlpha(Drawable drawable, float alpha) {
        drawable.setAlpha(Math.round(alpha * 255));
        invalidate();
    }

    // the background dims while an item hovers over the folder and comes back when it leaves
    @Override
    public void onDragEnter() {
        // The current drawable is saved so its alpha can be restored to 255 after the drag.
        this.mPreDrawable = getDrawable();
        startAnimAlpha(DRAG_OVER_ALPHA, true, false);
    }

    @Override
    public void onDragExit() {
        startAnimAlpha(1.0f, false, true);
    }

    /**
     * The state name depends on the direction: dragOver when hiding, normal when restoring.
     */
    private void startAnimAlpha(float alpha, boolean isAlphaHide, boolean needResetDrawable) {
        Folme.useValue(this).to(new AnimState(isAlphaHide ? "dragOver" : "normal").add(ANIM_ALPHA, alpha), new AnimConfig().addListeners(new DragContainerBgAnimAlphaListener(this, isAlphaHide, needResetDrawable)));
    }

    /**
     * The saved drawable is restored to full alpha and then forgotten, so this can be called
     * repeatedly. The image alpha goes back to 1 even when nothing was saved.
     */
    public void resetDrawableToNormalState() {
        if (this.mPreDrawable != null) {
            this.mPreDrawable.setAlpha(255);
            this.mPreDrawable = null;
        }
        setAnimAlpha(1.0f);
    }
}

/*
 * Abstract multi-select top-menu button that is always in one of three TopMenuState objects: gone,
 * normal or pressed. Every move between states goes through updateContainer, which logs the
 * change. It then passes the old and new state to an animation helper that is either Folme-based
 * or ValueAnimator-based, chosen when the view is built. A touch-down moves normal to pressed, and
 * an up or cancel moves pressed back to normal. A wallpaper change recomputes the colors of every
 * state and reapplies the current one without animation. Subclasses can supply their own states
 * through the getters and their icons through setImageResource.
 */
package com.miui.home.launcher.multiselect;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.folme.FolmeUtils;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public abstract class TopMenuContainer extends LinearLayout implements WallpaperUtils.WallpaperColorChangedListener {
    /**
     * These colors and states are static, so every container shares them, and their colors are
     * resolved when the class is initialised.
     */
    private static final TopMenuColor GONE_COLOR = new TopMenuColor(2131101144, 2131101143);
    private static final TopMenuState GONE_STATE = new TopMenuState(GONE_COLOR, "gone");
    private static final TopMenuColor NORMAL_COLOR = new TopMenuColor(2131101146, 2131101145);
    private static final TopMenuState NORMAL_STATE = new TopMenuState(NORMAL_COLOR, "normal");
    private static final TopMenuColor PRESSED_COLOR = new TopMenuColor(2131101148, 2131101147);
    private static final TopMenuState PRESSED_STATE = new TopMenuState(PRESSED_COLOR, "pressed");
    /**
     * Replaced in the constructor with the runtime class's simple name.
     */
    protected String TAG = "Launcher.TopMenuButton";
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private int mImageResourceDarkWallpaper;
    private int mImageResourceLightWallpaper;
    private ImageView mImageView;
    private TopMenuContainerAnim mTopMenuContainerAnim;
    /**
     * Compared by identity against the state getters, never by name.
     */
    protected TopMenuState mTopMenuContainerTopMenuState;

    public TopMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TopMenuContainerAnim topMenuContainerGoogleAnim;
        this.TAG = "Launcher." + getClass().getSimpleName();
        if (FolmeUtils.isEnable()) {
            topMenuContainerGoogleAnim = new TopMenuContainerFolmeAnim(this);
        } else {
            topMenuContainerGoogleAnim = new TopMenuContainerGoogleAnim(this);
        }
        this.mTopMenuContainerAnim = topMenuContainerGoogleAnim;
        // Starts hidden and in the gone state by setting the field directly. updateContainer
        // cannot be used here because it reads the previous state's name, and no previous state
        // exists yet.
        reset();
    }

    /**
     * Goes through the overridable getters, so states that a subclass supplies also receive
     * wallpaper updates.
     */
    private List<TopMenuState> getAllTopMenuStates() {
        return Arrays.asList(new TopMenuState[]{getGoneState(), getNormalState(), getPressedState()});
    }

    private void reset() {
        setVisibility(View.GONE);
        setTopMenuContainerTopMenuState(GONE_STATE);
    }

    private void setTopMenuContainerTopMenuState(TopMenuState topMenuState) {
        this.mTopMenuContainerTopMenuState = topMenuState;
    }

    /**
     * Needs mImageView, which is only set in onFinishInflate.
     */
    private void updateImageViewResource() {
        if (WallpaperUtils.hasAppliedLightWallpaper()) {
            this.mImageView.setImageResource(this.mImageResourceLightWallpaper);
        } else {
            this.mImageView.setImageResource(this.mImageResourceDarkWallpaper);
        }
    }

    /**
     * Masked actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Because only normal
     * goes to pressed, a gone container ignores touches. The color change snaps without animation,
     * and the helper sees the event only after the state has changed.
     */
    protected void changeStateWhenPressed(MotionEvent event) {
        switch (event.getActionMasked()) {
            case 0:
                if (isNormalState()) {
                    changeToPressedState(false);
                    this.mTopMenuContainerAnim.onTouchEvent(event);
                    return;
                }
                return;
            case 1:
            case 3:
                if (isPressedState()) {
                    changeToNormalState(false);
                    this.mTopMenuContainerAnim.onTouchEvent(event);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The flag is passed to updateContainer: true animates the change and false applies it at
     * once.
     */
    public void changeToGoneState(boolean animation) {
        updateContainer(getGoneState(), animation);
    }

    public void changeToNormalState(boolean animation) {
        updateContainer(getNormalState(), animation);
    }

    public void changeToPressedState(boolean animation) {
        updateContainer(getPressedState(), animation);
    }

    protected TopMenuState getGoneState() {
        return GONE_STATE;
    }

    protected TopMenuState getNormalState() {
        return NORMAL_STATE;
    }

    protected TopMenuState getPressedState() {
        return PRESSED_STATE;
    }

    protected boolean isGoneState() {
        return this.mTopMenuContainerTopMenuState == getGoneState();
    }

    protected boolean isNormalState() {
        return this.mTopMenuContainerTopMenuState == getNormalState();
    }

    protected boolean isPressedState() {
        return this.mTopMenuContainerTopMenuState == getPressedState();
    }

    protected boolean isState(TopMenuState topMenuState) {
        return this.mTopMenuContainerTopMenuState == topMenuState;
    }

    /**
     * Finds the icon child once the layout is inflated; image and tint updates depend on it.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mImageView = (ImageView) findViewById(2131362719);
    }

    /**
     * Puts the pivot at the center of a width-sized square at the bottom of the view. For example,
     * width 100 and height 140 give a pivot of (50, 90).
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setPivotX(((float) getWidth()) / 2.0f);
        setPivotY(((float) getHeight()) - (((float) getWidth()) / 2.0f));
    }

    /**
     * Updates the state before the base class handles the event, and returns the base class's
     * result unchanged.
     */
    public boolean onTouchEvent(MotionEvent event) {
        changeStateWhenPressed(event);
        return super.onTouchEvent(event);
    }

    /**
     * Recomputes every state's colors, then goes to gone and back without animation. This is
     * needed because updateContainer skips a move to the state it is already in. For example,
     * pressed goes to gone (hidden) and then back to pressed (visible again) with the new colors.
     * When the current state is already the gone state, both calls change nothing.
     */
    public void onWallpaperColorChanged() {
        final TopMenuState lastState = this.mTopMenuContainerTopMenuState;
        Utilities.stream(getAllTopMenuStates()).forEach(new Consumer() {
            public final void accept(Object obj) {
                ((TopMenuState) obj).onWallpaperColorChanged();
            }
        });
        updateContainer(GONE_STATE, false);
        updateContainer(lastState, false);
        updateImageViewResource();
    }

    /**
     * Keeps an icon for each wallpaper kind and shows the one that fits the current wallpaper. The
     * mImageView must already be inflated.
     */
    protected void setImageResource(int imageResourceDarkWallpaper, int imageResourceLightWallpaper) {
        this.mImageResourceDarkWallpaper = imageResourceDarkWallpaper;
        this.mImageResourceLightWallpaper = imageResourceLightWallpaper;
        updateImageViewResource();
    }

    /**
     * Does nothing for a null state or for the state it is already in. The previous state must be
     * non-null because its name is logged. The view is made visible unless the new state is gone,
     * or the Folme helper is used with animation. Hiding for the gone state is left to the
     * animation helper.
     */
    protected void updateContainer(TopMenuState topMenuState, boolean fromMultiSelect) {
        TopMenuState lastState = this.mTopMenuContainerTopMenuState;
        if (lastState != topMenuState && topMenuState != null) {
            setTopMenuContainerTopMenuState(topMenuState);
            if (!(isGoneState() || ((this.mTopMenuContainerAnim instanceof TopMenuContainerFolmeAnim) && fromMultiSelect))) {
                setVisibility(View.VISIBLE);
            }
            String str = this.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("update top menu container state (");
            sb.append(lastState.getStateName());
            sb.append("->");
            sb.append(this.mTopMenuContainerTopMenuState.getStateName());
            sb.append(")");
            Log.d(str, sb.toString());
            if (fromMultiSelect) {
                this.mTopMenuContainerAnim.changeStateWithAnim(lastState, this.mTopMenuContainerTopMenuState);
            } else {
                this.mTopMenuContainerAnim.changeStateWithoutAnim(lastState, this.mTopMenuContainerTopMenuState);
            }
        }
    }

    /**
     * Blends each start and end color with ArgbEvaluator: progress 0 gives the start color and 1
     * gives the end color.
     */
    public void updateImageAndTextColor(float progress, int imageViewStartColor, int imageViewEndColor, int textViewStartColor, int textViewEndColor) {
        updateImageAndTextColor(((Integer) this.mArgbEvaluator.evaluate(progress, Integer.valueOf(imageViewStartColor), Integer.valueOf(imageViewEndColor))).intValue(), ((Integer) this.mArgbEvaluator.evaluate(progress, Integer.valueOf(textViewStartColor), Integer.valueOf(textViewEndColor))).intValue());
    }

    /**
     * SRC_IN keeps the drawable's alpha and replaces its color with the given one, so the tint's
     * alpha also fades the icon.
     */
    public void updateImageAndTextColor(int imageViewEndColor, int textViewEndColor) {
        this.mImageView.setColorFilter(imageViewEndColor, PorterDuff.Mode.SRC_IN);
    }
}

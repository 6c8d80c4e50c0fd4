/*
 * A floating small-window target overlay that reacts to where a touch sits on the screen.
 * initTopWindowCrop stores the screen size and orientation and hides every layer. Each updateState
 * call then sorts the point into a hold, drag or show zone, using fractions of the screen size.
 * The matching enter method fades the background, the two tip texts and the whole view, and slides
 * the content block. onFinishInflate binds the child views and loads sizes through
 * updateConfiguration; getLayoutParams sizes the overlay window from those values.
 */
package com.miui.home.recents.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.launcher.utils.MiuiWindowManagerUtils;

public class RecentsSmallWindowCrop extends RecentsTopWindowCrop {

    private View mSmallwindowBackground;
    private View mSmallwindowIcon;
    private TextView mSmallwindowDragText;
    private TextView mSmallwindowHoldText;
    private ViewGroup mSmallwindowContent;
    private View mRootView;
    /**
     * Overlay window size in pixels, loaded by updateConfiguration and read only by
     * getLayoutParams.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Full slide distance of the content in show state, and the reference length that
     * setViewTranslation divides by to scale animation time.
     */
    private int mSmallwindowContentTransX;
    private int mSmallwindowContentTransY;

    public RecentsSmallWindowCrop(Context context) {
        this(context, null);
    }

    public RecentsSmallWindowCrop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentsSmallWindowCrop(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public RecentsSmallWindowCrop(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Portrait drag zone is the top 39.2% of the screen height; for example, downY 900 on a 2400
     * px screen gives 0.375, which is a drag. Landscape also needs x beyond 61.5% of the width, so
     * the zone is the top-right region.
     */
    private boolean isToDragState(float downX, float downY, float touchSize) {
        if (!mIsLandscape) {
            return downY / mScreenHeight < 0.392;
        } else {
            return downY / mScreenHeight < 0.556 && downX / mScreenWidth > 0.615;
        }
    }

    /**
     * Hold zone lies inside the drag zone in both orientations and also needs a touch size under 2
     * dp. At density 3, touchSize must be below 6 px, so portrait downY 500 on a 2400 px screen
     * (0.208) with size 4 enters hold.
     */
    private boolean isToHoldState(float downX, float downY, float touchSize) {
        if (!mIsLandscape) {
            return downY / mScreenHeight < 0.255 && touchSize < 2 * getResources().getDisplayMetrics().density;
        } else {
            return downY / mScreenHeight < 0.363 && downX / mScreenWidth > 0.766 && touchSize < 2 * getResources().getDisplayMetrics().density;
        }
    }

    /**
     * Animation time is proportional to the distance left, relative to the full content offset,
     * and the larger of the x and y ratios wins. It is clamped to 0..250 ms. With transX 100,
     * moving from 50 to 0 takes 0.5 * 250 = 125 ms. When no move is needed, or no animation is
     * wanted, any running animation is cancelled first so it cannot overwrite the direct set.
     */
    private void setViewTranslation(View view, float targetTransX, float targetTransY, boolean isAnim) {
        if (isAnim) {
            if (view.getTranslationX() != targetTransX || view.getTranslationY() != targetTransY) {
                long animDuration = Math.max(0, Math.min(DEFAULT_ANIM_DURATION, Math.max((long) Math.abs((targetTransX - view.getTranslationX()) / mSmallwindowContentTransX * DEFAULT_ANIM_DURATION),
                        (long) Math.abs((targetTransY - view.getTranslationY()) / mSmallwindowContentTransY * DEFAULT_ANIM_DURATION))));
                view.animate().translationX(targetTransX)
                        .translationY(targetTransY)
                        .setDuration(animDuration)
                        .setInterpolator(mDecelerateInterpolator)
                        .start();
            } else {
                view.animate().cancel();
                view.setTranslationX(targetTransX);
                view.setTranslationY(targetTransY);
            }
        } else {
            view.animate().cancel();
            view.setTranslationX(targetTransX);
            view.setTranslationY(targetTransY);
        }
    }

    public void enterDragState(float downX, float downY) {
        // Acts only on a change of status, so repeated touches in the same zone do not restart
        // animations.
        if (mLastCropStatus != TOP_WINDOW_CROP_STATUS_DRAG) {
            Log.d(TAG, "enterDragState");
            setViewAlpha(this, 0.8F);
            setViewAlpha(mSmallwindowBackground, 0.54F);
            // The drag tip fades in after a 300 ms delay while the other layers change at once;
            // mOpenContent 0 keeps isInHoldState false.
            setViewAlpha(mSmallwindowDragText, 1F, 300);
            setViewAlpha(mSmallwindowHoldText, 0F);

            setViewTranslation(mSmallwindowContent, 0, 0, true);

            mLastCropStatus = TOP_WINDOW_CROP_STATUS_DRAG;
            mOpenContent = 0;
        }
    }

    /**
     * Returns true only on the transition into hold, which updateState passes to its caller;
     * staying in hold returns false.
     */
    public boolean enterHoldState(float downX, float downY) {
        if (mLastCropStatus != TOP_WINDOW_CROP_STATUS_HOLD) {
            Log.d(TAG, "enterHoldState");
            setViewAlpha(this, 1F);
            setViewAlpha(mSmallwindowBackground, 1F);
            setViewAlpha(mSmallwindowDragText, 0F);
            setViewAlpha(mSmallwindowHoldText, 1F);

            setViewTranslation(mSmallwindowContent, 0, 0, true);

            mLastCropStatus = TOP_WINDOW_CROP_STATUS_HOLD;
            // A nonzero value here is what lets isInHoldState report true.
            mOpenContent = 1;

            return true;
        }
        return false;
    }

    public void enterShowState() {
        if (mLastCropStatus != TOP_WINDOW_CROP_STATUS_SHOW) {
            Log.d(TAG, "enterShowState");

            // The first show after init jumps straight to the offset with no slide; later returns
            // to show animate the slide.
            setViewTranslation(mSmallwindowContent, mSmallwindowContentTransX, mSmallwindowContentTransY, !mIsFirstAnim);

            // On the first show the whole view fades up from the 0 set by initTopWindowCrop, and
            // the flag is cleared so this happens once per init.
            if (mIsFirstAnim) {
                this.animate().alpha(1F).setDuration(200).start();
                mIsFirstAnim = false;
            }

            setViewAlpha(this, 0.8F);
            setViewAlpha(mSmallwindowBackground, 0F);
            setViewAlpha(mSmallwindowDragText, 0F);
            setViewAlpha(mSmallwindowHoldText, 0F);
            mLastCropStatus = TOP_WINDOW_CROP_STATUS_SHOW;
            mOpenContent = 0;
        }
    }

    @Override
    public void exitTopWindowCrop(Runnable runnable) {
        // Cleared before the fade so isInit and isInHoldState report false while the exit runs.
        mIsInit = false;
        if (!DeviceLevelUtils.isUseSimpleAnim()) {
            // The callback runs at the end of the 150 ms fade. The listener is then removed so
            // later animations on the same animator do not run it again.
            this.animate().alpha(0)
                    .setDuration(EXIT_ANIM_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (runnable != null) {
                                runnable.run();
                            }
                            animate().setListener(null);
                        }
                    }).start();
        } else {
            // Simple-animation devices skip the fade, hiding the view and running the callback
            // synchronously; a null callback is allowed on both paths.
            this.animate().cancel();
            this.setAlpha(0);
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        // The overlay is not focusable or touchable, so touches reach the windows below and this
        // view only mirrors positions passed to updateState.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                mWidth,
                mHeight,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.RGBA_8888);
        MiuiWindowManagerUtils.addExtraFlag(lp, 268435456);
        // Anchored to the top-right corner and allowed into short-edge display cutouts.
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        lp.setTitle("home_smallwindow_crop");
        return lp;
    }

    @Override
    public void initTopWindowCrop(boolean isLandscape, int screenWidth, int screenHeight, boolean startSmallWindowWithPosition, boolean supportWorldcirculate) {
        Log.d(TAG, "initSmallWindowCrop");

        mIsInit = true;
        mIsFirstAnim = true;
        // UNDEFINED makes the next updateState run enterShowState first. The zeroed alphas below
        // give that first show its fade-in.
        mLastCropStatus = TOP_WINDOW_CROP_STATUS_UNDEFINED;
        mOpenContent = 0;

        mIsLandscape = isLandscape;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        setAlpha(0);
        mSmallwindowBackground.setAlpha(0);
        mSmallwindowDragText.setAlpha(0);
        mSmallwindowHoldText.setAlpha(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups must come before updateConfiguration, which uses every one of these
        // views.
        mSmallwindowBackground = findViewById(R.id.smallwindow_background);
        mSmallwindowIcon = findViewById(R.id.smallwindow_icon);
        mSmallwindowHoldText = findViewById(R.id.smallwindow_hold_tips);
        mSmallwindowDragText = findViewById(R.id.smallwindow_drag_tips);
        mSmallwindowContent = findViewById(R.id.smallwindow_content);
        mRootView = findViewById(R.id.root_view);
        updateConfiguration();
    }

    @Override
    public void resetTopWindowCrop() {
        Log.d(TAG, "resetSmallWindowCrop");

        // Status is left as it is; a following initTopWindowCrop sets it back to UNDEFINED.
        mIsInit = false;
        mIsFirstAnim = true;
        mOpenContent = 0;

        // Cancels pending fades so none can finish after the reset and change visibility.
        mSmallwindowBackground.animate().cancel();
        mSmallwindowDragText.animate().cancel();
        mSmallwindowHoldText.animate().cancel();
        animate().cancel();
    }

    @Override
    public void startTopWindow(RectF targetRectangle, ActivityManager.RunningTaskInfo runningTaskInfo) {
        startSmallWindow(targetRectangle, runningTaskInfo);
    }

    @Override
    public void updateConfiguration() {
        // Reloads every size, colour, text and drawable from resources, so it can be called again
        // after a configuration change. The new mWidth and mHeight reach the window only on the
        // next getLayoutParams call.
        int tipsTextSize = getResources().getDimensionPixelSize(R.dimen.smallwindow_tips_text_size);

        mSmallwindowBackground.setBackground(getResources().getDrawable(R.drawable.smallwindow_background));
        mSmallwindowIcon.setBackground(getResources().getDrawable(R.drawable.smallwindow_bg_icon));

        mSmallwindowHoldText.setTextColor(getResources().getColor(R.color.white));
        mSmallwindowHoldText.setText(getResources().getString(R.string.smallwindow_hold_tips));
        mSmallwindowHoldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize);

        mSmallwindowDragText.setTextColor(getResources().getColor(R.color.white));
        mSmallwindowDragText.setText(getResources().getString(R.string.smallwindow_drag_tips));
        mSmallwindowDragText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize);

        mWidth = getResources().getDimensionPixelSize(R.dimen.smallwindow_container_width);
        mHeight = getResources().getDimensionPixelSize(R.dimen.smallwindow_container_height);

        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.smallwindow_container_padding_vertical);
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.smallwindow_container_padding_horizontal);

        mRootView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // The content starts pushed down by a top margin; show state then moves it by the trans
        // offsets read below.
        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) mSmallwindowContent.getLayoutParams();
        int transHidden = getResources().getDimensionPixelSize(R.dimen.smallwindow_content_transyhidden);
        contentLp.topMargin = transHidden;
        mSmallwindowContent.setLayoutParams(contentLp);

        mSmallwindowContentTransX = getResources().getDimensionPixelSize(R.dimen.smallwindow_content_transx);
        mSmallwindowContentTransY = getResources().getDimensionPixelSize(R.dimen.smallwindow_content_transy);
    }

    @Override
    public boolean updateState(float downX, float downY, float touchSize) {
        // The first update after init always passes through show, so the fade-in and content
        // offset happen before any other state. A first touch in the hold zone therefore runs show
        // and then hold.
        if (mLastCropStatus == TOP_WINDOW_CROP_STATUS_UNDEFINED) {
            enterShowState();
        }

        // Hold is tested before drag because its zone lies inside the drag zone in both
        // orientations.
        if (isToHoldState(downX, downY, touchSize)) {
            return enterHoldState(downX, downY);
        } else if (isToDragState(downX, downY, touchSize)) {
            enterDragState(downX, downY);
        } else {
            enterShowState();
        }

        // Drag and show never report true; only a fresh entry into hold does.
        return false;
    }
}

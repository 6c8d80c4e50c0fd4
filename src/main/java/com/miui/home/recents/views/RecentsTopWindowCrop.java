/*
 * Abstract base for the top-window target overlays, holding the shared touch status, orientation,
 * screen size and first-animation flag that subclasses update. It provides an alpha animation
 * helper with duration proportional to the change. It also launches a small freeform window by
 * reflection on a platform utility class, picking the call by shell-feature support. Callers run
 * initTopWindowCrop, then updateState for each touch, then startTopWindow, and finally
 * exitTopWindowCrop or resetTopWindowCrop.
 */
package com.miui.home.recents.views;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.SmallWindowConfig;
import com.miui.launcher.utils.ReflectUtils;

public abstract class RecentsTopWindowCrop extends LinearLayout {

    /**
     * The tag carries the runtime subclass name, so logs tell the overlays apart.
     */
    final protected String TAG = "RecentsTopWindowCrop_" + this.getClass().getSimpleName();

    /**
     * 退出动画时长
     */
    protected static final long EXIT_ANIM_DURATION = 150;
    /**
     * 默认动画时长
     */
    protected static final long DEFAULT_ANIM_DURATION = 250;

    protected static int TOP_WINDOW_CROP_STATUS_UNDEFINED = -1;
    protected static int TOP_WINDOW_CROP_STATUS_SHOW = 1;
    protected static int TOP_WINDOW_CROP_STATUS_DRAG = 2;
    protected static int TOP_WINDOW_CROP_STATUS_HOLD = 3;

    /**
     * Read once when the class loads and shared by every instance.
     */
    protected static boolean sIsSupportStartSmallWithPosition = RecentsAndFSGestureUtils.isSupportStartSmallWithPosition();

    /**
     * One decelerating curve shared by the alpha helper and subclass translation animations.
     */
    protected Interpolator mDecelerateInterpolator = new DecelerateInterpolator(1.5f);
    /**
     * 当前小窗的状态
     */
    protected int mLastCropStatus;
    /**
     * 当前悬停区域操作的内容
     */
    protected int mOpenContent;

    protected boolean mIsInit;
    protected boolean mIsLandscape;
    protected int mScreenWidth;
    protected int mScreenHeight;

    protected boolean mIsSupportMiniSmallWindow;
    protected boolean mIsSupportWorldcirculate;

    protected boolean mIsFirstAnim;


    public RecentsTopWindowCrop(Context context) {
        super(context);
        mLastCropStatus = TOP_WINDOW_CROP_STATUS_UNDEFINED;
        mOpenContent = 0;
        mIsInit = false;
        mIsSupportMiniSmallWindow = false;
        mIsSupportWorldcirculate = false;
        mIsFirstAnim = true;
    }

    public RecentsTopWindowCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLastCropStatus = TOP_WINDOW_CROP_STATUS_UNDEFINED;
        mOpenContent = 0;

        mIsInit = false;
        mIsSupportMiniSmallWindow = false;
        mIsSupportWorldcirculate = false;
        mIsFirstAnim = true;
    }

    public RecentsTopWindowCrop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLastCropStatus = TOP_WINDOW_CROP_STATUS_UNDEFINED;
        mOpenContent = 0;

        mIsInit = false;
        mIsSupportMiniSmallWindow = false;
        mIsSupportWorldcirculate = false;
        mIsFirstAnim = true;
    }

    /**
     * Only this constructor turns off force-dark for the view; RecentsSmallWindowCrop chains all
     * its constructors into it.
     */
    public RecentsTopWindowCrop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mLastCropStatus = TOP_WINDOW_CROP_STATUS_UNDEFINED;
        mOpenContent = 0;

        mIsInit = false;
        mIsSupportMiniSmallWindow = false;
        mIsSupportWorldcirculate = false;
        mIsFirstAnim = true;

        Utilities.closeForceDarkAllowed(this);
    }

    public abstract void exitTopWindowCrop(Runnable runnable);

    /**
     * No target rectangle by default; a subclass may return one.
     */
    public RectF getAppToWorldCirculateRectF() {
        return null;
    }

    @Override
    public abstract WindowManager.LayoutParams getLayoutParams();

    public int getOpenContent() {
        return mOpenContent;
    }

    public boolean isInHoldState() {
        // Requires init, hold status and a nonzero open content together, so the state is lost
        // once exit or reset clears mIsInit.
        return mIsInit && mLastCropStatus == TOP_WINDOW_CROP_STATUS_HOLD && mOpenContent != 0;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public abstract void initTopWindowCrop(boolean isLandscape, int screenWidth, int screenHeight, boolean startSmallWindowWithPosition, boolean supportWorldcirculate);

    public abstract void resetTopWindowCrop();

    public void setViewAlpha(View view, float targetAlpha) {
        setViewAlpha(view, targetAlpha, 0);

    }

    /**
     * Duration is 250 ms times the alpha change: 0 to 1 takes 250 ms and 0.8 to 0.54 takes 65 ms.
     * At the target already, any running fade is cancelled and the value set, so a stale animation
     * cannot move it away.
     */
    public void setViewAlpha(View view, float targetAlpha, long startDelay) {
        if (view.getAlpha() == targetAlpha) {
            view.animate().cancel();
            view.setAlpha(targetAlpha);
        } else {
            long animDuration = (long) (DEFAULT_ANIM_DURATION * Math.abs(targetAlpha - view.getAlpha()));
            view.animate().alpha(targetAlpha)
                    .setDuration(animDuration)
                    .setStartDelay(startDelay)
                    .setInterpolator(mDecelerateInterpolator)
                    .start();
        }
    }

    public void startSmallWindow(RectF targetRectangle, ActivityManager.RunningTaskInfo runningTaskInfo) {
        // A null target rectangle does nothing.
        if (targetRectangle == null) {
            return;
        }
        int direction = 0;
        // Direction stays 0 unless positioned start is supported and the screen is portrait. Then
        // a rectangle centred at or right of mid-width gives 2 and any other gives 1; for example,
        // centre 600 on a 1080 px screen gives 2.
        if (sIsSupportStartSmallWithPosition) {
            if (!mIsLandscape) {
                if (targetRectangle.centerX() >= mScreenWidth / 2f) {
                    direction = 2; // right half of the screen
                } else {
                    direction = 1; // left half of the screen
                }
            }
        }

        if (!SmallWindowConfig.hasShellFeature()) {
            startSmallWindowBeforeUOrNotOnShellFeature(direction, targetRectangle);
        } else {
            startSmallWindowAtLeastUAndOnShellFeature(direction, targetRectangle, runningTaskInfo);
        }
    }

    private void startSmallWindowAtLeastUAndOnShellFeature(int direction, RectF targetRectangle, ActivityManager.RunningTaskInfo runningTaskInfo) {
        try {
            Class<?> miuiMultiWindowUtils = Class.forName("android.util.MiuiMultiWindowUtils");
            // The task info is dereferenced, so this path needs it non-null; a direction of 0 is
            // sent as 2.
            int taskId = runningTaskInfo.taskId;
            if (direction == 0) {
                direction = 2;
            }
            // Float edges are truncated to ints when building the rectangle.
            Rect rect = new Rect((int) targetRectangle.left, (int) targetRectangle.top, (int) targetRectangle.right, (int) targetRectangle.bottom);
            ReflectUtils.callStaticMethod(miuiMultiWindowUtils, int.class, "startSmallFreeformForRecent", new Class[]{int.class, int.class, Rect.class}, new Object[]{taskId, direction, rect});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startSmallWindowBeforeUOrNotOnShellFeature(int direction, RectF targetRectangle) {
        // With a direction the three-argument overload is called; with none, the two-argument one
        // lets the platform choose.
        if (direction != 0) {
            try {
                Class<?> miuiMultiWindowUtils = Class.forName("android.util.MiuiMultiWindowUtils");
                Context context = getContext();
                Rect rect = new Rect((int) targetRectangle.left, (int) targetRectangle.top, (int) targetRectangle.right, (int) targetRectangle.bottom);
                ReflectUtils.callStaticMethod(miuiMultiWindowUtils, int.class, "startSmallFreeform", new Class[]{Context.class, Rect.class, int.class}, new Object[]{context, rect, direction});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Class<?> miuiMultiWindowUtils = Class.forName("android.util.MiuiMultiWindowUtils");
                Context context = getContext();
                Rect rect = new Rect((int) targetRectangle.left, (int) targetRectangle.top, (int) targetRectangle.right, (int) targetRectangle.bottom);
                ReflectUtils.callStaticMethod(miuiMultiWindowUtils, int.class, "startSmallFreeform", new Class[]{Context.class, Rect.class}, new Object[]{context, rect});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void startTopWindow(RectF targetRectangle, ActivityManager.RunningTaskInfo runningTaskInfo);

    public abstract void updateConfiguration();

    public abstract boolean updateState(float downX, float downY, float touchSize);
}

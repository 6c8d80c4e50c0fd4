/*
 * Draws a recent task's screenshot inside a task card as a rounded image, with a background fill
 * behind any uncovered area and an optional cover layer on top. Both setThumbnail and
 * onTaskViewSizeChanged call updateThumbnailDrawInfo, which first recomputes the bottom inset and
 * the half-rect of a paired task. It then runs the rotation, scale and offset steps in that order,
 * because each step reads sizes the previous one wrote into the shared BitmapShaderDrawInfo. The
 * result becomes one matrix, set as the bitmap shader's local matrix, and onDraw reads the same
 * draw info to size the rounded rectangle it fills with that shader. clearThumbnail and
 * unbindFromTask drop the bitmap state, so onDraw falls back to a plain background.
 */
package com.miui.home.recents.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewDebug.ExportedProperty;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskThumbnailInfo;
import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.android.systemui.shared.recents.system.ViewWrapper;
import com.android.wm.shell.util.StagedSplitBounds;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.BaseRecentsImpl;
import com.miui.home.recents.GestureSoscController;
import com.miui.home.recents.OverviewComponentObserver;
import com.miui.home.recents.RecentsSoscController;
import com.miui.home.recents.util.RotationHelper;
import com.miui.home.recents.util.SpringAnimationImpl;
import com.miui.home.recents.util.SpringAnimationUtils;
import com.miui.home.recents.util.Utilities;
import com.miui.home.recents.util.WindowCornerRadiusUtil;

/**
 * The parent must be a TaskView, since onDraw casts getParent() to read the fullscreen progress.
 */
public class TaskViewThumbnail extends View {
    private int mCornerRadius;
    private Task mTask;
    @ExportedProperty(category = "recents")
    private Rect mTaskViewWithoutHeaderRect = new Rect();
    /**
     * The half of the task area that belongs to this view when the task is one of a pair.
     * mapSplitBoundsToTaskViewRect fills it, and nothing else changes it.
     */
    private Rect mSoscTaskViewRect = new Rect();
    @ExportedProperty(category = "recents")
    private Rect mThumbnailBitmapRect = new Rect();
    /**
     * Reused as the shader's local matrix, and reset before each rebuild.
     */
    private Matrix mScaleMatrix = new Matrix();
    private Paint mDrawPaint = new Paint();
    private Paint mBgFillPaint = new Paint();
    private Paint mCoverPaint = new Paint();

    /**
     * Returns the factor that scales a width×height content so its area comes close to aimArea
     * while its width and height stay within the min and max limits. It solves for the scaled
     * height x with x·(x·ratio) = aimArea, then clamps x to the heights both limits allow.
     * Example: a 1000×2000 content (ratio 0.5) in a 600×800 card gets widths 240..540, heights
     * 320..720 and aimArea 240000. The bounds become 480..720, x = √480000 ≈ 692.8, so the scale
     * is about 0.346 (about 346×693). A zero width or height yields 0.
     */
    public static float getScaleToTargetAreaWithLimits(
            int targetWidth, int maxWidth, int targetHeight, int maxHeight,
            int aimArea, int width, int height) {
        if (width == 0 || height == 0) {
            return 0.0f;
        }

        float contentRatio = width * 1.0f / height;
        // Smallest scaled height that meets the minimum height and, through the ratio, the minimum
        // width.
        float lowerBound = Math.max(targetHeight, targetWidth / contentRatio);
        // Largest scaled height that keeps both the height and the width it implies within their
        // maxima.
        float upperBound = Math.min(maxHeight, maxWidth / contentRatio);
        // When the minima cannot be met without passing a maximum, the maximum takes precedence.
        if (upperBound < lowerBound) {
            lowerBound = upperBound;
        }
        float xValue = (float) Math.sqrt(aimArea / contentRatio);
        return xValue < lowerBound ? lowerBound / height : xValue > upperBound ? upperBound / height : xValue / height;
    }
    /**
     * Only the bottom edge is set: the extra height the full screen has over the task area, once
     * the screen is scaled to the task area's width.
     */
    private Rect mScaledInsets = new Rect();
    private Rect mRealInsets = new Rect();
    private int mBgColor;
    private RectF mThumbnailDrawingRect = new RectF();
    @ExportedProperty(category = "recents")
    private float mFullscreenThumbnailScale;
    @ExportedProperty(category = "recents")
    private TaskThumbnailInfo mThumbnailInfo;
    @ExportedProperty(category = "recents")
    private float mDimAlpha;
    /**
     * Fraction of the task area's height shown for a single thumbnail, clamped to 0..1. onDraw
     * multiplies the area height by it.
     */
    private float mTaskRatio = 1.0f;
    private Display mDisplay;
    private BitmapShader mBitmapShader;
    /**
     * Geometry shared by the update steps and onDraw. It is updated in place and never replaced.
     */
    private final BitmapShaderDrawInfo mBitmapShaderDrawInfo = new BitmapShaderDrawInfo();
    private int mBgColorForSmallWindow;
    public SpringAnimationImpl mSpringAnimationImpl;
    private StagedSplitBounds mSplitBounds;
    /**
     * Which half of a paired task this view shows: 0 for the left or top half, otherwise the right
     * or bottom one.
     */
    private int mPosition = 0;
    /**
     * Output of the rotation, scale and offset steps, filled in that order and read by the matrix
     * builder and onDraw. The "AfterRotation" sizes are the bitmap rect with width and height
     * swapped when turned. The "AndScale" sizes are those multiplied by the scale and truncated to
     * ints.
     */
    public static class BitmapShaderDrawInfo {
        public boolean isRecentContainerLandscape;
        private float mScale;
        private int mWidthAfterRotationAndScale;
        private int mHeightAfterRotationAndScale;
        private float mWidthAfterRotation;
        private float mHeightAfterRotation;
        private int mOffsetLeft;
        private int mOffsetTop;
        private int mRotateDegree;
        private float mPivotX;
        private float mPivotY;

        @Override
        public String toString() {
            return "BitmapShaderDrawInfo{" +
                    "mRotateDegree=" +
                    this.mRotateDegree +
                    ", mPivotX=" + this.mPivotX +
                    ", mPivotY=" + this.mPivotY +
                    ", mScale=" + this.mScale +
                    ", mWidthAfterRotation=" + this.mWidthAfterRotation +
                    ", mHeightAfterRotation=" + this.mHeightAfterRotation +
                    ", mWidthAfterRotationAndScale=" + this.mWidthAfterRotationAndScale +
                    ", mHeightAfterRotationAndScale=" + this.mHeightAfterRotationAndScale +
                    ", mOffsetLeft=" + this.mOffsetLeft +
                    ", mOffsetTop=" + this.mOffsetTop +
                    '}';
        }
    }

    public TaskViewThumbnail(Context context) {
        this(context, null);
    }

    public TaskViewThumbnail(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TaskViewThumbnail(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public TaskViewThumbnail(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Bitmap filtering and anti-aliasing are turned on only from API 28; below that the paint
        // keeps its defaults.
        if (Build.VERSION.SDK_INT >= 28) {
            this.mDrawPaint.setFilterBitmap(true);
            this.mDrawPaint.setAntiAlias(true);
        }
        this.mBgColor = this.getResources().getColor(R.color.taskview_thumbnail_bg_color);
        this.mBgColorForSmallWindow = this.getResources().getColor(R.color.taskview_thumbnail_bg_color_for_small_window);
        this.mBgFillPaint.setAntiAlias(true);
        this.mCoverPaint.setColor(this.getResources().getColor(R.color.taskview_cover_bg_color));
        this.mCoverPaint.setAntiAlias(true);
        this.mFullscreenThumbnailScale = 0.6f;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        this.mDisplay = wm.getDefaultDisplay();
        this.mSpringAnimationImpl = new SpringAnimationImpl(this);
    }

    /**
     * Sets the bottom inset to the height the screen would exceed the task area by, once shrunk to
     * the task area's width. The screen size is the predicted visible bound in predicted
     * half-split mode; otherwise it is the device size, landscape or portrait as isNeedRotate
     * says. Example: a 1080×2400 portrait screen and a 540×1100 area give ratio 0.5 and inset 1200
     * − 1100 = 100. An area taller than the scaled screen gives a negative inset.
     */
    private void calculateInsets(boolean isLand) {
        int deviceWidth;
        int deviceHeight;
        if (RecentsSoscController.getInstance().getRecentStateHelp().isPredictHalfSplitMode()) {
            deviceWidth = RecentsSoscController.getInstance().getRecentStateHelp().getPredictRecentsVisibleBound().width();
            deviceHeight = RecentsSoscController.getInstance().getRecentStateHelp().getPredictRecentsVisibleBound().height();
        } else if (Utilities.isNeedRotate(isLand)) {
            deviceWidth = Math.max(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
            deviceHeight = Math.min(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
        } else {
            deviceWidth = Math.min(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
            deviceHeight = Math.max(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
        }
        float ratio = mTaskViewWithoutHeaderRect.width() * 1.0f / deviceWidth;
        // A new Rect is assigned here, so a reference taken earlier from getInsets keeps the old
        // values.
        mScaledInsets = new Rect(0, 0, 0, (int) (deviceHeight * ratio - mTaskViewWithoutHeaderRect.height()));
    }

    /**
     * Uses the recents container's own rotation when home also hosts overview, recents is kept
     * portrait and a launcher exists. Otherwise it falls back to the app configuration's
     * orientation.
     */
    private boolean isRecentsContainerLandscape() {
        return OverviewComponentObserver.getInstance(getContext()).isHomeAndOverviewSame()
                && DeviceConfig.isKeepRecentsViewPortrait()
                && Application.getLauncher() != null
                ? RotationHelper.isLandscapeRotation(Application.getLauncher().getRecentsContainer().getRecentsRotation())
                : Utilities.getAppConfiguration(getContext()).orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private boolean isSplitScreen() {
        // windowing mode 4: split-screen
        return mThumbnailInfo != null && mThumbnailInfo.mWindowMod == 4;
    }

    /**
     * Appends the final translation, starting from the offsets that updateOffset computed. Under
     * center clip or center layout, x is negated for a 90-degree turn and y for a −90 one. For the
     * first of a pair, x is pushed right by the gap between the half-rect width and the scaled
     * width, which right-aligns the image. When center clip applies, or the screen is landscape
     * and the task is unpaired, an axis that overflows is centered instead: an 800 px image in a
     * 600 px area gives −100, or +100 when negated.
     */
    private void postTranslateToMatrix(boolean screenLandscape, Matrix matrix,
            BitmapShaderDrawInfo bitmapShaderDrawInfo) {
        boolean useCenterClip = useCenterClipForThumbnail();
        boolean useCenterLayout = useCenterLayoutForThumbnail();
        int s = (useCenterClip || useCenterLayout) ? (bitmapShaderDrawInfo.mRotateDegree == 90 ? -1 : 1) : 1;
        int s2 = (useCenterClip || useCenterLayout) ? (bitmapShaderDrawInfo.mRotateDegree == -90 ? -1 : 1) : 1;
        int transX = bitmapShaderDrawInfo.mOffsetLeft * s;
        int transY = bitmapShaderDrawInfo.mOffsetTop * s2;
        if(mTask != null && mTask.useMultipleThumbnail() && mPosition == 0){
            transX += mSoscTaskViewRect.width() - bitmapShaderDrawInfo.mWidthAfterRotationAndScale;
        }
        if (useCenterClip || (screenLandscape
                && !(this.mTask != null && this.mTask.useMultipleThumbnail()))) {
            if (bitmapShaderDrawInfo.mWidthAfterRotationAndScale
                    > this.mTaskViewWithoutHeaderRect.width()) {
                int s1 = s;
                // On a fold device outside large-screen mode, the sign follows the rotation even
                // when neither center mode is on.
                if (DeviceConfig.IS_FOLD_DEVICE && !Application.getInstance().isInFoldLargeScreenMode()) {
                    s1 = bitmapShaderDrawInfo.mRotateDegree == 90 ? -1 : 1;
                }
                transX = s1 * (this.mTaskViewWithoutHeaderRect.width()
                        - bitmapShaderDrawInfo.mWidthAfterRotationAndScale) / 2;
            }
            if (bitmapShaderDrawInfo.mHeightAfterRotationAndScale
                    > this.mTaskViewWithoutHeaderRect.height()) {
                int s2Nope = s2;
                if (DeviceConfig.IS_FOLD_DEVICE && !Application.getInstance().isInFoldLargeScreenMode()) {
                    s2Nope = bitmapShaderDrawInfo.mRotateDegree == -90 ? -1 : 1;
                }
                transY = s2Nope * (this.mTaskViewWithoutHeaderRect.height()
                        - bitmapShaderDrawInfo.mHeightAfterRotationAndScale) / 2;
            }
        }
        Log.d("TaskViewThumbnail", "updateThumbnailDrawInfo: " + transX + ", transY=" + transY);
        matrix.postTranslate(transX, transY);
    }

    /**
     * True means the pair is stacked top and bottom. That never happens in fold large-screen mode
     * or on a pad; otherwise it follows whether recents is portrait.
     */
    private boolean splitVerticallyInRecents(boolean isPortrait) {
        return Application.getInstance().isInFoldLargeScreenMode() || com.miui.home.launcher.common.Utilities
                .isPadDevice() ? false : isPortrait;
    }

    /**
     * Freeform thumbnails, which are laid out smaller than the card, get their own background
     * color.
     */
    private void updateBgColor() {
        if (useCenterLayoutForThumbnail()) {
            mBgFillPaint.setColor(mBgColorForSmallWindow);
        } else {
            mBgFillPaint.setColor(mBgColor);
        }
    }

    /**
     * Colors are read again from resources, so a theme or dark-mode change shows on the next draw.
     */
    private void updateDrawingPropertiesAndRequestDraw() {
        mBgColor = getResources().getColor(R.color.taskview_thumbnail_bg_color);
        mBgColorForSmallWindow = getResources().getColor(R.color.taskview_thumbnail_bg_color_for_small_window);
        updateBgColor();
        invalidate();
    }

    /**
     * For the center layout, centers the scaled image in the area: a 540-wide image in a 600 area
     * gets a left offset of 30. Otherwise it uses the area's left edge, and its top relative to
     * the task area, because onDraw has already moved the canvas down by the header height. For a
     * single thumbnail this gives (0, 0).
     */
    private void updateOffset(BitmapShaderDrawInfo bitmapShaderDrawInfo, Rect taskViewRect) {
        if (useCenterLayoutForThumbnail()) {
            bitmapShaderDrawInfo.mOffsetLeft = (taskViewRect.width()
                    - bitmapShaderDrawInfo.mWidthAfterRotationAndScale) / 2;
            bitmapShaderDrawInfo.mOffsetTop = (taskViewRect.height()
                    - bitmapShaderDrawInfo.mHeightAfterRotationAndScale) / 2;
            return;
        }
        bitmapShaderDrawInfo.mOffsetLeft = taskViewRect.left;
        bitmapShaderDrawInfo.mOffsetTop =
                taskViewRect.top - mTaskViewWithoutHeaderRect.top;
    }

    /**
     * Turns the image a quarter when the screenshot's orientation differs from the recents
     * container's orientation. It turns −90 when the container is rotated and the display is not
     * at Surface.ROTATION_270, and 90 otherwise. Rotation is zero for the center layout on a
     * rotatable device, in fold large-screen mode, and when the area or task size is empty. For a
     * freeform task with bounds, the degree is not assigned here. The rotated sizes swap the
     * bitmap rect's sides whenever a turn is set.
     */
    private void updateRotation(BitmapShaderDrawInfo bitmapShaderDrawInfo, Rect taskViewRect, TaskThumbnailInfo taskThumbnailInfo, Rect thumbnailBitmapRect, boolean recentsRotated, boolean screenOrientationLandscape) {
        boolean skipRotation = (useCenterLayoutForThumbnail() && DeviceConfig.isRotatable()) || Application.getInstance().isInFoldLargeScreenMode();
        if (!skipRotation) {
            boolean applyRotate = !(mTask.isFreeformTask() && mTask.bounds != null);
            if (!taskViewRect.isEmpty() && taskThumbnailInfo != null
                    && taskThumbnailInfo.taskWidth != 0
                    && taskThumbnailInfo.taskHeight != 0) {
                if (applyRotate) {
                    if (recentsRotated ^ screenOrientationLandscape) {
                        if (recentsRotated && mDisplay.getRotation() != 3) {
                            bitmapShaderDrawInfo.mRotateDegree = -90;
                            // The pivot (c, c) puts the turned image against an edge. A −90 turn
                            // maps (x, y) to (y, 2c − x), so with c at half the area height, the
                            // image's bottom sits on the area's bottom and its left edge is at 0.
                            bitmapShaderDrawInfo.mPivotX = bitmapShaderDrawInfo.mPivotY =
                                    taskViewRect.height() / 2.0f;
                        } else {
                            bitmapShaderDrawInfo.mRotateDegree = 90;
                            // A 90 turn about (c, c) maps (x, y) to (2c − y, x). With c at half
                            // the area width, the image's right edge sits on the area's right edge
                            // and its top is at 0.
                            bitmapShaderDrawInfo.mPivotX = bitmapShaderDrawInfo.mPivotY =
                                    taskViewRect.width() / 2.0f;
                        }
                    } else {
                        bitmapShaderDrawInfo.mRotateDegree = 0;
                    }
                }
            } else {
                bitmapShaderDrawInfo.mRotateDegree = 0;
            }
        } else {
            bitmapShaderDrawInfo.mRotateDegree = 0;
        }
        boolean rotated = bitmapShaderDrawInfo.mRotateDegree != 0;
        bitmapShaderDrawInfo.mWidthAfterRotation = rotated ? thumbnailBitmapRect.height() : thumbnailBitmapRect.width();
        bitmapShaderDrawInfo.mHeightAfterRotation = rotated ? thumbnailBitmapRect.width() : thumbnailBitmapRect.height();
    }

    /**
     * Picks the scale. Normally the image covers the area by taking the larger of the width and
     * height ratios: a 1080×2000 bitmap in a 540×1100 area gets max(0.5, 0.55) = 0.55, becomes
     * 594×1100 and overflows the width by 54. Split screen on a non-fold device takes the width
     * ratio. The center layout targets half the area, with each side held to 40–90 %. A freeform
     * task with bounds takes the smaller ratio to fit inside. Empty input gives 0.
     */
    private void updateScale(BitmapShaderDrawInfo bitmapShaderDrawInfo, Rect taskViewRect,
            TaskThumbnailInfo taskThumbnailInfo, Rect thumbnailBitmapRect, boolean recentsRotated,
            boolean screenOrientationLandscape) {
        boolean applyScale = !mTask.isFreeformTask() || mTask.bounds == null;
        if (taskViewRect.isEmpty() || taskThumbnailInfo == null
                || taskThumbnailInfo.taskWidth == 0
                || taskThumbnailInfo.taskHeight == 0) {
            bitmapShaderDrawInfo.mScale = 0.0f;
        } else if (applyScale) {
            if (bitmapShaderDrawInfo.mWidthAfterRotation == 0.0f
                    || bitmapShaderDrawInfo.mHeightAfterRotation == 0.0f) {
                bitmapShaderDrawInfo.mScale = 0.0f;
                return;
            }
            boolean useCenterLayout = useCenterLayoutForThumbnail();
            boolean scaleLikeCenterCrop = false;

            if (isSplitScreen() && !DeviceConfig.IS_FOLD_DEVICE) {
                scaleLikeCenterCrop = true;
            }
            float widthScale = taskViewRect.width() * 1.0f / bitmapShaderDrawInfo.mWidthAfterRotation;
            float heightScale = taskViewRect.height() * 1.0f / bitmapShaderDrawInfo.mHeightAfterRotation;

            if (useCenterLayout) {
                float minWidthRatio = 0.4f;
                float maxWidthRatio = 0.9f;
                float minHeightRatio = 0.4f;
                float maxHeightRatio = 0.9f;
                bitmapShaderDrawInfo.mScale = getScaleToTargetAreaWithLimits((int) (taskViewRect.width() * minWidthRatio), (int) (taskViewRect.width() * maxWidthRatio), (int) (taskViewRect.height() * minHeightRatio), (int) (taskViewRect.height() * maxHeightRatio), (int) (taskViewRect.width() * taskViewRect.height() * 0.5f), (int) bitmapShaderDrawInfo.mWidthAfterRotation, (int) bitmapShaderDrawInfo.mHeightAfterRotation);
            } else if (scaleLikeCenterCrop || widthScale > heightScale) {
                bitmapShaderDrawInfo.mScale = widthScale;
            } else {
                bitmapShaderDrawInfo.mScale = heightScale;
            }
            // Only this branch refreshes the scaled sizes; the other branches leave the previous
            // values in place.
            bitmapShaderDrawInfo.mWidthAfterRotationAndScale = (int) (bitmapShaderDrawInfo.mWidthAfterRotation * bitmapShaderDrawInfo.mScale);
            bitmapShaderDrawInfo.mHeightAfterRotationAndScale = (int) (bitmapShaderDrawInfo.mHeightAfterRotation * bitmapShaderDrawInfo.mScale);
            Log.d("TaskViewThumbnail", "updateThumbnailScale, t=" + this.mTask + ", mThumbnailBitmapSizeAfterScaled=(" + bitmapShaderDrawInfo.mWidthAfterRotationAndScale + ", " + bitmapShaderDrawInfo.mHeightAfterRotationAndScale + ")");
        } else if (thumbnailBitmapRect.width() == 0 || thumbnailBitmapRect.height() == 0) {
            bitmapShaderDrawInfo.mScale = 0.0f;
        } else {
            bitmapShaderDrawInfo.mScale = Math.min(taskViewRect.width() / ((float) thumbnailBitmapRect.width()), taskViewRect.height() / ((float) thumbnailBitmapRect.height()));
        }
    }

    /**
     * Runs the three steps in order, because scale reads the rotated sizes and offset reads the
     * scaled ones. It then composes the matrix as scale, rotate about the pivot, then translate,
     * which maps bitmap pixels into the task area. An exception from setting the matrix on the
     * shader is logged and not rethrown.
     */
    private void updateThumbnailDrawInfoImpl(Rect taskViewRect,
            BitmapShaderDrawInfo bitmapShaderDrawInfo, Matrix matrix,
            BitmapShader bitmapShader, TaskThumbnailInfo taskThumbnailInfo,
            Rect thumbnailBitmapRect, boolean recentsRotated) {
        bitmapShaderDrawInfo.isRecentContainerLandscape = recentsRotated;
        boolean screenOrientationLandscape = taskThumbnailInfo.screenOrientation == Configuration.ORIENTATION_LANDSCAPE;

        updateRotation(bitmapShaderDrawInfo, taskViewRect, taskThumbnailInfo, thumbnailBitmapRect, recentsRotated, screenOrientationLandscape);
        updateScale(bitmapShaderDrawInfo, taskViewRect, taskThumbnailInfo, thumbnailBitmapRect, recentsRotated, screenOrientationLandscape);
        updateOffset(bitmapShaderDrawInfo, taskViewRect);

        // The matrix is reset before the scale, rotate and translate below are appended.
        matrix.setTranslate(0.0f, 0.0f);
        matrix.postScale(bitmapShaderDrawInfo.mScale, bitmapShaderDrawInfo.mScale);
        matrix.postRotate(bitmapShaderDrawInfo.mRotateDegree, bitmapShaderDrawInfo.mPivotX, bitmapShaderDrawInfo.mPivotY);
        postTranslateToMatrix(screenOrientationLandscape, matrix, bitmapShaderDrawInfo);
        if (bitmapShader != null) {
            try {
                bitmapShader.setLocalMatrix(matrix);
            } catch (Exception e) {
                Log.w("TaskViewThumbnail", "updateThumbnailDrawInfo mBitmapShader.setLocalMatrix error", e);
            }
        }
    }

    /**
     * Center clip applies only to paired tasks on fold devices.
     */
    private boolean useCenterClipForThumbnail() {
        return DeviceConfig.IS_FOLD_DEVICE && this.mTask != null && this.mTask.hasMultipleTasks();
    }

    private boolean useCenterLayoutForThumbnail() {
        return isFreeFormMode();
    }

    /**
     * Stores the task and which half of a pair this view shows, then refreshes the colors and
     * redraws. The bitmap geometry is not recomputed here; setThumbnail or a size change does
     * that.
     */
    void bindToTask(Task task, boolean beforeTask, int position) {
        mTask = task;
        this.mPosition = position;
        updateDrawingPropertiesAndRequestDraw();
    }

    /**
     * Computes the inset from an on-screen task location instead. It undoes the scale on the
     * location's height, then subtracts the task area's height. Example: a 600-high location at
     * scale 0.5 with a 1100 area gives 1200 − 1100 = 100.
     */
    public void calculateInsets(float taskWidthRecalculatedScale, RectF taskLocation) {
        this.mScaledInsets = new Rect(0, 0, 0, (int) ((taskLocation.height() / taskWidthRecalculatedScale) - this.mTaskViewWithoutHeaderRect.height()));
    }

    /**
     * The draw info, the matrix and mTask are left as they are. With the shader gone, onDraw
     * paints only the background.
     */
    public void clearThumbnail() {
        mBitmapShader = null;
        mSplitBounds = null;
        this.mDrawPaint.setShader(null);
        this.mThumbnailBitmapRect.setEmpty();
        this.mThumbnailInfo = null;
    }

    public Rect getInsets() {
        return this.mScaledInsets;
    }

    /**
     * For a paired task this returns the size of this view's half, otherwise the view's own size.
     * mTask must be set.
     */
    public float getRealHeight() {
        return mTask.hasMultipleTasks()
                ? mSoscTaskViewRect.height()
                : (float) getHeight();
    }

    public float getRealWidth() {
        return mTask.hasMultipleTasks() ? mSoscTaskViewRect.width() : getWidth();
    }

    public SpringAnimationImpl getSpringAnimationImpl() {
        return this.mSpringAnimationImpl;
    }

    /**
     * When ATLEAST_U holds, the window appearance flags are read; otherwise the systemUiVisibility
     * bits are read. Example: a light status bar with a dark navigation bar gives 4 | 2 = 6. With
     * no thumbnail info the result is 0.
     */
    public int getSysUiStatusNavFlags() {
        if (this.mThumbnailInfo == null) {
            return 0;
        }

        // Status bar: 4 when light, 8 otherwise; navigation bar: 1 when light, 2 otherwise
        int flags = 0;
        if (com.miui.home.launcher.common.Utilities.ATLEAST_U) {
            flags |= (this.mThumbnailInfo.appearance & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0 ? 4 : 8;
            flags |= (this.mThumbnailInfo.appearance & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS) != 0 ? 1 : 2;
        } else {
            flags |= (this.mThumbnailInfo.systemUiVisibility
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? 4 : 8;
            flags |= (this.mThumbnailInfo.systemUiVisibility
                    & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0 ? 1 : 2;
        }
        Log.e("TaskViewThumbnail", "getSysUiStatusNavFlags,flags = " + flags);
        return flags;
    }

    public float getTaskRatio() {
        return this.mTaskRatio;
    }

    /**
     * When home also hosts overview and this view sits in the launcher, the height comes from the
     * stack layout algorithm, so it matches the cards. Otherwise it comes from the dimension
     * resource.
     */
    public int getTaskViewHeaderHeight() {
        if (OverviewComponentObserver.getInstance(getContext()).isHomeAndOverviewSame()
                && Utilities.isAddToLauncher(this)) {
            return Application.getLauncher().getRecentsView().getTaskStackView().getStackAlgorithm().getRecentsTaskViewHeaderHeight();
        }
        return this.getContext().getResources().getDimensionPixelOffset(R.dimen.recents_task_view_header_height);
    }

    public boolean isFreeFormMode() {
        // windowing mode 5: freeform
        return this.mThumbnailInfo != null && this.mThumbnailInfo.mWindowMod == 5;
    }

    /**
     * Fills mSoscTaskViewRect from the pair's split percentages, chosen by whether the navigation
     * stub reports a single-range touch. It reads mScaledInsets, so it must run after
     * calculateInsets, and it does nothing without a task and split bounds. When stacked, the
     * percentages apply to the area height plus the inset, and the inset comes out of the bottom
     * half. Example: height 1100, inset 100 and 0.5/0.5 make the top half 600 px from the top and
     * the bottom half 500 px up from the bottom. Side by side, the percentages apply to the width.
     */
    void mapSplitBoundsToTaskViewRect(boolean isPortrait) {
        if (this.mTask != null && this.mSplitBounds != null) {
            boolean isTouchingSingleRange = false;
            BaseRecentsImpl baseRecentsImpl = Application.getInstance().getRecentsImpl();
            if (baseRecentsImpl != null && baseRecentsImpl.getNavStubView() != null) {
                isTouchingSingleRange = baseRecentsImpl.getNavStubView().isTouchingSingleRange;
            }
            float leftTopOrRightBottom1;
            float leftTopOrRightBottom2;
            leftTopOrRightBottom1 = mTask.getLeftOrTopPercent(isTouchingSingleRange);
            leftTopOrRightBottom2 = mTask.getRightOrBottomPercent(isTouchingSingleRange);
            if (splitVerticallyInRecents(isPortrait)) {
                if (this.mPosition == 0) {
                    int splitVerticallyTopHeight = (int) ((mTaskViewWithoutHeaderRect.height() + mScaledInsets.bottom) * leftTopOrRightBottom1);
                    mSoscTaskViewRect.set(this.mTaskViewWithoutHeaderRect.left, this.mTaskViewWithoutHeaderRect.top, this.mTaskViewWithoutHeaderRect.right, this.mTaskViewWithoutHeaderRect.top + splitVerticallyTopHeight);
                } else {
                    int splitVerticallyBottomHeight = (int) ((mTaskViewWithoutHeaderRect.height() + mScaledInsets.bottom) * leftTopOrRightBottom2);
                    mSoscTaskViewRect.set(this.mTaskViewWithoutHeaderRect.left, this.mTaskViewWithoutHeaderRect.bottom - (splitVerticallyBottomHeight - mScaledInsets.bottom), this.mTaskViewWithoutHeaderRect.right, this.mTaskViewWithoutHeaderRect.bottom);
                }
            } else {
                if (this.mPosition == 0) {
                    int splitHorizontallyLeftWidth = (int) (this.mTaskViewWithoutHeaderRect.width() * leftTopOrRightBottom1);
                    mSoscTaskViewRect.set(this.mTaskViewWithoutHeaderRect.left, this.mTaskViewWithoutHeaderRect.top, this.mTaskViewWithoutHeaderRect.left + splitHorizontallyLeftWidth, this.mTaskViewWithoutHeaderRect.bottom);
                } else {
                    int splitHorizontallyRightWidth = (int) (this.mTaskViewWithoutHeaderRect.width() * leftTopOrRightBottom2);
                    mSoscTaskViewRect.set(this.mTaskViewWithoutHeaderRect.right - splitHorizontallyRightWidth, this.mTaskViewWithoutHeaderRect.top, this.mTaskViewWithoutHeaderRect.right, this.mTaskViewWithoutHeaderRect.bottom);
                }
            }
        }
    }

    /**
     * The corner radius is read again each time the view is attached.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mCornerRadius = WindowCornerRadiusUtil.getTaskViewCornerRadius();
    }

    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public void onDarkModeChanged() {
        this.updateDrawingPropertiesAndRequestDraw();
    }

    /**
     * Draws in task-area coordinates after moving the canvas down by the header height. The clip
     * grows downward by the bottom inset times the parent's fullscreen progress, so the image can
     * reach into the inset as the card expands.
     */
    protected void onDraw(Canvas canvas) {
        float fullscreenProgress = ((TaskView) getParent()).getFullscreenProgress();
        canvas.save();

        canvas.clipRect(0.0f, 0.0f, getWidth(), (float) getHeight() + this.mScaledInsets.bottom * fullscreenProgress);

        canvas.translate(0, getTaskViewHeaderHeight());
        boolean useMultipleThumbnail = mTask != null && mTask.useMultipleThumbnail();
        Rect taskViewRect = useMultipleThumbnail ? mSoscTaskViewRect : mTaskViewWithoutHeaderRect;
        int thumbnailWidth = useMultipleThumbnail ? taskViewRect.width() : (int) (taskViewRect.width());
        // A single thumbnail is cropped to mTaskRatio of the area height; a paired one uses its
        // half-rect as it is.
        int thumbnailHeight = useMultipleThumbnail ? taskViewRect.height() : (int) (mTaskViewWithoutHeaderRect.height() * mTaskRatio);
        // The drawn size never exceeds either the area or the scaled image.
        int scaledBitmapWidth = Math.min(thumbnailWidth, mBitmapShaderDrawInfo.mWidthAfterRotationAndScale);
        int scaledBitmapHeight = Math.min(thumbnailHeight, mBitmapShaderDrawInfo.mHeightAfterRotationAndScale);

        int viewHeight = thumbnailHeight;
        int drawHeight = scaledBitmapHeight;
        if (!DeviceConfig.isInMultiWindowMode()) {
            // Extend into the bottom insets as the task view goes fullscreen
            viewHeight = (int) (thumbnailHeight + this.mScaledInsets.bottom * fullscreenProgress);
            // With progress 0.5 and an inset of 100, both heights grow by 50. In the center layout
            // only the area grows, and the image height stays put.
            if (!useCenterLayoutForThumbnail()) {
                drawHeight = (int) (scaledBitmapHeight + this.mScaledInsets.bottom * fullscreenProgress);
            }
        }

        this.mThumbnailDrawingRect.set(mBitmapShaderDrawInfo.mOffsetLeft,
                mBitmapShaderDrawInfo.mOffsetTop,
                mBitmapShaderDrawInfo.mOffsetLeft + scaledBitmapWidth,
                mBitmapShaderDrawInfo.mOffsetTop + drawHeight);
        // Fill the background where the scaled thumbnail leaves more than 2px uncovered
        if (mBitmapShader != null && scaledBitmapWidth > 0 && drawHeight > 0) {
            // On each axis the fill reaches the full area only when the gap there exceeds 2 px;
            // otherwise it stops at the image edge. This keeps rounding slivers from being treated
            // as gaps.
            int fillInX = thumbnailWidth - scaledBitmapWidth;
            int fillInY = viewHeight - drawHeight;
            int fillInEdgeX = Math.abs(fillInX) > 2 ? thumbnailWidth : scaledBitmapWidth;
            int fillInEdgeY = Math.abs(fillInY) > 2 ? viewHeight : drawHeight;
            // Pairs get no fill behind their halves.
            if (mTask != null && !mTask.useMultipleThumbnail() && (fillInX > 2 || fillInY > 2)) {
                canvas.drawRoundRect(0, 0, fillInEdgeX, fillInEdgeY, mCornerRadius, mCornerRadius, mBgFillPaint);
            }
            try {
                canvas.drawRoundRect(this.mThumbnailDrawingRect, (float) this.mCornerRadius, (float) this.mCornerRadius, this.mDrawPaint);
            } catch (Exception e) {
                Log.d("TaskViewThumbnail", "ondraw", e);
            }
        } else {
            // Without a shader or with an empty image, the whole area is filled and becomes the
            // drawing rect, so the cover below matches it.
            canvas.drawRoundRect(0, 0, thumbnailWidth, viewHeight, mCornerRadius, mCornerRadius, mBgFillPaint);
            this.mThumbnailDrawingRect.set(0, 0, thumbnailWidth, viewHeight);
        }

        // The cover is drawn over exactly the rect the thumbnail or background occupies.
        if (mTask != null && mTask.isCoverThumbnail()) {
            canvas.drawRoundRect(this.mThumbnailDrawingRect, (float) this.mCornerRadius, (float) this.mCornerRadius, this.mCoverPaint);
        }
        canvas.restore();
    }

    /**
     * The bottom is compared, not the height, because the area's top is the header height. Work is
     * skipped when neither the width nor the bottom has changed.
     */
    public void onTaskViewSizeChanged(int mWidth, int mHeight) {
        if (this.mTaskViewWithoutHeaderRect.width() == mWidth && this.mTaskViewWithoutHeaderRect.bottom == mHeight) {
            return;
        }
        this.mTaskViewWithoutHeaderRect.set(0, this.getTaskViewHeaderHeight(), mWidth, mHeight);
        ViewWrapper.set(this, 0, 0, mWidth, mHeight);
        this.updateThumbnailDrawInfo();
    }

    /**
     * Returns the view to its resting state for reuse: springs cancelled, transforms cleared,
     * default corner radius and full task ratio.
     */
    public void reset() {
        SpringAnimationUtils.getInstance().cancelAllSpringAnimation(mSpringAnimationImpl);
        setAlpha(1.0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        setCornerRadius(WindowCornerRadiusUtil.getTaskViewCornerRadius());
        setTaskRatio(1.0f);
    }

    public void setCornerRadius(int cornerRadius) {
        this.mCornerRadius = cornerRadius;
        this.invalidate();
    }

    public void setDimAlpha(float dimAlpha) {
        this.mDimAlpha = dimAlpha;
        this.updateThumbnailPaintFilter();
    }

    /**
     * Values outside 0..1 are clamped, so 1.3 becomes 1.0. A redraw is requested only when the
     * value changes.
     */
    public void setTaskRatio(float ratio) {
        ratio = Math.max(0.0f, Math.min(1.0f, ratio));
        if (ratio != this.mTaskRatio) {
            this.mTaskRatio = ratio;
            this.invalidate();
        }
    }

    /**
     * Needs both the bitmap and its info; if either is missing, everything is cleared instead. The
     * bitmap rect drops the bottom inset, converted by the info's scale: a 1200-high bitmap with a
     * 132 inset at scale 0.5 keeps 1134 rows. A null split-bounds argument keeps any earlier split
     * bounds.
     */
    void setThumbnail(Bitmap bitmap, TaskThumbnailInfo taskThumbnailInfo, StagedSplitBounds mSplitBounds) {
        if (bitmap != null && taskThumbnailInfo != null) {
            mBitmapShader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
            mDrawPaint.setShader(mBitmapShader);
            this.mThumbnailInfo = taskThumbnailInfo;
            this.mFullscreenThumbnailScale = this.mThumbnailInfo.scale;
            if (this.mThumbnailInfo.insets != null) {
                this.mThumbnailBitmapRect.set(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() - (this.mThumbnailInfo.insets.bottom * this.mFullscreenThumbnailScale)));
            } else {
                this.mThumbnailBitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            Log.d("TaskViewThumbnail", "setThumbnail, t=" + this.mTask + ", mThumbnailInfo=" + this.mThumbnailInfo + ", mThumbnailBitmapRect=" + this.mThumbnailBitmapRect);
            if (mSplitBounds != null) {
                this.mSplitBounds = mSplitBounds;
            }
            this.updateThumbnailDrawInfo();
            return;
        }
        this.clearThumbnail();
    }

    /**
     * For a paired task, launches one of its tasks when the point lies strictly inside this view's
     * half-rect: position 0 starts the first key's task, position 1 the second's. The point must
     * be in the same coordinates as mTaskViewWithoutHeaderRect, whose top is the header height.
     * Nothing happens for an unpaired task.
     */
    public void soscStartTaskFromPair(float x, float y, Bundle bundle) {
        if (mSoscTaskViewRect == null)
            return;
        if (mTask.hasMultipleTasks()) {
            int launchHalfSplitTaskPosition = GestureSoscController.getInstance().getLaunchHalfSplitTaskPosition();
            if (x < mSoscTaskViewRect.right && x > mSoscTaskViewRect.left
                    && y > mSoscTaskViewRect.top && y < mSoscTaskViewRect.bottom) {
                if (mPosition == 0) {
                    SoscSplitScreenController.getInstance().startTask(mTask.cti1Key.id, launchHalfSplitTaskPosition,
                            bundle);
                } else if (mPosition == 1) {
                    SoscSplitScreenController.getInstance().startTask(mTask.cti2Key.id, launchHalfSplitTaskPosition,
                            bundle);
                }
            }
        }
    }

    /**
     * The task is cleared first, and clearThumbnail then drops the bitmap state.
     */
    void unbindFromTask() {
        this.mTask = null;
        this.clearThumbnail();
    }

    /**
     * Insets are computed before the split mapping, which reads them. The drawing geometry is
     * refreshed only when the task, shader and info are all present. The half-rect is used only
     * when split bounds exist and the task uses multiple thumbnails. A redraw is requested in
     * every case.
     */
    public void updateThumbnailDrawInfo() {
        boolean recentsContainerLandscape = isRecentsContainerLandscape();
        calculateInsets(recentsContainerLandscape);
        mapSplitBoundsToTaskViewRect(!recentsContainerLandscape);
        if (this.mTask != null && this.mBitmapShader != null && this.mThumbnailInfo != null) {
            boolean useMultipleThumbnail = mSplitBounds != null && mTask.useMultipleThumbnail();
            Rect taskViewRect = useMultipleThumbnail ? mSoscTaskViewRect : mTaskViewWithoutHeaderRect;

            updateThumbnailDrawInfoImpl(taskViewRect, this.mBitmapShaderDrawInfo,
                    this.mScaleMatrix, this.mBitmapShader, this.mThumbnailInfo, this.mThumbnailBitmapRect,
                    recentsContainerLandscape);
            this.updateBgColor();
        }
        this.invalidate();
    }

    /**
     * This only requests a redraw; the paint itself is not changed here.
     */
    void updateThumbnailPaintFilter() {
        this.invalidate();
    }
}

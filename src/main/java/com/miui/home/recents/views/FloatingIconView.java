/*
 * Draws a temporary copy of a launcher icon that launch and return-to-home animations move and
 * scale between the icon's place and the app window. getFloatingIconView keeps one static view for
 * opening and one for closing, attached to the launcher root, and prepares it with recycle(),
 * init() and setIcon() from the target's drawable. Each animation frame calls update() with a
 * rectangle, which becomes translation, scale, a clip path and background bounds, and draw() then
 * paints the background and the foreground layers inside that clip. When the spring animation
 * ends, mEndRunnable sets mFloatAnimEnded on the main thread, and maybeOnEnd leads through finish
 * to resetShortcutIcon and recycle. Vector layers of adaptive icons are drawn into bitmaps that
 * recycle() returns to a weakly held pool for later runs.
 */
package com.miui.home.recents.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.PathDataIconUtil;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper;
import com.miui.home.launcher.anim.StatusBarIconTypeAnimTarget;
import com.miui.home.launcher.anim.WidgetTypeAnimTarget;
import com.miui.home.launcher.anim.util.WidgetTypeFloatingIconAnimHelper;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.CancelGestureAnimationMessage;
import com.miui.home.launcher.folder.FolderPreviewIconView;
import com.miui.home.launcher.graphics.drawable.FancyDrawableCompat;
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable;
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable$Layer;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.TouchInteractionService;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RectUtil;
import com.miui.home.recents.util.WindowCornerRadiusUtil;
import com.miui.launcher.utils.MamlUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A View that is also a RectFSpringAnim listener. The constructor is private, so instances come
 * only from getFloatingIconView.
 */
public class FloatingIconView extends View implements RectFSpringAnim.RectFSpringAnimListener {
    /**
     * The constructor overwrites this with the name it is given, so log lines show whether they
     * came from the opening view or the closing view.
     */
    public String TAG = FloatingIconView.class.getSimpleName();
    /**
     * A scratch rect shared by both static instances. setBackgroundLayerBounds can store this same
     * object as mBackgroundLayerBounds, so that field changes on the next call to
     * setBackgroundDrawableBounds.
     */
    private static final Rect sTmpRect = new Rect();
    /**
     * Cached view for closing animations. getFloatingIconView reuses it only while it is still
     * attached to a window.
     */
    private static FloatingIconView sClosingFloatingIconView;
    /**
     * 与当前app相关的打开应用时的浮动图标
     */
    private static FloatingIconView sOpeningFloatingIconView;

    /**
     * Package names whose adaptive foreground layers are clipped with mForegroundClipPath instead
     * of mClipPath. Filled by the static block.
     */
    private static ArrayList<String> sUseForegroundClipPathPkgs = new ArrayList<>();

    /**
     * mDrawable is the target's content drawable. mForeground and mBackground are used only on the
     * non-adaptive drawing path.
     */
    private Drawable mDrawable, mForeground, mBackground;
    /**
     * Held weakly so this view does not keep the icon view alive. Every getter returns null once
     * it has been cleared or collected.
     */
    private WeakReference<LaunchAppAndBackHomeAnimTarget> mAnimTargetRef;
    private LayerAdaptiveIconDrawable$Layer mBackgroundLayer;
    /**
     * Bitmap copy of the background layer when that layer is a VectorDrawable; drawBackground
     * prefers it to the live layer.
     */
    private BitmapDrawable mTransformedBackgroundLayerDrawable;
    /**
     * Maps each vector foreground layer to its bitmap copy. drawForeground looks entries up by the
     * layer's current show drawable, so a layer whose drawable has changed since setIcon falls
     * back to the vector.
     */
    private ArrayMap<VectorDrawable, BitmapDrawable> mTransformedForegroundLayerDrawablesMap =
            new ArrayMap<>(4);
    /**
     * Bitmaps given back by recycle(). The references are weak, so the garbage collector may clear
     * any entry, and vectorDrawableToBitmapDrawable drops cleared entries as it polls.
     */
    private LinkedList<WeakReference<Bitmap>> mCachedBitmap = new LinkedList<>();
    private boolean mIsAdaptiveIcon = false;
    private List<LayerAdaptiveIconDrawable$Layer> mForegroundLayers;
    /**
     * mBackgroundBounds stays null until setIcon takes the non-adaptive path.
     * mRealBackgroundBounds holds the scaled bounds that drawBackground actually uses.
     */
    private Rect mBackgroundBounds, mRealBackgroundBounds = new Rect();
    /**
     * Set every frame by updateCurrentTimeAndPosition. drawBackground multiplies the window corner
     * radius by it to size the crop.
     */
    private float mCurrentProgress = 0f;
    /**
     * Set only by mEndRunnable. maybeOnEnd does nothing until it is true.
     */
    private boolean mFloatAnimEnded;
    private boolean mStartSpringAnim;
    /**
     * Makes sure the back-home events are sent at most once per run. recycle() clears it.
     */
    private boolean mStartedMamlAnimation;
    /**
     * Uniform scale from updateScale. update() uses it to enlarge the corner radius.
     */
    private float mFloatingIconViewScale;

    /**
     * For big icons, the gap between the image and its ImageView; setBackgroundDrawableBounds
     * insets the background by it.
     */
    private int mWidthDiffBetweenImageAndImageView;
    private int mHeightDiffBetweenImageAndImageView;
    /**
     * 是否为打开应用时的浮动图标
     */
    private boolean mIsOpening;

    /**
     * Icon bounds in launcher-root coordinates. It is null before init(), and update() returns
     * early while it is null.
     */
    private RectF mShortcutIconImageViewRect;
    /**
     * Drawable bounds at scale 1. For adaptive icons they extend past the view on every side by
     * the extra inset offset.
     */
    private Rect mFinalDrawableBounds = new Rect();
    private RectF mFinalDrawableBoundsRectF = new RectF();
    private Path mClipPath = new Path();
    private Path mForegroundClipPath = new Path();

    private boolean mIsUseForegroundClipPath = false;
    /**
     * -1 marks the first frame of a run, so updateCurrentTimeAndPosition seeds the "last" sample
     * from the current one.
     */
    private long mLastTime = -1;
    private long mCurTime = -1;
    private RectF mLastRectF = new RectF();
    private RectF mCurRectF = new RectF();
    /**
     * Assigned by getFloatingIconView and run from onAnimationEnd on the main executor; recycle()
     * clears it.
     */
    public Runnable mEndRunnable;
    private AnimatorSet mFadeAnimatorSet;
    private WidgetTypeFloatingIconAnimHelper mWidgetTypeTargetAnimHelper;
    private float mTrueTop, mTrueLeft;
    private boolean mIsVerticalShape = false;
    private boolean mIsVerticalClip = false;
    /**
     * Corner radius for both clip paths, recomputed in update() before updateClipPath reads it.
     */
    private float mTaskCornerRadius;
    /**
     * Full-device rect passed to the progress calculation.
     */
    private RectF mScreenRectF = new RectF();
    private boolean mIsBigIcon;

    private boolean isNeedResetShortcutIcon = true;
    private boolean isNeedRecycle = true;
    private boolean mIsFoldLargeScreenLandscape = false;

    /**
     * Paint with CLEAR transfer mode, created on first use, that wipes a reused bitmap before a
     * vector is drawn into it.
     */
    private Paint mBitmapEraser;
    /**
     * The layer-bounds rects are replaced by reference in setBackgroundLayerBounds and
     * setForegroundLayerBounds, so after the first run they may be shared objects rather than
     * these instances.
     */
    private Rect mBackgroundLayerBounds = new Rect();
    private Rect mForegroundLayerBounds = new Rect();
    private Rect mOriginalBounds = new Rect();
    private Rect mTransformBounds = new Rect();
    private Rect mOriginalBackgroundBounds = new Rect();
    private Matrix mScaleMatrixForClipPath = new Matrix();

    static {
        // The only entry in the foreground clip path list.
        sUseForegroundClipPathPkgs.add("com.taobao.taobao");
    }

    /**
     * True only for a LayerAdaptiveIconDrawable on a device where
     * isLowMemoryDevicesOrSpecialDevice and isPocoLauncher both return false. Any other drawable
     * takes the plain background and foreground path.
     */
    public static boolean isUseAdaptiveIcon(Drawable drawable) {
        return drawable instanceof LayerAdaptiveIconDrawable && !Utilities.isLowMemoryDevicesOrSpecialDevice() && !Utilities.isPocoLauncher();
    }

    private FloatingIconView(Context context, String name) {
        super(context);
        TAG = name;
    }

    /**
     * Sends an animator end to maybeOnEnd, which finishes only once mFloatAnimEnded has been set.
     */
    AnimatorListenerAdapter mOnAnimationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            maybeOnEnd();
        }
    };

    /**
     * Ends the run now, without waiting. When isNeedRecycle is true it shows the original icon
     * again and resets this view. When false it leaves the view and its target untouched so the
     * caller can keep using them.
     */
    public void finishImmediately() {
        // The Exception is created only so the log carries a stack trace; it is never thrown.
        Log.d(TAG, "finish isNeedRecycle = " + isNeedRecycle, new Exception());
        if (isNeedRecycle) {
            resetShortcutIcon();
            recycle();
        }
        removeAnimationEndListener();
    }

    /**
     * 需要等待浮动图标动画执行结束后调用finish()
     *
     * @see #update(RectF, float, float, float)
     * @see #finishImmediately()
     */
    private void finish() {
        Log.d(TAG, "finish");
        // For a status-bar type target whose status-bar animation has started, finishing is handed
        // to StatusBarIconTypeAnimHelper through waitFinishFloatingIconView. If that helper is no
        // longer animating, the method returns without finishing at all.
        LaunchAppAndBackHomeAnimTarget target = getAnimTarget();
        if (target instanceof StatusBarIconTypeAnimTarget &&
                StatusBarIconTypeAnimHelper.INSTANCE.isAnimStatusStartedForStatusBar()) {
            if (StatusBarIconTypeAnimHelper.INSTANCE.isAnimating() && mAnimTargetRef != null) {
                StatusBarIconTypeAnimHelper.INSTANCE.updateAnimStatus(StatusBarIconTypeAnimHelper.AnimStatus.ANIM_STATUS_END);
                StatusBarIconTypeAnimHelper.INSTANCE.waitFinishFloatingIconView(this);
            }
            return;
        }
        finishImmediately();
    }

    private void removeAnimationEndListener() {
    }

    /**
     * Returns null when no target was set or the weak reference has been cleared.
     */
    private LaunchAppAndBackHomeAnimTarget getAnimTarget() {
        return mAnimTargetRef != null ? mAnimTargetRef.get() : null;
    }

    /**
     * Resets every per-run field so the one cached view can serve the next animation.
     * getFloatingIconView calls it before init(). isNeedRecycle and isNeedResetShortcutIcon go
     * back to true, so each run starts with the default finishing behaviour.
     */
    public void recycle() {
        Log.e(TAG, "recycle");
        if (isNeedRecycle) {
            mAnimTargetRef = null;
        }
        setVisibility(GONE);
        mLastTime = -1;
        mClipPath.reset();
        mForegroundClipPath.reset();
        mIsUseForegroundClipPath = false;
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        isNeedResetShortcutIcon = true;
        isNeedRecycle = true;
        mEndRunnable = null;
        // Copies the intrinsic-size bounds before mBackground is cleared, so the real bounds do
        // not stay at the last frame's scaled size.
        if (mBackground != null && mBackgroundBounds != null) {
            mRealBackgroundBounds.set(mBackgroundBounds);
        }
        mIsAdaptiveIcon = false;
        mForeground = null;
        mBackground = null;
        mBackgroundLayer = null;
        // Only the bitmap goes into the pool. The drawable wrapper is dropped, and a later run
        // wraps the bitmap again.
        if (mTransformedBackgroundLayerDrawable != null) {
            mCachedBitmap.offer(new WeakReference<>(mTransformedBackgroundLayerDrawable.getBitmap()));
            Log.d(TAG, "Recycle Bitmap to cache, Cache size: " + mCachedBitmap.size());
            mTransformedBackgroundLayerDrawable = null;
        }
        mForegroundLayers = null;
        // Entries whose rasterization returned null are skipped, so only real bitmaps reach the
        // pool.
        mTransformedForegroundLayerDrawablesMap.forEach((vectorDrawable, bitmapDrawable) -> {
            if (bitmapDrawable == null) {
                return;
            }
            mCachedBitmap.offer(new WeakReference<>(bitmapDrawable.getBitmap()));
            Log.d(TAG, "Recycle Bitmap to cache, Cache size: " + mCachedBitmap.size());
        });
        mTransformedForegroundLayerDrawablesMap.clear();
        mFinalDrawableBounds.setEmpty();
        mCurrentProgress = 0;
        mScreenRectF.setEmpty();
        mFinalDrawableBoundsRectF.setEmpty();
        if (mFadeAnimatorSet != null) {
            mFadeAnimatorSet.cancel();
        }
        mShortcutIconImageViewRect = null;
        mFadeAnimatorSet = null;
        mTaskCornerRadius = 0;
        mTrueTop = 0;
        mTrueLeft = 0;
        mFloatAnimEnded = false;
        mStartSpringAnim = false;
        mStartedMamlAnimation = false;
        mAnimTargetRef = null;
        mWidgetTypeTargetAnimHelper = null;
    }

    @Override
    public void onAnimationStart(RectFSpringAnim anim) {
    }

    /**
     * Delivered on the main thread. The view is registered only while attached, in
     * onAttachedToWindow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelGestureAnimationMessage msg) {
        forceToEnd();
    }

    /**
     * Goes through finish() rather than finishImmediately(), so the status-bar hand-off still
     * applies.
     */
    public void forceToEnd() {
        finish();
    }

    @Override
    public void onAnimationCancel(RectFSpringAnim anim) {
        // Records the cancel in the status-bar helper, then takes the same path as a normal end.
        Log.d(TAG, "onAnimationCancel");
        StatusBarIconTypeAnimHelper.INSTANCE.updateAnimStatus(StatusBarIconTypeAnimHelper.AnimStatus.ANIM_STATUS_CANCEL);
        onAnimationEnd(anim);
    }

    @Override
    public void onAnimationEnd(RectFSpringAnim anim) {
        // Removes this listener first, so further callbacks from the same animation do not run the
        // end logic again. The end runnable is then posted to the main executor so all view state
        // changes happen on the main thread.
        anim.removeAnimatorListener(this);
        Log.d(TAG, "onAnimationEnd, try run mEndRunnable");
        // 使用主线程执行 mEndRunnable
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            Log.d(TAG, "onAnimationEnd, try run mEndRunnable=" + mEndRunnable);
            if (mEndRunnable != null) {
                mEndRunnable.run();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps the bus from being asked to register the same subscriber
        // twice when the view is attached again.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    /**
     * Returning false lets setAlpha be applied directly while drawing, without rendering into an
     * offscreen layer first.
     */
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Trace.beginSection("drawBackground");
        drawBackground(canvas);
        Trace.endSection();

        Trace.beginSection("drawForeground,layer size = "
                + (mForegroundLayers == null ? 0 : mForegroundLayers.size()));
        drawForeground(canvas);
        Trace.endSection();
    }

    private void drawBackground(Canvas canvas) {
        // Adaptive case: clips to mClipPath, then scales the drawable from its own bounds to
        // mBackgroundLayerBounds. For example, drawable bounds 150 wide and layer bounds 120 wide
        // give a horizontal scale of 0.8.
        int count = canvas.save();
        if (mIsAdaptiveIcon && mBackgroundLayer != null && mBackgroundLayer.getDrawable() != null) {
            canvas.clipPath(mClipPath);
            Drawable bgDrawable = mTransformedBackgroundLayerDrawable != null ? mTransformedBackgroundLayerDrawable : mBackgroundLayer.getCurrentShowDrawable();
            mOriginalBounds.set(bgDrawable.getBounds());
            canvas.scale(1f * mBackgroundLayerBounds.width() / mOriginalBounds.width(), 1f * mBackgroundLayerBounds.height() / mOriginalBounds.height());
            bgDrawable.draw(canvas);
        } else if (!mIsAdaptiveIcon && mBackground != null) {
            // Regular icons are always clipped. Big icons are clipped only when they have a
            // vertical shape or a vertical clip.
            if (!mIsBigIcon) {
                canvas.clipPath(mClipPath);
            } else if (mIsVerticalShape || mIsVerticalClip){
                canvas.clipPath(mClipPath);
            }
            // The crop grows with progress. With a window radius of 40 and progress 0.5, crop is
            // 20, so the drawn width and height each shrink by 20 and the image moves down by 10.
            // In default icon mode the crop is 0.
            float crop = DeviceConfig.isDefaultIcon() ? 0 : WindowCornerRadiusUtil.getCornerRadius() * mCurrentProgress;
            mOriginalBounds.set(mBackground.getBounds());
            float originalWidth = mRealBackgroundBounds.width() - crop;
            float originalHeight = mRealBackgroundBounds.height();
            float scaleX = originalWidth / mOriginalBounds.width();
            float scaleY = (originalHeight - crop) / mOriginalBounds.height();
            float TopLocation = 0;
            if (mIsBigIcon) {
                TopLocation = mRealBackgroundBounds.top;
            }
            // Centers the image horizontally. An originalWidth of 200 on a 180-wide canvas shifts
            // it by -10. Big icons are also moved down to the top of the real bounds.
            canvas.translate(-(originalWidth - canvas.getWidth()) / 2, TopLocation + crop / 2);
            canvas.scale(scaleX, scaleY);
            mBackground.draw(canvas);
        }
        canvas.restoreToCount(count);
    }

    private void drawForeground(Canvas canvas) {
        int count = canvas.save();
        // Each layer is drawn inside its own save and restore, so clip and scale do not build up
        // from one layer to the next.
        if (mIsAdaptiveIcon && mForegroundLayers != null) {
            for (LayerAdaptiveIconDrawable$Layer mForegroundLayer : mForegroundLayers) {
                if (mForegroundLayer.getDrawable() == null) {
                    continue;
                }
                canvas.save();
                // The foreground clip path is used only when setIcon matched the package list.
                canvas.clipPath(mIsUseForegroundClipPath ? mForegroundClipPath : mClipPath);
                Drawable showFGDrawable = mForegroundLayer.getCurrentShowDrawable();
                // Uses the bitmap copy when one exists. If rasterization returned null, or the
                // layer's drawable changed, the vector itself is drawn.
                if (showFGDrawable instanceof VectorDrawable) {
                    BitmapDrawable bitmapDrawable = mTransformedForegroundLayerDrawablesMap.get(showFGDrawable);
                    if (bitmapDrawable != null) {
                        showFGDrawable = bitmapDrawable;
                    }
                }
                mOriginalBounds.set(showFGDrawable.getBounds());
                canvas.scale(1f * mForegroundLayerBounds.width() / mOriginalBounds.width(),
                        1f * mForegroundLayerBounds.height() / mOriginalBounds.height());
                showFGDrawable.draw(canvas);
                canvas.restore();
            }
        } else if (!mIsAdaptiveIcon && mForeground != null) {
            // The widget helper may draw the foreground itself. When it returns true the default
            // clipped draw is skipped.
            if (!(mWidgetTypeTargetAnimHelper != null && mWidgetTypeTargetAnimHelper.drawForeground(canvas, mClipPath))) {
                canvas.save();
                canvas.clipPath(mClipPath);
                mForeground.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restoreToCount(count);
    }

    /**
     * Returns null for anything that is not a VectorDrawable or whose bounds have zero width or
     * height. Otherwise it draws the vector into an ARGB_8888 bitmap exactly the size of its
     * bounds and gives back a BitmapDrawable with the same bounds, so draw code scales it the same
     * way as the vector.
     */
    private BitmapDrawable vectorDrawableToBitmapDrawable(Drawable drawable) {
        if (!(drawable instanceof VectorDrawable)) {
            return null;
        }
        drawable.copyBounds(mTransformBounds);
        int w = mTransformBounds.width();
        int h = mTransformBounds.height();

        if (w == 0 || h == 0) {
            return null;
        }
        Canvas c = new Canvas();
        // 从缓存中取出同尺寸的Bitmap复用，尺寸不符或已被回收的丢弃
        Bitmap bitmap = null;
        // Polls the pool until it finds a live bitmap of exactly w by h. Cleared and wrong-size
        // entries are removed for good. For example, a pool holding 108x108 and then 120x120, with
        // 120x120 needed, drops the first and reuses the second. An empty pool leads to a new
        // allocation.
        while(true) {
            WeakReference<Bitmap> ref = mCachedBitmap.poll();
            if (ref != null) {
                bitmap = ref.get();
                if (bitmap != null) {
                    if (bitmap.getWidth() == w && bitmap.getHeight() == h) {
                        c.setBitmap(bitmap);
                        if (mBitmapEraser == null) {
                            mBitmapEraser = new Paint();
                            mBitmapEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        }
                        // A reused bitmap still holds its old pixels, so it is cleared before
                        // drawing.
                        c.drawPaint(mBitmapEraser);
                        Log.d(TAG, "Reuse Bitmap");
                        break;
                    }
                    bitmap = null;
                }
                continue;
            }
            // Reached when the pool is exhausted, and bitmap is still null at this point.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                c.setBitmap(bitmap);
                Log.d(TAG, "Create new Bitmap");
            }
            break;
        }
        // Moves the bounds' top-left corner to the bitmap origin. Bounds of (-18,-18,126,126)
        // shift the canvas by +18 on both axes.
        c.translate(-mTransformBounds.left, -mTransformBounds.top);
        drawable.draw(c);
        Log.d(TAG, "Transform VectorDrawable to BitmapDrawable, width: " + w + " height: " + h + " bounds: " + mTransformBounds);
        BitmapDrawable newDrawable = new BitmapDrawable(getResources(), bitmap);
        newDrawable.setBounds(mTransformBounds);
        return newDrawable;
    }

    //将rect拆分成位置和大小，缩放，移动动画都是改变这个View的属性

    public void update(RectF rect, float interpolatedProgress, float animationProgress, float cornerRadius, boolean skipBackAnim) {
        if (!mIsAdaptiveIcon && mBackground == null) {
            return;
        }
        if (mShortcutIconImageViewRect == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        //当Rect宽 > 布局宽的1.1倍时，使用RectUtil.zoomInPixel
        if (lp.width > 0 && 1f * rect.width() / lp.width > 1.1f) {
            rect = RectUtil.zoomInPixel(rect, 1);
            if (mIsFoldLargeScreenLandscape && !mIsVerticalShape && mIsVerticalClip) {
                rect.right = rect.right - rect.width() / DeviceConfig.getScreenWidth() * 15;
            } else if (mIsFoldLargeScreenLandscape && mIsVerticalShape) {
                rect.right = rect.right - rect.width() / DeviceConfig.getScreenWidth() * 15;
            }
        }
        // Big icons use the passed radius when there is no ShortcutIcon. With a vertical shape
        // they use half the image view width if the icon is cropped, else 0. Otherwise they use
        // the passed radius only for a cropped vertical clip, else 0. Regular icons use the passed
        // radius in default icon mode, when the corner estimate applies, or without a
        // ShortcutIcon, and 0 otherwise.
        cornerRadius = mIsBigIcon ? ((getShortcutIcon() == null) ? cornerRadius : mIsVerticalShape ? getShortcutIcon().isCrop() ? getShortcutIcon().getIconImageViewWidth() / 2.0f : 0 : (mIsVerticalClip && getShortcutIcon().isCrop()) ? cornerRadius : 0) : (DeviceConfig.isDefaultIcon() || useCornerRadiusEstimate() || getShortcutIcon() == null) ? cornerRadius : 0;
        // Must run before drawing because it sets mCurrentProgress, which drawBackground reads.
        updateCurrentTimeAndPosition(rect);
        mTrueLeft = rect.left;
        mTrueTop = rect.top;
        setAlpha(interpolatedProgress);
        // Keeps the layout width fixed and sets the height to match the rect's aspect ratio, never
        // below 1. rect.height()/h works out to rect.width()/lp.width, so with lp.width 150 a
        // 150x160.5 rect rounds h=160.5 to 161, while a 600x642 rect floors it to 160.
        if (rect.width() > 0) {
            float h = (float) lp.width * 1f * rect.height() / rect.width();
            if (h > 0 && rect.height() * 1f / h < 1.1f) {
                lp.height = Math.max(1, Math.round(h));
            } else {
                lp.height = (int) Math.max(1, Math.floor(h));
            }
        }
        float baseSize = Math.min(lp.width, lp.height);

        updateTranslation(rect, lp);
        updateScale(rect, baseSize);

        // Adds 2.4% to the radius for each unit of scale above 1. A radius of 20 at scale 3
        // becomes 20.96.
        mTaskCornerRadius = cornerRadius * (1f + 0.024f * Math.max(0, (mFloatingIconViewScale - 1)));
        //div/mul by FloatingIconView height to cancel out this view's scale.
        float scale = (mIsBigIcon ? Math.min(lp.width, lp.height) : lp.height) / baseSize;
        updateClipPath(lp, scale);
        setBackgroundDrawableBounds(scale);
        // Fires once, past the animation's midpoint, and only for closing runs that use the back
        // animation. backFraction is the horizontal distance between the rect center and the
        // original icon center as a share of device width; an offset of -270 on a 1080-wide device
        // gives -0.25.
        if (!skipBackAnim && useBackAnim() && animationProgress > 0.5f && !mStartedMamlAnimation) {
            mStartedMamlAnimation = true;
            float backFraction = 1f * (rect.centerX() - mShortcutIconImageViewRect.centerX()) / DeviceConfig.getDeviceWidth();
            notifyBackHome("back_home_start", backFraction);
            notifyBackHome("back_home_finish", backFraction);
            ShortcutIcon icon = getShortcutIcon();
            if (icon != null) {
                // Once the icon has reset its back animation, the non-adaptive background is
                // swapped for whatever the icon's ImageView now shows.
                icon.postResetBackAnim(() -> {
                    if (!mIsAdaptiveIcon && mBackground != null) {
                        ShortcutIcon icon1 = getShortcutIcon();
                        if (icon1 != null && icon1.getIconImageView().getDrawable() != null) {
                            mBackground = icon1.getIconImageView().getDrawable();
                        }
                    }
                });
            }
        }
        invalidate();
        invalidateOutline();
    }

    /**
     * Same as the full overload with the back animation allowed.
     */
    public void update(RectF rect, float interpolatedProgress, float animationProgress, float cornerRadius) {
        update(rect, interpolatedProgress, animationProgress, cornerRadius, false);
    }

    private ShortcutIcon getShortcutIcon() {
        if (mAnimTargetRef == null || !(mAnimTargetRef.get() instanceof ShortcutIcon)) {
            return null;
        }
        return (ShortcutIcon) mAnimTargetRef.get();
    }

    /**
     * Reads the ShortcutInfo tag of a ShortcutIcon, or the buddy info of a folder preview. Any
     * other target gives null.
     */
    private ShortcutInfo getShortcutInfo() {
        LaunchAppAndBackHomeAnimTarget icon = getAnimTarget();
        if (icon == null) return null;
        if (icon instanceof ShortcutIcon) {
            Object o = ((ShortcutIcon) icon).getTag();
            if (o != null && o instanceof ShortcutInfo) {
                return (ShortcutInfo) o;
            }
        } else if (icon instanceof FolderPreviewIconView) {
            return ((FolderPreviewIconView) icon).getMBuddyInfo();
        }
        return null;
    }

    /**
     * Null when there is no target or its icon view is not an ImageView.
     */
    private ImageView getImageView() {
        LaunchAppAndBackHomeAnimTarget icon = getAnimTarget();
        return (icon != null && icon.getIconImageView() instanceof ImageView) ? (ImageView) icon.getIconImageView() : null;
    }

    /**
     * Translation is measured from the layout's own left and top edges. In RTL, marginStart counts
     * from the right, so on a 1080-wide device with marginStart 100 and width 150 the layout's
     * left edge is 830, and a rect.left of 800 gives translationX -30.
     */
    private void updateTranslation(RectF rect, FrameLayout.LayoutParams lp) {
        float centerX = DeviceConfig.isLayoutRtl()
                ? rect.left - (DeviceConfig.getDeviceWidth() - lp.getMarginStart() - lp.width)
                : rect.left - lp.getMarginStart();
        float centerY = rect.top - lp.topMargin;
        setTranslationX(centerX);
        setTranslationY(centerY);
    }

    private void updateScale(RectF rect, float baseSize) {
        // Takes the smaller ratio so the scaled view fits inside the rect. baseSize 150 and a
        // 300x450 rect give a scale of 2.
        mFloatingIconViewScale = Math.min(rect.width() / baseSize, rect.height() / baseSize);

        setScaleX(mFloatingIconViewScale);
        setScaleY(mFloatingIconViewScale);
    }

    /**
     * Rebuilds both clip paths in the view's unscaled coordinates. Without the new icon set, both
     * edges are inset by the icon's transparent edge times scale.
     */
    private void updateClipPath(FrameLayout.LayoutParams lp, float scale) {
        mClipPath.reset();
        mForegroundClipPath.reset();
        float dx = 0, dy = 0;
        ShortcutIcon shortcutIcon = getShortcutIcon();
        if (!DeviceConfig.isNewIcons()) {
            dx = dy = getIconTransparentEdge() * scale;
        }
        // 支持主题适配图标且不是默认图标模式时，使用主题的裁剪数据
        if (PathDataIconUtil.isSupportThemeAdaptiveIcon() &&
                !DeviceConfig.isDefaultIcon() &&
                mIsAdaptiveIcon &&
                shortcutIcon != null &&
                shortcutIcon.getIconImageView() != null) {
            int width = shortcutIcon.getIconImageView().getWidth();
            int height = shortcutIcon.getIconImageView().getHeight();
            // 适配图标的裁剪数据是矩形的时候dx和dy会有值
            if (PathDataIconUtil.isIconClipPathDataARect()) {
                // Rectangular theme clip data insets by half the unused share. A 144-wide image
                // view at 0.9 width percent gives dx 7.2.
                dx = (1 - PathDataIconUtil.getPathDataWidthPercent()) * width / 2;
                dy = (1 - PathDataIconUtil.getPathDataHeightPercent()) * height / 2;
            } else {
                // 适配图标的裁剪数据是路径的时候直接使用缩放后的路径
                Path originPath = PathDataIconUtil.getPathFromPathDataForClipIcon();
                if (originPath != null) {
                    mClipPath.set(originPath);
                    float ratio = (float) lp.height / lp.width;
                    mScaleMatrixForClipPath.reset();
                    mScaleMatrixForClipPath.setScale(width / 100f, (height / 100f) * ratio);
                    mClipPath.transform(mScaleMatrixForClipPath);
                    return;
                }
            }
        }
        // Both paths use mTaskCornerRadius, which update() sets before calling this.
        mClipPath.addRoundRect(dx, dy, lp.width - dx, lp.height - dy, mTaskCornerRadius, mTaskCornerRadius, Path.Direction.CW);
        mForegroundClipPath.addRoundRect(dx, dy, lp.width - dx, lp.width - dy, mTaskCornerRadius, mTaskCornerRadius, Path.Direction.CW);
    }

    /**
     * Stores the caller's rect object itself, and only when foreground layers exist.
     */
    private void setForegroundLayerBounds(Rect rect) {
        if (mForegroundLayers != null) {
            mForegroundLayerBounds = rect;
        }
    }

    /**
     * Stores the caller's rect object itself, and only when a background layer exists.
     */
    private void setBackgroundLayerBounds(Rect rect) {
        if (mBackgroundLayer != null) {
            mBackgroundLayerBounds = rect;
        }
    }

    private void setBackgroundDrawableBounds(float scale) {
        // Scales the final bounds by scaleRectAboutCenter, then moves the top to the unscaled top
        // times scale. Non-adaptive icons clamp left to at most 0. At scale 1, adaptive bounds of
        // (-18,-18,168,168) stay as they are.
        sTmpRect.set(mFinalDrawableBounds);
        com.miui.home.recents.util.Utilities.scaleRectAboutCenter(sTmpRect, scale);
        int left = (int) sTmpRect.left;
        if (!mIsAdaptiveIcon) {
            left = Math.min(0, sTmpRect.left);
        }
        sTmpRect.offsetTo(left, (int) (mFinalDrawableBounds.top * scale));
        if (!mIsAdaptiveIcon) {
            // Big icons shrink by the image-to-ImageView gaps on every side.
            if (mIsBigIcon) {
                sTmpRect.inset(mWidthDiffBetweenImageAndImageView,
                        mHeightDiffBetweenImageAndImageView,
                        mWidthDiffBetweenImageAndImageView,
                        mHeightDiffBetweenImageAndImageView);
            }
            mRealBackgroundBounds.set(sTmpRect);
        } else {
            setBackgroundLayerBounds(sTmpRect);
        }

        MiuiHomeLog.debug(TAG, "setBackgroundDrawableBounds  sTmpRect=" + sTmpRect);
    }

    /**
     * Returns 0 when there is no target.
     */
    private int getIconTransparentEdge() {
        LaunchAppAndBackHomeAnimTarget icon = getAnimTarget();
        return icon != null ? icon.getIconTransparentEdge() : 0;
    }

    /**
     * Gets the position and size of the target's icon view relative to the launcher root view.
     *
     * @param outRect Sets the same position and size to outRect.
     */
    private static float getLocationBoundsForView(Launcher launcher,
                                                  LaunchAppAndBackHomeAnimTarget app,
                                                  RectF outRect) {
        if (app.isLauncherView()) {
            float[] loc = new float[2];
            Utilities.getDescendantCoordRelativeToAncestor(app.getIconImageView(), launcher.getRootView(), loc, false, false);
            outRect.set(0, 0,
                    Math.max(1, app.getIconImageView().getWidth()),
                    Math.max(1, app.getIconImageView().getHeight()));
            outRect.offset(loc[0], loc[1]);
        } else {
            outRect.set(app.getIconImageViewOriginalLocation());
        }
        return 0;
    }

    /**
     * Only adaptive icons on API 26 and later get an offset: baseIconSize times the platform's
     * extra inset fraction. With that fraction at 0.25, a 144-wide icon gives 36.
     */
    private static int getOffsetForIconBounds(boolean isAdaptiveIcon, float baseIconSize) {
        int iconOffset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isAdaptiveIcon) {
            iconOffset = (int) (baseIconSize * AdaptiveIconDrawable.getExtraInsetFraction());
        }
        return iconOffset;
    }

    /**
     * Width and height are rounded from the rect. In RTL the start margin is measured from the
     * right edge, so on a 1080-wide device left 830 and width 150 give a margin of 100.
     */
    private FrameLayout.LayoutParams createLayoutParams(RectF rectF) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                Math.round(rectF.width()), Math.round(rectF.height()));
        if (DeviceConfig.isLayoutRtl()) {
            lp.setMarginStart(Math.round(DeviceConfig.getDeviceWidth() - rectF.left - lp.width));
        } else {
            lp.setMarginStart(Math.round(rectF.left));
        }
        lp.topMargin = Math.round(rectF.top);
        return lp;
    }

    /**
     * Must run after recycle() and before setIcon(). It records the target and its shape flags,
     * lays the view out over the icon's bounds, and computes the final drawable bounds.
     */
    private void init(Launcher launcher, LaunchAppAndBackHomeAnimTarget target, boolean isOpening) {
        mIsOpening = isOpening;
        mIsFoldLargeScreenLandscape = DeviceConfig.isInFoldLargeScreen(launcher) && DeviceConfig.isScreenOrientationLandscape();
        mShortcutIconImageViewRect = new RectF();
        mScreenRectF.set(0, 0, DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
        //初始化时，保存要操作的View至mAnimTargetRef中，用于Activity打开和关闭时的动画
        mAnimTargetRef = new WeakReference<>(target);
        ShortcutIcon shortcutIcon = getShortcutIcon();
        if (shortcutIcon != null) {
            mIsVerticalShape = shortcutIcon.isverticalShape();
            mIsVerticalClip = shortcutIcon.isVerticalClip();
        }
        if (target instanceof WidgetTypeAnimTarget) {
            mWidgetTypeTargetAnimHelper = new WidgetTypeFloatingIconAnimHelper();
        }
        mDrawable = target.getContentDrawable();
        mIsBigIcon = target.isBigIcon();
        if (mIsBigIcon) {
            mWidthDiffBetweenImageAndImageView = target.getWidthDiffBetweenImageAndImageView();
            mHeightDiffBetweenImageAndImageView = target.getHeightDiffBetweenImageAndImageView();
        }

        mIsAdaptiveIcon = isUseAdaptiveIcon(mDrawable);
        // Clears any back animation still pending from before, then starts preparing a new one.
        resetPendingBackAnim();
        prepareBackAnim();

        getLocationBoundsForView(launcher, target, mShortcutIconImageViewRect);//获取iconview的边框
        FrameLayout.LayoutParams lp = createLayoutParams(mShortcutIconImageViewRect);
        // Calls layout right away so the view has its size before the next layout pass.
        layout(lp.getMarginStart(), lp.topMargin, lp.getMarginStart() + lp.width, lp.topMargin + lp.height);
        setLayoutParams(lp);
        int iconOffset = getOffsetForIconBounds(mIsAdaptiveIcon, lp.width);

        // For a 144-wide adaptive icon with offset 36, this gives (-36,-36,180,180).
        mFinalDrawableBounds.set(-iconOffset, -iconOffset, lp.width + iconOffset, lp.height + iconOffset);
        mFinalDrawableBoundsRectF.set(mFinalDrawableBounds);
        Log.d(TAG, "init, icon=" + target + ", isOpening=" + isOpening + ", mIsAdaptiveIcon=" + mIsAdaptiveIcon + ", iconOffset=" +
                iconOffset + ", isBigIcon=" + mIsBigIcon + ", isVerticalShape=" + this.mIsVerticalShape + ", isVerticalClip=" + this.mIsVerticalClip);
        // Scaling around the top-left corner keeps that corner on the translated rect.left and
        // rect.top.
        setPivotX(0);
        setPivotY(0);
    }

    /**
     * Sets bounds on the content drawable when it has none. Adaptive icons are split into
     * background and foreground layers, with vector layers drawn into bitmaps. Other drawables get
     * a plain background and foreground. Background bounds are set at scale 1 at the end.
     */
    private void setIcon() {
        if (mDrawable != null && mDrawable.getBounds().isEmpty()) {
            mDrawable.setBounds(mFinalDrawableBounds);
        }
        if (mIsAdaptiveIcon) { // 获取背景图层和前景图层
            LayerAdaptiveIconDrawable adaptiveIconDrawable = (LayerAdaptiveIconDrawable) mDrawable;
            mBackgroundLayer = adaptiveIconDrawable.getBackgroundLayer();
            if (mBackgroundLayer != null) {
                mTransformedBackgroundLayerDrawable = vectorDrawableToBitmapDrawable(mBackgroundLayer.getCurrentShowDrawable());
            }
            mForegroundLayers = adaptiveIconDrawable.getForegroundLayers();
            if (mForegroundLayers != null) {
                for (LayerAdaptiveIconDrawable$Layer layer: mForegroundLayers) {
                    Drawable d = layer.getCurrentShowDrawable();
                    if (d instanceof VectorDrawable) {
                        BitmapDrawable bd = vectorDrawableToBitmapDrawable(d);
                        mTransformedForegroundLayerDrawablesMap.put((VectorDrawable)d, bd);
                    }
                }
            }
            setBackgroundLayerBounds(mFinalDrawableBounds);
            setForegroundLayerBounds(mFinalDrawableBounds);

            ShortcutIcon shortcutIcon = getShortcutIcon();
            if (shortcutIcon != null && shortcutIcon.getTag() instanceof ShortcutInfo) {
                String pkgName = ((ShortcutInfo) shortcutIcon.getTag()).getPackageName();
                // The foreground clip path is used only for listed packages, and never in fold
                // landscape layouts.
                mIsUseForegroundClipPath = !TextUtils.isEmpty(pkgName) &&
                        sUseForegroundClipPathPkgs.contains(pkgName) &&
                        !mIsFoldLargeScreenLandscape;
            }

        } else {
            // Widget targets draw their content as the foreground through the helper's paint, over
            // a transparent background.
            if (mWidgetTypeTargetAnimHelper != null) {
                mBackground = new ColorDrawable(Color.TRANSPARENT);
                mForeground = mDrawable;
                mWidgetTypeTargetAnimHelper.setUpForegroundDrawPaint(mForeground);
            } else if (mDrawable != null) {
                mBackground = mDrawable;
                // The intrinsic size is kept here so recycle() can restore the real bounds from
                // it.
                mBackgroundBounds = new Rect(0, 0, mBackground.getIntrinsicWidth(), mBackground.getIntrinsicHeight());
            } else { // 没有图标内容时使用透明背景
                mBackground = new ColorDrawable(Color.TRANSPARENT);
                mBackgroundBounds = new Rect(mFinalDrawableBounds);
            }

            if (mForeground == null) {
                mForeground = new ColorDrawable(Color.TRANSPARENT);
            }
            mRealBackgroundBounds.set(mFinalDrawableBounds);
        }
        setBackgroundDrawableBounds(1f);

        invalidate();
    }

    /**
     * Does nothing unless the back animation applies to this run.
     */
    private void resetPendingBackAnim() {
        if (!useBackAnim()) {
            return;
        }
        ShortcutIcon shortcutIcon = getShortcutIcon();
        if (shortcutIcon != null) {
            shortcutIcon.resetPendingBackAnim();
        }
    }

    /**
     * Runs on the background executor and checks useBackAnim again there. It reads mIsAdaptiveIcon
     * and mDrawable as they are when the task runs, not when it was queued.
     */
    private void prepareBackAnim() {
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(() -> {
            if (!useBackAnim()) {
                return;
            }
            ShortcutIcon icon = getShortcutIcon();
            if (icon == null) {
                return;
            }
            if (!mIsAdaptiveIcon) {
                icon.changeToFancyDrawable();
            } else if (Application.getLauncher() != null) {
                Application.getLauncher().getSpringLayerBackController().prepareBackAnim((LayerAdaptiveIconDrawable) mDrawable);
            }
            icon.postResetBackAnim(null);
        });
    }

    /**
     * Adaptive icons refresh mDrawable from the icon and pass the event and fraction to the spring
     * back controller. Other icons switch to the fancy drawable, replace mDrawable and
     * mBackground, clamp the fraction into [-1, 1] (1.3 becomes 1), and notify the MAML drawable.
     */
    private void notifyBackHome(String event, float backFraction) {
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(() -> {
            if (!useBackAnim()) {
                return;
            }
            ShortcutIcon icon = getShortcutIcon();
            if (icon == null) {
                return;
            }

            if (mIsAdaptiveIcon) {
                mDrawable = icon.getLayerAdaptiveIconDrawable();
                if (Application.getLauncher() != null) {
                    Application.getLauncher().getSpringLayerBackController().updateBackAnim((LayerAdaptiveIconDrawable) mDrawable, event, backFraction);
                }
            } else {
                icon.changeToFancyDrawable();
                mDrawable = icon.getIconImageView().getDrawable();
                mBackground = icon.getIconImageView().getDrawable();
                if (FancyDrawableCompat.isInstance(mDrawable)) {
                    FancyDrawableCompat.updateRatio(mDrawable, Math.min(1, Math.max(-1, backFraction)));
                }
                MamlUtils.notifyBackHome(mDrawable, event);
            }
        });
    }

    /**
     * Returns null when either argument is null. A new view is created when there is no cached one
     * or it has been detached, and it is inserted at the recents container's index; -1 becomes 0.
     * Each call then resets and prepares the view for the given target.
     */
    public static FloatingIconView getFloatingIconView(Launcher launcher,
                                                       LaunchAppAndBackHomeAnimTarget app,
                                                       boolean isOpening) {
        if (launcher == null || app == null) {
            return null;
        }
        FloatingIconView rectView = isOpening ? sOpeningFloatingIconView : sClosingFloatingIconView;
        if (rectView == null || !rectView.isAttachedToWindow()) {
            ViewGroup rootView = (ViewGroup) launcher.getRootView();
            rectView = new FloatingIconView(launcher.getApplicationContext(), isOpening ? "FloatingIconViewOpening" : "FloatingIconViewClosing");
            rootView.addView(rectView, Math.max(0, rootView.indexOfChild(launcher.getRecentsContainer())));
        }

        rectView.recycle();
        rectView.init(launcher, app, isOpening);
        rectView.setIcon();
        if (isOpening) {
            sOpeningFloatingIconView = rectView;
        } else {
            sClosingFloatingIconView = rectView;
        }
        // Reads the static field when it runs, so it acts on whichever view is current for this
        // direction at that moment.
        rectView.mEndRunnable = () -> {
            FloatingIconView tmp = isOpening ? sOpeningFloatingIconView : sClosingFloatingIconView;
            Log.d(tmp == null ? "FloatingIconView" : tmp.TAG, "run mEndRunnable");
            if (tmp != null) {
                tmp.mEndRunnable = null;
                tmp.mFloatAnimEnded = true;
                tmp.maybeOnEnd();
            }
        };
        return rectView;
    }

    //动画全部结束后调用，
    // 1 finish()->finishImmediately()->recycle()
    // 2 finish()->finishImmediately()->resetShortcutIcon()
    private void maybeOnEnd() {
        if (!mFloatAnimEnded) {
            Log.d(TAG, "maybeOnEnd, don't finish, floating anim NOT end");
            return;
        }
        if (mStartSpringAnim && mForegroundLayers != null) {
            for (LayerAdaptiveIconDrawable$Layer layer : mForegroundLayers) {
                layer.setTranslationX(0);
                layer.setTranslationY(0);
            }
        }
        finish();
    }

    /**
     * Removes both views if attached and clears the static fields, so the next request creates
     * views for the new launcher.
     */
    public static void onLauncherDestroy(Launcher launcher) {
        if (sOpeningFloatingIconView != null && sOpeningFloatingIconView.isAttachedToWindow()) {
            ((ViewGroup) launcher.getRootView()).removeView(sOpeningFloatingIconView);
        }
        if (sClosingFloatingIconView != null && sClosingFloatingIconView.isAttachedToWindow()) {
            ((ViewGroup) launcher.getRootView()).removeView(sClosingFloatingIconView);
        }
        sOpeningFloatingIconView = null;
        sClosingFloatingIconView = null;
    }

    /**
     * Only closing runs on a ShortcutIcon qualify. They are also excluded on low-memory or special
     * devices, when isDisableBackAnimOnK2 is true, and while all apps is showing.
     */
    private boolean useBackAnim() {
        return !Utilities.isLowMemoryDevicesOrSpecialDevice() && getShortcutIcon() != null && !mIsOpening && !isDisableBackAnimOnK2() && !isAllAppsShowing();
    }

    /**
     * True only when Build.DEVICE equals a fixed device name and the icon's ShortcutInfo has a
     * fixed package name.
     */
    private boolean isDisableBackAnimOnK2() {
        ShortcutIcon icon = getShortcutIcon();
        return "venus".equals(Build.DEVICE)
                && icon != null
                && icon.getTag() instanceof ShortcutInfo
                && "com.xiaomi.shop".equals(((ShortcutInfo) icon.getTag()).getPackageName());
    }

    private boolean isAllAppsShowing() {
        return Application.getLauncher() != null && Application.getLauncher().getAllAppsController() != null && Application.getLauncher().getAllAppsController().isShow();
    }

    /**
     * Hides this view and shows the original icon at full alpha, then invalidates its drawable so
     * it redraws. It is skipped when there is no ImageView or the flag is false.
     */
    public void resetShortcutIcon() {
        //动画结束，显示原图标
        ImageView iconImageView = getImageView();
        Log.i(TAG, "resetShortcutIcon iconImageView = " + iconImageView + " isNeedResetShortcutIcon = " + isNeedResetShortcutIcon);
        if (iconImageView == null || !isNeedResetShortcutIcon) {
            return;
        }
        ShortcutIcon icon = getShortcutIcon();
        Log.i(TAG, "resetShortcutIcon, visible icon=" + icon);

        setVisibility(View.GONE);
        iconImageView.setVisibility(View.VISIBLE);
        iconImageView.setAlpha(1f);
        if (iconImageView.getDrawable() != null) {
            iconImageView.getDrawable().invalidateSelf();
            iconImageView.invalidateDrawable(iconImageView.getDrawable());
        }
    }

    /**
     * False without a ShortcutIcon; otherwise PathDataIconUtil decides.
     */
    public boolean useCornerRadiusEstimate() {
        ShortcutIcon icon = getShortcutIcon();
        return icon != null && PathDataIconUtil.useCornerRadiusEstimate(icon);
    }

    /**
     * Keeps the last and current rect and time. On the first frame, marked by mLastTime == -1, the
     * last sample is the same as the current one. Progress is computed against the final bounds
     * and the screen rect.
     */
    private void updateCurrentTimeAndPosition(RectF rectF) {
        long clockTime = System.currentTimeMillis();

        if (mLastTime == -1) {
            mLastTime = clockTime;
            mLastRectF.set(rectF);
        } else {
            mLastTime = mCurTime;
            mLastRectF.set(mCurRectF);
        }
        mCurTime = clockTime;
        mCurRectF.set(rectF);
        mCurrentProgress = RectFSpringAnim.getRealProgress(mCurRectF, mFinalDrawableBoundsRectF, mScreenRectF, 1001);
    }

    /**
     * The flag lasts until the next recycle(), which sets it back to true.
     */
    public void setNeedResetShortcutIcon(boolean needResetShortcutIcon) {
        Log.i(TAG, "setNeedResetShortcutIcon = " + needResetShortcutIcon, new Exception());
        isNeedResetShortcutIcon = needResetShortcutIcon;
    }

    /**
     * finishImmediately reads this flag. recycle() sets it back to true.
     */
    public void setNeedRecycle(boolean needRecycle) {
        Log.i(TAG, "setNeedRecycle = " + needRecycle, new Exception());
        isNeedRecycle = needRecycle;
    }

    /**
     * Returns an empty string when the target has no ShortcutInfo.
     */
    public String getCurrentPackageName() {
        ShortcutInfo shortcutInfo = getShortcutInfo();
        if (shortcutInfo != null) {
            return shortcutInfo.getPackageName();
        }
        return "";
    }
}

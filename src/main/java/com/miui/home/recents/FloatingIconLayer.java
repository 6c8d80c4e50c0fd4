/*
 * Creates and drives a separate buffer-layer surface that shows an app icon while the launch and
 * back-home animations run. A factory parents the layer under the target view's own surface
 * control, or under a task-view surface control that is later swapped for the target's. init sizes
 * the buffer from the icon image view and chooses plain or adaptive layered drawing. drawIcon
 * renders on a dedicated looper thread, and showFloatingIcon then applies matrix, crop, corner
 * radius, alpha and layering through one shared transaction. mLock keeps showing and releasing
 * from overlapping, and a cancel-gesture event forces later frames to alpha zero.
 */
package com.miui.home.recents;

import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.systemui.shared.recents.system.SurfaceCompat;
import com.android.systemui.shared.recents.system.SurfaceControlCompat;
import com.android.systemui.shared.recents.system.SurfaceControlUtils;
import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat;
import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat.SurfaceParams;
import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat.SurfaceParams.Builder;
import com.android.systemui.shared.recents.system.TransactionCompat;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.anim.WidgetTypeAnimTarget;
import com.miui.home.launcher.common.messages.CancelGestureAnimationMessage;
import com.miui.home.launcher.folder.FolderPreviewIconView;
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable;
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable$Layer;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.library.utils.LooperExecutor;
import com.miui.home.recents.util.Utilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingIconLayer {
    /**
     * Built in the static initializer, so the first use of the class creates and starts the shared
     * icon thread; drawing and releasing both queue work on it.
     */
    public static final LooperExecutor FLOATING_ICON_EXECUTOR = new LooperExecutor(getFloatingIconLooper());
    /**
     * Number of showSurfaceControl calls, each with a valid target surface, that are skipped
     * before the layer is reparented.
     */
    private static int REPARENT_DELAY_COUNT = 4;
    private static HandlerThread sFloatingIconHandlerThread;
    /**
     * Bounds for the adaptive layers in buffer coordinates. They are widened by the platform's
     * extra inset on each side and shifted by the transparent edge.
     */
    private final Rect mAdaptiveDrawableBounds;
    private LayerAdaptiveIconDrawable$Layer mBackgroundLayer;
    private Rect mClipRect;
    /**
     * Width-to-height ratio of the last rect passed to setMatrixAndClip, starting at 1. draw
     * scales the adaptive bounds by it about their centre.
     */
    private float mCurRectRatio;
    private Drawable mDrawable;
    /**
     * Integer rect into which a plain (non-adaptive) drawable is drawn, in buffer coordinates
     * after init's offset.
     */
    private Rect mFloatingIconRectF;
    private SurfaceCompat mFloatingIconSurface;
    private SurfaceControlCompat mFloatingIconSurfaceControl;
    private List<LayerAdaptiveIconDrawable$Layer> mForegroundLayers;
    private int mHeightDiffBetweenImageAndImageView;
    private int mIconTransparentEdge;
    private boolean mIsAdaptiveIcon;
    private boolean mIsBigIcon;
    /**
     * Volatile because the icon thread writes it after drawing and showFloatingIcon reads it on
     * the caller's thread.
     */
    private volatile boolean mIsDrawIcon;
    /**
     * True only when the layer started under the task-view surface because the target's own
     * surface control was not valid.
     */
    private boolean mIsNeedReparent;
    private boolean mIsOpening;
    private boolean mIsReleaseOpenFloatingIconLayer;
    WeakReference<LaunchAppAndBackHomeAnimTarget> mLaunchAppAndBackHomeAnimTargetRef;
    private final Object mLock;
    private Matrix mMatrix;
    private RectF mModifiedRectF;
    private String mPackageName;
    private int mReparentDelayCount;
    /**
     * Set from the event bus and only read as an alpha override. It is cleared only in init.
     */
    private boolean mRequestCancelDrawIcon;
    private TransactionCompat mTransaction;
    /**
     * Icon size minus the transparent edge on every side, moved to the origin. It gives the buffer
     * size, the matrix source rect and the starting crop.
     */
    private RectF mValidIconRectF;
    private int mWidthDiffBetweenImageAndImageView;

    private FloatingIconLayer() {
        this.mFloatingIconRectF = new Rect();
        this.mValidIconRectF = new RectF();
        this.mTransaction = new TransactionCompat();
        this.mMatrix = new Matrix();
        this.mClipRect = new Rect();
        this.mModifiedRectF = new RectF();
        this.mCurRectRatio = 1.0f;
        this.mLock = new Object();
        this.mAdaptiveDrawableBounds = new Rect();
        this.mReparentDelayCount = 0;
        this.mIsBigIcon = false;
        this.mWidthDiffBetweenImageAndImageView = 0;
        this.mHeightDiffBetweenImageAndImageView = 0;
        this.mPackageName = "";
    }

    /**
     * Rotation is dropped to 0 unless the recents view is kept portrait. A plain icon is drawn
     * only while the weak target is still alive. An adaptive icon draws the background drawable
     * first, then the foreground drawables, into the adaptive bounds scaled by mCurRectRatio. It
     * draws nothing when the list is empty.
     */
    private void draw(int rotate) {
        if (!DeviceConfig.isKeepRecentsViewPortrait()) {
            rotate = 0;
        }
        if (!this.mIsAdaptiveIcon) {
            if (this.mLaunchAppAndBackHomeAnimTargetRef != null && this.mLaunchAppAndBackHomeAnimTargetRef.get() != null) {
                SurfaceControlUtils.draw(this.mFloatingIconSurface, rotate, this.mFloatingIconRectF, new Drawable[]{this.mDrawable});
            }
        } else {
            List<Drawable> drawables = new ArrayList();
            if (this.mBackgroundLayer != null) {
                drawables.add(this.mBackgroundLayer.getCurrentShowDrawable());
            }
            drawables.addAll(getCurrentForegroundDrawables());
            if (!drawables.isEmpty()) {
                Rect adaptiveFloatingIconRectF = new Rect(this.mAdaptiveDrawableBounds);
                Utilities.scaleRectAboutCenter(adaptiveFloatingIconRectF, this.mCurRectRatio);
                SurfaceControlUtils.draw(this.mFloatingIconSurface, rotate, adaptiveFloatingIconRectF, (Drawable[]) drawables.toArray(new Drawable[0]));
            }
        }
    }

    /**
     * Only reached for adaptive icons, because mForegroundLayers is set only on that path. Null
     * layers and layers with no current drawable are skipped.
     */
    private ArrayList<Drawable> getCurrentForegroundDrawables() {
        ArrayList<Drawable> drawables = new ArrayList();
        for (LayerAdaptiveIconDrawable$Layer layer : this.mForegroundLayers) {
            if (!(layer == null || layer.getCurrentShowDrawable() == null)) {
                drawables.add(layer.getCurrentShowDrawable());
            }
        }
        return drawables;
    }

    /**
     * Returns null without allocating when the parent control is null or invalid, or the target is
     * null. Otherwise it returns a fully initialized layer with its buffer already created under
     * that parent.
     */
    private static FloatingIconLayer getFloatingIconLayer(SurfaceControlCompat mainSurfaceControl, LaunchAppAndBackHomeAnimTarget target, boolean isOpening) {
        if (mainSurfaceControl == null || !mainSurfaceControl.isValid() || target == null) {
            return null;
        }
        Log.w("FloatingIconLayer", "getFloatingIconLayer");
        FloatingIconLayer surfaceItem = new FloatingIconLayer();
        surfaceItem.init(mainSurfaceControl, target, isOpening);
        return surfaceItem;
    }

    /**
     * Parents the layer under the surface control obtained from the target view. There is no
     * task-view fallback and no later reparent.
     */
    public static FloatingIconLayer getFloatingIconLayer(LaunchAppAndBackHomeAnimTarget target, boolean isOpening) {
        View view = null;
        if (target instanceof View) {
            view = (View) target;
        }
        return getFloatingIconLayer(SurfaceControlUtils.getSurfaceControlCompat(view), target, isOpening);
    }

    /**
     * Creates the single HandlerThread on first call and reuses it afterwards. Its priority
     * argument is -20.
     */
    public static Looper getFloatingIconLooper() {
        if (sFloatingIconHandlerThread == null) {
            sFloatingIconHandlerThread = new HandlerThread("FloatingIconThread", -20);
            sFloatingIconHandlerThread.start();
        }
        return sFloatingIconHandlerThread.getLooper();
    }

    /**
     * Extra margin added on each side of the adaptive bounds, truncated to int. It is 0 before API
     * 26, where getExtraInsetFraction does not exist, or when scaling is off. For example, a
     * fraction of 0.25 and a realSize of 110 give 27.
     */
    private static int getOffsetForIconBounds(boolean needScale, float realSize) {
        if (Build.VERSION.SDK_INT < 26 || !needScale) {
            return 0;
        }
        return (int) (AdaptiveIconDrawable.getExtraInsetFraction() * realSize);
    }

    /**
     * The package name comes from a ShortcutIcon's tag or a folder preview's buddy info. Any other
     * target yields null, so mPackageName stays empty.
     */
    private ShortcutInfo getShortcutInfo(LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        if (launchAppAndBackHomeAnimTarget == null) {
            return null;
        }
        if (launchAppAndBackHomeAnimTarget instanceof ShortcutIcon) {
            return (ShortcutInfo) ((ShortcutIcon) launchAppAndBackHomeAnimTarget).getTag();
        }
        if (launchAppAndBackHomeAnimTarget instanceof FolderPreviewIconView) {
            return ((FolderPreviewIconView) launchAppAndBackHomeAnimTarget).getMBuddyInfo();
        }
        return null;
    }

    /**
     * Prefers the target's own valid surface control. Otherwise it falls back to the task-view
     * control and flags the layer so showSurfaceControl moves it under the target once that
     * surface becomes valid.
     */
    public static FloatingIconLayer getValidFloatingIconLayer(SurfaceControlCompat taskViewSurfaceControl, LaunchAppAndBackHomeAnimTarget target, boolean isOpening) {
        SurfaceControlCompat targetSurfaceControlCompat = null;
        if (target instanceof View) {
            targetSurfaceControlCompat = SurfaceControlUtils.getSurfaceControlCompat((View) target);
        }
        if (targetSurfaceControlCompat != null && targetSurfaceControlCompat.isValid()) {
            return getFloatingIconLayer(targetSurfaceControlCompat, target, isOpening);
        }
        FloatingIconLayer floatingIconLayer = getFloatingIconLayer(taskViewSurfaceControl, target, isOpening);
        if (floatingIconLayer == null) {
            return floatingIconLayer;
        }
        floatingIconLayer.mIsNeedReparent = true;
        return floatingIconLayer;
    }

    /**
     * The icon view must already be laid out, because its current width and height fix the buffer
     * size.
     */
    private void init(SurfaceControlCompat mainSurfaceControl, LaunchAppAndBackHomeAnimTarget target, boolean isOpening) {
        this.mLaunchAppAndBackHomeAnimTargetRef = new WeakReference(target);
        ShortcutInfo info = getShortcutInfo(target);
        if (info != null) {
            this.mPackageName = info.getPackageName();
        }
        this.mIsOpening = isOpening;
        this.mIsDrawIcon = false;
        Drawable tmpDrawable = target.getContentDrawable();
        // An adaptive icon is copied through its constant state so the layer works on its own
        // instance rather than the one the view holds.
        if ((tmpDrawable instanceof AdaptiveIconDrawable) && tmpDrawable.getConstantState() != null) {
            tmpDrawable = tmpDrawable.getConstantState().newDrawable();
        }
        this.mDrawable = tmpDrawable;
        this.mIsAdaptiveIcon = isUseAdaptiveIcon(this.mDrawable);
        this.mRequestCancelDrawIcon = false;
        this.mIsBigIcon = target.isBigIcon();
        this.mWidthDiffBetweenImageAndImageView = target.getWidthDiffBetweenImageAndImageView();
        this.mHeightDiffBetweenImageAndImageView = target.getHeightDiffBetweenImageAndImageView();
        View floatingIconImageView = target.getIconImageView();
        int floatingIconWidth = floatingIconImageView.getWidth();
        int floatingIconHeight = floatingIconImageView.getHeight();
        this.mIconTransparentEdge = target.getIconTransparentEdge();
        // Worked example: a 120x120 view with a 10 px edge gives mFloatingIconRectF (0,0,120,120).
        // With new icons it becomes (10,10,110,110), and mValidIconRectF becomes (0,0,100,100), so
        // the buffer is 100x100.
        this.mFloatingIconRectF.set(0, 0, floatingIconWidth, floatingIconHeight);
        this.mValidIconRectF.set(this.mFloatingIconRectF);
        if (DeviceConfig.isNewIcons()) {
            this.mFloatingIconRectF.inset(this.mIconTransparentEdge, this.mIconTransparentEdge);
        }
        // The valid rect always loses the transparent edge, even without new icons, so the buffer
        // never includes it.
        this.mValidIconRectF.inset((float) this.mIconTransparentEdge, (float) this.mIconTransparentEdge);
        this.mValidIconRectF.offsetTo(0.0f, 0.0f);
        this.mFloatingIconSurfaceControl = SurfaceControlUtils.getBufferLayer("Floating Icon", (int) this.mValidIconRectF.width(), (int) this.mValidIconRectF.height(), mainSurfaceControl);
        this.mFloatingIconSurface = new SurfaceCompat(this.mFloatingIconSurfaceControl);
        if (this.mIsAdaptiveIcon) {
            LayerAdaptiveIconDrawable adaptiveDrawable = (LayerAdaptiveIconDrawable) this.mDrawable;
            this.mBackgroundLayer = adaptiveDrawable.getBackgroundLayer();
            this.mForegroundLayers = adaptiveDrawable.getForegroundLayers();
            // Here z is always true, so getOffsetForIconBounds scales whenever the API level
            // allows.
            boolean z = this.mIsAdaptiveIcon;
            int width = floatingIconWidth;
            if (DeviceConfig.isNewIcons()) {
                width -= this.mIconTransparentEdge;
            }
            int offset = getOffsetForIconBounds(z, (float) width);
            // Continuing the example with new icons: width 110 and offset 27 give
            // (-27,-27,147,147). The inset makes that (-17,-17,137,137), and the shift makes it
            // (-27,-27,127,127), centred on the 100x100 buffer.
            this.mAdaptiveDrawableBounds.set(-offset, -offset, floatingIconWidth + offset, floatingIconHeight + offset);
            if (DeviceConfig.isNewIcons()) {
                this.mAdaptiveDrawableBounds.inset(this.mIconTransparentEdge, this.mIconTransparentEdge);
            }
            this.mAdaptiveDrawableBounds.offset(-this.mIconTransparentEdge, -this.mIconTransparentEdge);
        } else {
            // Shifts the plain drawable rect into buffer coordinates. With new icons
            // (10,10,110,110) becomes (0,0,100,100); without them the 120x120 rect overhangs the
            // buffer by 10 on each side.
            this.mFloatingIconRectF.offset(-this.mIconTransparentEdge, -this.mIconTransparentEdge);
        }
        // Registers so a cancel-gesture message can reach this instance; every release path
        // unregisters.
        registerEventBus();
    }

    /**
     * The layered path needs a LayerAdaptiveIconDrawable and both Utilities checks to be false.
     * Otherwise the whole drawable is drawn as one.
     */
    private boolean isUseAdaptiveIcon(Drawable drawable) {
        return (drawable instanceof LayerAdaptiveIconDrawable) && !com.miui.home.launcher.common.Utilities.isLowMemoryDevicesOrSpecialDevice() && !com.miui.home.launcher.common.Utilities.isPocoLauncher();
    }

    private void registerEventBus() {
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    private void releaseSurface(SurfaceCompat... surfaces) {
        for (SurfaceCompat surface : surfaces) {
            if (surface != null) {
                surface.release();
            }
        }
    }

    /**
     * Queues a remove for every control on the shared transaction and applies them together once.
     */
    private void releaseSurfaceControl(SurfaceControlCompat... surfaceControls) {
        for (SurfaceControlCompat surfaceControl : surfaceControls) {
            this.mTransaction.remove(surfaceControl);
        }
        this.mTransaction.apply();
    }

    /**
     * Only hides the valid controls rather than removing them. The change is applied with the
     * view's next rendered frame, and nothing is scheduled when no control is valid.
     */
    private void releaseSurfaceControlSync(View v, SurfaceControlCompat... surfaceControls) {
        SyncRtSurfaceTransactionApplierCompat applier = new SyncRtSurfaceTransactionApplierCompat(v);
        List<SurfaceParams> params = new ArrayList();
        for (SurfaceControlCompat surface : surfaceControls) {
            if (surface != null && surface.isValid()) {
                params.add(new Builder(surface.mSurfaceControl).withShow(false).build());
            }
        }
        if (!params.isEmpty()) {
            applier.scheduleApply((SurfaceParams[]) params.toArray(new SurfaceParams[0]));
        }
    }

    /**
     * Builds a matrix that maps the buffer onto the animated rect, plus a crop so the visible part
     * keeps the rect's shape. The crop restarts from the full valid rect on every call, so earlier
     * insets do not build up.
     */
    private void setMatrixAndClip(SurfaceControlCompat surfaceControl, RectF floatingIconRectf) {
        boolean isTargetReleased;
        if (this.mLaunchAppAndBackHomeAnimTargetRef == null || this.mLaunchAppAndBackHomeAnimTargetRef.get() == null) {
            isTargetReleased = true;
        } else {
            isTargetReleased = false;
        }
        WidgetTypeAnimTarget widgetTypeAnimTarget = (isTargetReleased || !(this.mLaunchAppAndBackHomeAnimTargetRef.get() instanceof WidgetTypeAnimTarget)) ? null : (WidgetTypeAnimTarget) this.mLaunchAppAndBackHomeAnimTargetRef.get();
        this.mModifiedRectF.set(floatingIconRectf);
        this.mMatrix.reset();
        this.mValidIconRectF.roundOut(this.mClipRect);
        float begin = this.mValidIconRectF.width() / this.mValidIconRectF.height();
        // A big icon is shrunk by the image/view size differences and gets no window crop later.
        if (this.mIsBigIcon) {
            this.mModifiedRectF.inset((float) this.mWidthDiffBetweenImageAndImageView, (float) this.mHeightDiffBetweenImageAndImageView);
        } else if (widgetTypeAnimTarget != null) {
            float end = this.mModifiedRectF.width() / this.mModifiedRectF.height();
            if (end < begin) {
                float delta = ((this.mModifiedRectF.height() * begin) - this.mModifiedRectF.width()) / 2.0f;
                RectF rectF = this.mModifiedRectF;
                rectF.left -= delta;
                rectF = this.mModifiedRectF;
                rectF.right += delta;
            } else if (end > begin) {
                float delta2 = ((this.mModifiedRectF.width() / begin) - this.mModifiedRectF.height()) / 2.0f;
                RectF rectF2 = this.mModifiedRectF;
                rectF2.top -= delta2;
                rectF2 = this.mModifiedRectF;
                rectF2.bottom += delta2;
            }
        } else {
            // For other targets a rect taller than wide is widened into a square. For example,
            // 100x160 gives 30 per side, making it 160x160.
            float verticalInsets = (floatingIconRectf.height() - floatingIconRectf.width()) / 2.0f;
            if (verticalInsets > 0.0f) {
                RectF rectF3 = this.mModifiedRectF;
                rectF3.left -= verticalInsets;
                rectF3 = this.mModifiedRectF;
                rectF3.right += verticalInsets;
            }
        }
        this.mCurRectRatio = (floatingIconRectf.width() * 1.0f) / floatingIconRectf.height();
        // The crop is narrowed to the target ratio. For example, a 100x100 clip at ratio 0.625
        // (100x160) gives ceil(18.75) = 19 per side, leaving 62 px. At the 1.6 scale that shows
        // about 100 px, the target's width.
        if (this.mCurRectRatio < begin) {
            int horizontalOffset = (int) Math.ceil((double) ((((float) this.mClipRect.width()) - (((float) this.mClipRect.height()) * this.mCurRectRatio)) / 2.0f));
            this.mClipRect.inset(horizontalOffset, 0);
        } else if (this.mCurRectRatio > begin) {
            int verticalOffset = (int) Math.ceil((double) ((((float) this.mClipRect.height()) - (((float) this.mClipRect.width()) / this.mCurRectRatio)) / 2.0f));
            this.mClipRect.inset(0, verticalOffset);
        }
        // START scales uniformly and pins the result to the top-left. The widget and square
        // padding above give the destination the source's shape, so in those cases it is filled.
        this.mMatrix.setRectToRect(this.mValidIconRectF, this.mModifiedRectF, ScaleToFit.START);
        this.mTransaction.setMatrix(surfaceControl, this.mMatrix);
        if (!this.mIsBigIcon) {
            this.mTransaction.setWindowCrop(surfaceControl, this.mClipRect);
        }
    }

    /**
     * Reparenting, matrix and crop, corner radius, binary alpha, layering above the wallpaper and
     * show all go into one transaction. That transaction is applied even when the surfaces are
     * invalid and nothing was set.
     */
    private void showSurfaceControl(SurfaceControlCompat wallpaperLayer, RectF floatingIconRectf, float cornerRadius, float alpha) {
        if (!(this.mFloatingIconSurfaceControl == null || !this.mFloatingIconSurfaceControl.isValid() || this.mFloatingIconSurface == null || !this.mFloatingIconSurface.isValid())) {
            // Move the icon under the target's own surface once it is valid, after a few frames' delay
            if (this.mIsNeedReparent && this.mLaunchAppAndBackHomeAnimTargetRef != null) {
                LaunchAppAndBackHomeAnimTarget animTarget = (LaunchAppAndBackHomeAnimTarget) this.mLaunchAppAndBackHomeAnimTargetRef.get();
                SurfaceControlCompat targetSurfaceControl = null;
                if (animTarget instanceof View) {
                    targetSurfaceControl = SurfaceControlUtils.getSurfaceControlCompat((View) animTarget);
                }
                if (targetSurfaceControl != null && targetSurfaceControl.isValid()) {
                    // The first REPARENT_DELAY_COUNT calls that find a valid target surface only
                    // count; the next one reparents and clears the flag.
                    if (this.mReparentDelayCount < REPARENT_DELAY_COUNT) {
                        this.mReparentDelayCount++;
                    } else {
                        this.mTransaction.tryReparent(this.mFloatingIconSurfaceControl, targetSurfaceControl);
                        this.mIsNeedReparent = false;
                    }
                }
            }
            setMatrixAndClip(this.mFloatingIconSurfaceControl, floatingIconRectf);
            this.mTransaction.setCornerRadius(this.mFloatingIconSurfaceControl, cornerRadius);
            TransactionCompat transactionCompat = this.mTransaction;
            SurfaceControlCompat surfaceControlCompat = this.mFloatingIconSurfaceControl;
            // Alpha is clamped to [0,1] and then made binary: 0.3 shows the icon fully, and 0 or
            // any negative value hides it.
            float f = 0.0f;
            if (Math.min(1.0f, Math.max(0.0f, alpha)) > 0.0f) {
                f = 1.0f;
            }
            transactionCompat.setAlpha(surfaceControlCompat, f);
            if (!(wallpaperLayer == null || !wallpaperLayer.isValid())) {
                // Places the icon one layer above the wallpaper layer, relative to it, when that
                // layer is valid.
                this.mTransaction.setRelativeLayer(this.mFloatingIconSurfaceControl, wallpaperLayer, 1);
            }
            this.mTransaction.show(this.mFloatingIconSurfaceControl);
        }
        this.mTransaction.apply();
    }

    private void unregisterEventBus() {
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    public void drawIcon() {
        drawIcon(0);
    }

    public void drawIcon(int rotate) {
        // mIsDrawIcon is set only after draw returns. Until then showFloatingIcon does nothing.
        FLOATING_ICON_EXECUTOR.execute(() -> {
            Log.w("FloatingIconLayer", "drawIcon ");
            draw(rotate);
            Log.w("FloatingIconLayer", "drawIcon done");
            this.mIsDrawIcon = true;
        });
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    /**
     * Sends alpha 0 with a dummy 1x1 rect. Unlike showFloatingIcon, it does not wait for drawing
     * or take mLock.
     */
    public void hideFloatingIcon(SurfaceControlCompat wallpaperLayer) {
        showSurfaceControl(wallpaperLayer, new RectF(0.0f, 0.0f, 1.0f, 1.0f), 0.0f, 0.0f);
    }

    public boolean isReleaseOpenFloatingIconLayer() {
        return this.mIsReleaseOpenFloatingIconLayer;
    }

    /**
     * Runs on the main thread. From then on showFloatingIcon hides the icon instead of showing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelGestureAnimationMessage message) {
        this.mRequestCancelDrawIcon = true;
    }

    /**
     * The release work is queued on the icon thread, and the flag is set on the calling thread
     * without waiting for it.
     */
    public void release() {
        FLOATING_ICON_EXECUTOR.execute(new FloatingIconLayerReleaseRunnable(this));
        setIsReleaseOpenFloatingIconLayer(true);
    }

    /**
     * Holding mLock keeps this release from interleaving with a showFloatingIcon call in progress.
     * If an exception occurs it is logged and the steps after it are skipped.
     */
    public void _lambda$release$0$FloatingIconLayer() {
        synchronized (this.mLock) {
            Log.w("FloatingIconLayer", "release");
            try {
                releaseSurfaceControl(this.mFloatingIconSurfaceControl);
                releaseSurface(this.mFloatingIconSurface);
                unregisterEventBus();
            } catch (Exception e) {
                Log.e("FloatingIconLayer", "release error.");
            }
        }
    }

    /**
     * Does nothing when the target has been collected or is not a View.
     */
    public void releaseSync() {
        if (this.mLaunchAppAndBackHomeAnimTargetRef != null && this.mLaunchAppAndBackHomeAnimTargetRef.get() != null) {
            LaunchAppAndBackHomeAnimTarget animTarget = (LaunchAppAndBackHomeAnimTarget) this.mLaunchAppAndBackHomeAnimTargetRef.get();
            if (animTarget instanceof View) {
                releaseSync((View) animTarget);
            }
        }
    }

    /**
     * With a null view this falls back to release(), which queues a further task on the same
     * thread and sets the released flag. The view path leaves that flag untouched.
     */
    public void releaseSync(View v) {
        FLOATING_ICON_EXECUTOR.execute(() -> {
            synchronized (this.mLock) {
                Log.w("FloatingIconLayer", "releaseSync");
                if (v != null) {
                    releaseSurfaceControlSync(v, this.mFloatingIconSurfaceControl);
                    releaseSurface(this.mFloatingIconSurface);
                    unregisterEventBus();
                } else {
                    release();
                }
            }
        });
    }

    public void setIsReleaseOpenFloatingIconLayer(boolean isReleaseOpenFloatingIconLayer) {
        this.mIsReleaseOpenFloatingIconLayer = isReleaseOpenFloatingIconLayer;
    }

    /**
     * Ignored until drawIcon has finished and for a null or empty rect. After a cancel message the
     * same transform is still applied, but at alpha 0.
     */
    public void showFloatingIcon(SurfaceControlCompat wallpaperLayer, RectF floatingIconRectF, float cornerRadius, float correctBlurRadius, float alpha) {
        if (this.mIsDrawIcon) {
            synchronized (this.mLock) {
                if (floatingIconRectF == null) {
                    return;
                } else if (floatingIconRectF.isEmpty()) {
                    return;
                } else {
                    if (this.mRequestCancelDrawIcon) {
                        alpha = 0.0f;
                    }
                    showSurfaceControl(wallpaperLayer, floatingIconRectF, cornerRadius, alpha);
                }
            }
        }
    }
}

/*
 * Builds a particle burst from a bitmap and draws it on the DragLayer as a parasitic drawing
 * object. The constructor creates a Folme value target and from/to states whose names are unique
 * per instance. It then samples the bitmap on a grid and gives each spark a colour, position and
 * per-property ease. The sparks live in one static pool shared by all instances, and each instance
 * owns the slice chosen by its index. start() runs the target toward the to-state and attaches the
 * drawer. The listener starts a 450 ms decelerator whose value scales each drawn frame. Completion
 * or cancellation clears mBegin, which stops drawing.
 */
package com.miui.home.launcher.uninstall;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.common.ParasiticDrawingObject;
import com.miui.home.launcher.common.Utilities;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Random;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.utils.EaseManager;
import miuix.device.DeviceUtils;

public class BoomByFolmeAnimator implements ParasiticDrawingObject {
    /**
     * Base spark radius of 5 dp; each spark gets 10% to under 40% of it.
     */
    private static final int RADIUS = Utilities.getDipPixelSize(5.0f);
    /**
     * Size of the shared pool; it stays 23 until initBoomNum sets it from the device level.
     */
    private static int MY_DEVICE_MAX_SPARK = 23;
    /**
     * Stays -1 until initBoomNum reads the device level; levels 1 and 2 select the larger grid in
     * initBoomSpark.
     */
    private static int MY_DEVICE_LEVEL = -1;
    private int mCol;
    private boolean mBegin = false;
    /**
     * Used until setListener installs a subclass.
     */
    private final BoomByFolmeAnimator.BaseBoomTransitionListener mBoomDefaultListener = new BoomByFolmeAnimator.BaseBoomTransitionListener(this);
    private BoomByFolmeAnimator.BaseBoomTransitionListener mBoomListener;
    private DragLayer mDragLayer;
    /**
     * Runs from 1 to 0. Each Folme update copies its value into mDecelerateRatio, which draw
     * passes to every spark.
     */
    ValueAnimator mDecelerateAnimator;
    private float mDecelerateRatio;
    private AnimState mFromState;
    /**
     * Selects this instance's slice of the shared mSparks pool.
     */
    private int mIndex;
    private final Random mRandom;
    private int mRow;
    private int mSparkCount;
    private int mSparkLeft;
    private int mSparkRight;
    /**
     * Static pool shared by every instance and built once. Instances with overlapping index ranges
     * would reuse the same Spark objects.
     */
    private static BoomByFolmeAnimator$Spark[] mSparks;
    private AnimState mToState;
    /**
     * Folme value-target name, made unique by initFolmeParam.
     */
    private String TARGET;

    /**
     * Holds the animator weakly, so a listener kept by Folme does not stop it being collected.
     * Each hook does nothing once the reference is cleared, and subclasses call super before their
     * own work.
     */
    public static class BaseBoomTransitionListener extends TransitionListener {
        private WeakReference<BoomByFolmeAnimator> mRefs;

        public BaseBoomTransitionListener(BoomByFolmeAnimator boomByFolmeAnimator) {
            mRefs = new WeakReference<>(boomByFolmeAnimator);
        }

        public void onBegin(Object obj) {
            Log.i("BoomByFolmeAnimator", " onBegin");
            BoomByFolmeAnimator boomByFolmeAnimator = mRefs.get();
            if (boomByFolmeAnimator != null) {
                // Caps the burst at about 500 ms by cancelling the Folme target, whatever progress
                // it has made.
                boomByFolmeAnimator.mDragLayer.postDelayed(() -> {
                    Folme.useValue(boomByFolmeAnimator.TARGET).cancel();
                    Log.i("BoomByFolmeAnimator", " cancel it");
                }, 500);
                boomByFolmeAnimator.mDecelerateAnimator.start();
                boomByFolmeAnimator.mDragLayer.invalidate();
            }
        }

        public void onCancel(Object obj) {
            Log.i("BoomByFolmeAnimator", " onCancel");
            BoomByFolmeAnimator boomByFolmeAnimator = mRefs.get();
            if (boomByFolmeAnimator != null) {
                boomByFolmeAnimator.mBegin = false;
                // Drawing stops because draw returns false once mBegin is cleared; clean then
                // drops Folme's state for this target name.
                Folme.clean(new String[]{boomByFolmeAnimator.TARGET});
            }
        }

        public void onComplete(Object obj) {
            Log.i("BoomByFolmeAnimator", " onComplete");
            BoomByFolmeAnimator boomByFolmeAnimator = mRefs.get();
            if (boomByFolmeAnimator != null) {
                boomByFolmeAnimator.mBegin = false;
                Folme.clean(new String[]{boomByFolmeAnimator.TARGET});
            }
        }

        public void onUpdate(Object obj, Collection<UpdateInfo> collection) {
            BoomByFolmeAnimator boomByFolmeAnimator = mRefs.get();
            if (boomByFolmeAnimator != null) {
                boomByFolmeAnimator.mDecelerateRatio = (float) boomByFolmeAnimator.mDecelerateAnimator.getAnimatedValue();
            }
        }
    }

    /**
     * initFolmeParam must run before initBoomSpark, because initTarget adds each spark's
     * properties to mFromState and mToState and the end of initBoomSpark uses TARGET.
     */
    public BoomByFolmeAnimator(DragLayer dragLayer, Bitmap bitmap, int[] colors, int boomCount, int index) {
        mRandom = new Random();
        mBoomListener = mBoomDefaultListener;
        mDragLayer = dragLayer;
        mIndex = index;
        initFolmeParam();
        initDecelerateAnimator();
        initBoomSpark(bitmap, colors, boomCount);
    }

    private float getVelocity() {
        // Speed in [70, 670).
        return mRandom.nextFloat() * 600.0f + 70.0f;
    }

    /**
     * Levels 1 and 2 get a pool of 2116 sparks (46 squared); any other level gets 676 (26
     * squared).
     */
    public static void initBoomNum() {
        MY_DEVICE_LEVEL = DeviceUtils.getDeviceLevel();
        if (MY_DEVICE_LEVEL == 2) {
            MY_DEVICE_MAX_SPARK = 2116;
        } else if (MY_DEVICE_LEVEL == 1) {
            MY_DEVICE_MAX_SPARK = 2116;
        } else {
            MY_DEVICE_MAX_SPARK = 676;
        }
    }

    private void initBoomSpark(Bitmap bitmap, int[] colors, int boomCount) {
        BoomByFolmeAnimator boomByFolmeAnimator = this;
        Bitmap bitmap2 = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (MY_DEVICE_LEVEL == 2) {
            // Grid side is the square root of the pool share per boom, capped at 23 (or 13 on low
            // tiers). Example: boomCount 4 gives 2116/4 = 529, side 23; boomCount 10 gives 211,
            // side 14. boomCount must be at least 1, because 0 throws ArithmeticException.
            boomByFolmeAnimator.mRow = Math.min(23, (int) Math.sqrt((double) (2116 / boomCount)));
            boomByFolmeAnimator.mCol = boomByFolmeAnimator.mRow;
        } else if (MY_DEVICE_LEVEL == 1) {
            boomByFolmeAnimator.mRow = Math.min(23, (int) Math.sqrt((double) (2116 / boomCount)));
            boomByFolmeAnimator.mCol = boomByFolmeAnimator.mRow;
        } else {
            boomByFolmeAnimator.mRow = Math.min(13, (int) Math.sqrt((double) (676 / boomCount)));
            boomByFolmeAnimator.mCol = boomByFolmeAnimator.mRow;
        }
        // Dividing by side+2 leaves a margin so the samples stay inside the bitmap. Example: width
        // 120 with side 13 gives stepX 8.
        int stepX = width / (boomByFolmeAnimator.mRow + 2);
        int stepY = height / (boomByFolmeAnimator.mCol + 2);
        int[] pixels = new int[(width * height)];
        bitmap2.getPixels(pixels, 0, width, 0, 0, width, height);
        boomByFolmeAnimator.mSparkCount = boomByFolmeAnimator.mCol * boomByFolmeAnimator.mRow;
        // Example: index 2 with 169 sparks per boom owns pool slots 338 to 506.
        boomByFolmeAnimator.mSparkLeft = boomByFolmeAnimator.mIndex * boomByFolmeAnimator.mSparkCount;
        boomByFolmeAnimator.mSparkRight = ((boomByFolmeAnimator.mIndex + 1) * boomByFolmeAnimator.mSparkCount) - 1;
        if (mSparks == null) {
            initBoomNum();
            initSparkObject();
        }
        // If the slice runs past the pool, no spark is initialised and the from-state is never
        // set. start() checks the same bound and then does nothing.
        if (mSparks.length < boomByFolmeAnimator.mSparkRight + 1) {
            Log.i("BoomByFolmeAnimator", "Too many spark");
            return;
        }
        for (int y = 0; y < boomByFolmeAnimator.mCol; y++) {
            for (int x = 0; x < boomByFolmeAnimator.mRow; x++) {
                BoomByFolmeAnimator$Spark spark = mSparks[(boomByFolmeAnimator.mCol * y) + x + boomByFolmeAnimator.mSparkLeft];
                // the spark takes its color from a sampled pixel of its grid cell
                int pixelIndex = ((x + 1) * stepX) + (width * ((y + 1) * stepY - 1)) + -1;
                // A zero step, when the bitmap is smaller than side+2, can make the index
                // negative. The fallback then samples pixel (x, y).
                if (pixelIndex < 0) {
                    pixelIndex = ((x + 1) + (width * y)) - 1;
                }
                spark.initSpark(pixels[pixelIndex], width, height, colors, mRandom);
                // Each spark starts its motion after a random 0–50 ms.
                initTarget(spark, (long) (mRandom.nextFloat() * 50.0f));
            }
        }
        // Puts the target at the from-state at once, so the sparks begin at their sampled
        // positions.
        Folme.useValue(new Object[]{boomByFolmeAnimator.TARGET}).setTo(boomByFolmeAnimator.mFromState);
        Folme.getTarget(boomByFolmeAnimator.TARGET).enableCheckValue(false);
    }

    private void initDecelerateAnimator() {
        mDecelerateAnimator = new ValueAnimator();
        mDecelerateAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        mDecelerateAnimator.setFloatValues(new float[]{1.0f, 0.0f});
        mDecelerateAnimator.setDuration(450);
    }

    private void initFolmeParam() {
        // The nanoTime suffix keeps target and state names distinct between animators created at
        // different times.
        long nanoTime = System.nanoTime();
        StringBuilder sb = new StringBuilder();
        sb.append("BOOM");
        sb.append(nanoTime);
        TARGET = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("BF");
        sb2.append(nanoTime);
        mFromState = new AnimState(sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append("BT");
        sb3.append(nanoTime);
        mToState = new AnimState(sb3.toString());
    }

    public static void initSparkObject() {
        mSparks = new BoomByFolmeAnimator$Spark[MY_DEVICE_MAX_SPARK];
        for (int i = 0; i < mSparks.length; i++) {
            mSparks[i] = new BoomByFolmeAnimator$Spark(i);
        }
    }

    private void initTarget(BoomByFolmeAnimator$Spark spark, long delay) {
        // Alpha ranges from 0.7 to 1.0, and the radius factor from 0.1 to 0.4.
        float nextFloat = (mRandom.nextFloat() * 0.3f) + 0.7f;
        float nextFloat2 = (mRandom.nextFloat() * 0.3f) + 0.1f;
        spark.mRadius = ((float) RADIUS) * nextFloat2;
        spark.mInitRadius = spark.mRadius;
        spark.mAlpha = nextFloat;
        spark.mInitAlpha = spark.mAlpha;
        // Every spark adds its own three properties to the same two states, so one Folme run moves
        // all of them. The from-state holds the sampled position and visibility 0; the to-state
        // holds 1 for all three.
        AnimState add = this.mFromState.add(spark.propertyX, (double) spark.mX);
        add.add(spark.propertyY, (double) spark.mY).add(spark.propertyVisPer, 0.0d);
        AnimState add2 = this.mToState.add(spark.propertyX, 1.0d);
        add2.add(spark.propertyY, 1.0d).add(spark.propertyVisPer, 1.0d);
        spark.velocity = getVelocity();
        EaseManager.EaseStyle style = EaseManager.getStyle(-4, new float[]{mRandom.nextFloat() - 0.1f});
        AnimConfig config = this.mToState.getConfig();
        EaseManager.EaseStyle style2 = EaseManager.getStyle(16, new float[]{700.0f});
        // x gets 30 more speed than y along the spark's direction. The visibility property waits
        // 200 - v/5 ms, so a spark at speed 70 waits 186 ms and one at 670 waits 66 ms.
        config.setSpecial(spark.propertyX, style, delay, new float[]{(float) ((spark.velocity + 30.0f) * spark.cos)}).setSpecial(spark.propertyY, style, delay, new float[]{(float) (spark.velocity * spark.sin)}).setSpecial(spark.propertyVisPer, style2, (long) (200.0f - (spark.velocity / 5.0f)), new float[0]);
    }

    public boolean draw(Canvas canvas) {
        if (!this.mBegin) {
            return false;
        }
        // Draws only this instance's slice and skips sparks whose alpha has reached 0. The
        // invalidate below requests the next frame for as long as mBegin holds.
        for (int i = this.mSparkLeft; i <= this.mSparkRight; i++) {
            if (mSparks[i].mAlpha > 0.0f) {
                mSparks[i].draw(canvas, this.mDecelerateRatio);
            }
        }
        this.mDragLayer.invalidate();
        return true;
    }

    public Object getToTag() {
        return this.mToState.getTag();
    }

    public boolean isStart() {
        return this.mBegin;
    }

    public void setListener(BoomByFolmeAnimator.BaseBoomTransitionListener baseBoomTransitionListener) {
        this.mBoomListener = baseBoomTransitionListener;
    }

    public void start() {
        // The same bound as in initBoomSpark, so an instance with uninitialised sparks never
        // starts.
        if (mSparks.length >= this.mSparkRight + 1) {
            this.mBegin = true;
            Folme.useValue(new Object[]{this.TARGET}).to(this.mToState, new AnimConfig[]{new AnimConfig().addListeners(new TransitionListener[]{this.mBoomListener})});
            this.mDragLayer.attachParasiticDrawingObject(this);
        }
    }
}

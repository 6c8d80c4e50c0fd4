/*
 * Splits an adaptive icon into its own layer objects: static bitmap, solid colour, general
 * rasterised, fancy and animating, plus an optional badge. createLayer chooses the kind of each
 * layer. draw uses the inherited drawing unless some layer is animating; in that case it passes
 * the scaled mask to each layer's own draw. The badge is drawn last on both paths. onBoundsChange
 * rescales the mask and gives every layer the new bounds and the launcher-to-intrinsic size
 * ratios. setColorFilter and setAlpha pass their values on in the same way.
 */
package com.miui.home.launcher.graphics.drawable;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.miui.home.launcher.common.LauncherIconSizeProvider;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.MamlUtils;
import com.miui.maml.MamlDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerAdaptiveIconDrawable extends AdaptiveIconDrawable {
    /**
     * Stays null when there is no background, or when createLayer rejected the background
     * drawable.
     */
    private LayerAdaptiveIconDrawable$Layer mBackgroundLayer;
    private BadgeLayer mBadgeLayer;
    private final ComponentName mComponentName;
    /**
     * The last filter that was set. It is compared by reference to decide whether setColorFilter
     * must invalidate.
     */
    private ColorFilter mColorFilter;
    /**
     * Null when there is no foreground drawable. Otherwise it holds the accepted layers in
     * foreground order.
     */
    private List<LayerAdaptiveIconDrawable$Layer> mForegroundLayers;
    private final LauncherIconSizeProvider mIconSizeProvider;
    /**
     * The unscaled mask. It is never transformed in place, so repeated bounds changes do not stack
     * their scales.
     */
    private final Path mMask;
    private final Matrix mMaskMatrix;
    /**
     * Receives mMask scaled to the current bounds. It is the path handed to every layer's draw.
     */
    private final Path mMaskScaleOnly;
    private final LayerAdaptiveIconDrawable$LayerState mLayerState;

    /**
     * The badge draws its drawable straight onto the canvas and ignores the mask path, so it is
     * not clipped to the icon shape. Its bounds are the full icon rect.
     */
    static class BadgeLayer extends LayerAdaptiveIconDrawable$Layer {

        void onDraw(Canvas canvas, Path path) {
            getDrawable().draw(canvas);
        }

        private BadgeLayer(LayerAdaptiveIconDrawable layerAdaptiveIconDrawable, Drawable drawable, int i) {
            super(layerAdaptiveIconDrawable, drawable, i, null);
        }

        @Override
        void onBoundsChange(Rect rect, float f, float f2) {
            super.onBoundsChange(rect, f, f2);
            getDrawable().setBounds(rect);
        }
    }

    /**
     * Shows a separate fancy drawable instead of its own drawable. Because isAnimating always
     * returns true, one fancy layer is enough to switch the whole icon to per-layer drawing.
     */
    static class FancyLayer extends LayerAdaptiveIconDrawable$Layer {
        private final Drawable mFancyDrawable;

        @Override
        void onDraw(Canvas canvas, Path path) {
            // Nothing is drawn when no mask path is given.
            if (path != null) {
                FancyDrawableCompat.draw(mFancyDrawable, canvas, getParentBounds(), path);
            }
        }

        @Override
        public Drawable getCurrentShowDrawable() {
            return mFancyDrawable;
        }

        @Override
        boolean isAnimating() {
            return true;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            super.setColorFilter(colorFilter);
            mFancyDrawable.setColorFilter(colorFilter);
        }

        @Override
        void updateBackAnim(String str, float f) {
            super.updateBackAnim(str, f);
            // The ratio is clamped to [-1, 1], so 1.7 becomes 1.0 and -3 becomes -1.0.
            FancyDrawableCompat.updateRatio(mFancyDrawable, Utilities.boundToRange(f, -1.0f, 1.0f));
            MamlUtils.notifyBackHome(mFancyDrawable, str);
            invalidate();
        }

        private FancyLayer(LayerAdaptiveIconDrawable layerAdaptiveIconDrawable, Drawable drawable, Drawable drawable2, int i) {
            super(layerAdaptiveIconDrawable, drawable, i, null);
            mFancyDrawable = drawable2;
            // The fancy drawable takes the layer drawable's callback, so its invalidations reach
            // the same host.
            mFancyDrawable.setCallback(drawable.getCallback());
        }

        @Override
        void onBoundsChange(Rect rect, float f, float f2) {
            super.onBoundsChange(rect, f, f2);
            // The fancy drawable gets the layer's drawable bounds, not the full rect that was
            // passed in.
            mFancyDrawable.setBounds(getDrawableBounds());
        }
    }

    static class StaticBitmapLayer extends LayerAdaptiveIconDrawable$StaticLayer {
        private final Bitmap mBitmap;
        private final BitmapShader mLayerShader;

        @Override
        Shader getShader() {
            return mLayerShader;
        }

        @Override
        void onBoundsChange(Rect rect, float f, float f2) {
            super.onBoundsChange(rect, f, f2);
            Matrix matrix = new Matrix();
            // The bitmap is scaled to the drawable bounds and then moved to their corner. For
            // example, a 200x200 bitmap with 150x150 bounds at (10,10) scales by 0.75 and then
            // translates by (10,10).
            matrix.preScale((((float) getDrawableBounds().width()) * 1.0f) / ((float) mBitmap.getWidth()), (((float) getDrawableBounds().height()) * 1.0f) / ((float) mBitmap.getHeight()));
            matrix.postTranslate((float) getDrawableBounds().left, (float) getDrawableBounds().top);
            mLayerShader.setLocalMatrix(matrix);
        }

        private StaticBitmapLayer(LayerAdaptiveIconDrawable layerAdaptiveIconDrawable, Drawable drawable, Bitmap bitmap, int i) {
            super(layerAdaptiveIconDrawable, drawable, i, null);
            mBitmap = bitmap;
            mLayerShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    static class StaticColorLayer extends LayerAdaptiveIconDrawable$StaticLayer {
        private final LinearGradient mLayerShader;

        @Override
        Shader getShader() {
            return mLayerShader;
        }

        private StaticColorLayer(LayerAdaptiveIconDrawable layerAdaptiveIconDrawable, ColorDrawable colorDrawable, int i) {
            super(layerAdaptiveIconDrawable, colorDrawable, i, null);
            int color = colorDrawable.getColor();
            // Start and end points are the same and both colours are equal, so with CLAMP the
            // shader paints that one colour everywhere. The colour is read once, at construction.
            mLayerShader = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, color, color, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Draws a drawable of any type into a bitmap the size of the bounds. The shader is built
     * lazily, on the first getShader after each bounds change.
     */
    static class StaticGeneralLayer extends LayerAdaptiveIconDrawable$StaticLayer {
        private final Canvas mCanvas;
        private Bitmap mLayerBitmap;
        private BitmapShader mLayerShader;

        @Override
        Shader getShader() {
            // No shader exists until bounds of positive size have been set.
            if (mLayerBitmap == null || getDrawable() == null) {
                return null;
            }
            if (mLayerShader == null) {
                mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                mCanvas.setBitmap(this.mLayerBitmap);
                getDrawable().draw(mCanvas);
                mLayerShader = new BitmapShader(mLayerBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            return mLayerShader;
        }

        @Override
        void onBoundsChange(Rect rect, float f, float f2) {
            super.onBoundsChange(rect, f, f2);
            Bitmap bitmap = mLayerBitmap;
            // A new bitmap is allocated only when the size changed and both sides are positive. An
            // empty rect keeps the previous bitmap.
            if ((bitmap == null || bitmap.getWidth() != rect.width() || mLayerBitmap.getHeight() != rect.height()) && rect.width() > 0 && rect.height() > 0) {
                mLayerBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            }
            // The shader is always cleared, so the next getShader draws the drawable again at the
            // new size.
            mLayerShader = null;
        }

        private StaticGeneralLayer(LayerAdaptiveIconDrawable layerAdaptiveIconDrawable, Drawable drawable, int i) {
            super(layerAdaptiveIconDrawable, drawable, i, null);
            mCanvas = new Canvas();
        }
    }

    public LayerAdaptiveIconDrawable(AdaptiveIconDrawable adaptiveIconDrawable, Drawable badge, ComponentName componentName) {
        // Takes the background and foreground from an existing adaptive icon and adds the given
        // badge.
        this(adaptiveIconDrawable.getBackground(), adaptiveIconDrawable.getForeground(), badge, componentName);
    }

    /**
     * The background gets index 0. Children of a foreground LayerDrawable get their position plus
     * one; for example, three children become 1, 2 and 3. A single foreground drawable gets index
     * 1.
     */
    public LayerAdaptiveIconDrawable(Drawable background, Drawable foreground, Drawable badge, ComponentName componentName) {
        super(background, foreground);
        mComponentName = componentName;
        mIconSizeProvider = LauncherIconSizeProvider.getInstance();
        if (background != null) {
            LayerAdaptiveIconDrawable$Layer layerCreateLayer = createLayer(background, 0);
            if (layerCreateLayer != null) {
                mBackgroundLayer = layerCreateLayer;
            }
        }
        if (foreground != null) {
            mForegroundLayers = new ArrayList<>();
            if (foreground instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) foreground;
                int numberOfLayers = layerDrawable.getNumberOfLayers();
                for (int i = 0; i < numberOfLayers; i++) {
                    Drawable drawable = layerDrawable.getDrawable(i);
                    // Null children, and children that createLayer rejects, are skipped, so the
                    // layer list can be shorter than the LayerDrawable.
                    if (drawable != null) {
                        LayerAdaptiveIconDrawable$Layer layerCreateLayer2 = createLayer(drawable, i + 1);
                        if (layerCreateLayer2 != null) {
                            mForegroundLayers.add(layerCreateLayer2);
                        }
                    }
                }
            } else {
                LayerAdaptiveIconDrawable$Layer layerCreateLayer3 = createLayer(foreground, 1);
                if (layerCreateLayer3 != null) {
                    mForegroundLayers.add(layerCreateLayer3);
                }
            }
        }
        if (badge != null) {
            mBadgeLayer = new BadgeLayer(this, badge, 0);
        }
        mLayerState = new LayerAdaptiveIconDrawable$LayerState(background, foreground, badge, mComponentName, null);
        // Each Path gets its own copy of the mask, because mMaskScaleOnly is overwritten on every
        // bounds change while mMask must stay unscaled.
        mMask = new Path(getIconMask());
        mMaskScaleOnly = new Path(getIconMask());
        mMaskMatrix = new Matrix();
    }

    /**
     * Checks are made in this order. An animating drawable whose quiet drawable is not a
     * BitmapDrawable returns null. Fancy-only becomes a FancyLayer when the fancy drawable
     * qualifies, and otherwise an AnimatingLayer. Quiet-only becomes a StaticBitmapLayer built
     * from the quiet bitmap. Neither flag also gives an AnimatingLayer. Non-animating drawables
     * become a bitmap, colour or general layer according to their type.
     */
    private LayerAdaptiveIconDrawable$Layer createLayer(Drawable drawable, int i) {
        if (AnimatingDrawableCompat.isInstance(drawable)) {
            Drawable drawableQuietDrawable = AnimatingDrawableCompat.getQuietDrawable(drawable);
            if (!(drawableQuietDrawable instanceof BitmapDrawable)) {
                return null;
            }
            // Animating drawables use their own animation index and ignore the index given by
            // position.
            int iAnimationIndex = AnimatingDrawableCompat.getAnimationIndex(drawable, i);
            boolean zIsOnlyFancyWork = AnimatingDrawableCompat.isOnlyFancyWork(drawable);
            boolean zIsOnlyQuietWork = AnimatingDrawableCompat.isOnlyQuietWork(drawable);
            if (zIsOnlyFancyWork) {
                Drawable drawableFancyDrawable = AnimatingDrawableCompat.getFancyDrawable(drawable);
                if (FancyDrawableCompat.isInstance(drawableFancyDrawable)) {
                    // mutate keeps later changes made through the layer from reaching other users
                    // of the drawable's shared constant state.
                    return new FancyLayer(this, drawable.mutate(), drawableFancyDrawable, iAnimationIndex);
                }
                return new LayerAdaptiveIconDrawable$AnimatingLayer(this, drawable.mutate(), ((BitmapDrawable) drawableQuietDrawable).getBitmap(), iAnimationIndex, null);
            } else if (zIsOnlyQuietWork) {
                return new StaticBitmapLayer(this, drawable.mutate(), ((BitmapDrawable) drawableQuietDrawable).getBitmap(), iAnimationIndex);
            } else {
                return new LayerAdaptiveIconDrawable$AnimatingLayer(this, drawable.mutate(), ((BitmapDrawable) drawableQuietDrawable).getBitmap(), iAnimationIndex, null);
            }
        } else if (drawable instanceof BitmapDrawable) {
            return new StaticBitmapLayer(this, drawable.mutate(), ((BitmapDrawable) drawable).getBitmap(), i);
        } else {
            if (drawable instanceof ColorDrawable) {
                return new StaticColorLayer(this, (ColorDrawable) drawable.mutate(), i);
            }
            return new StaticGeneralLayer(this, drawable.mutate(), i);
        }
    }

    // The layers are drawn one by one only while one of them animates.
    private boolean drawLayer() {
        LayerAdaptiveIconDrawable$Layer layer = mBackgroundLayer;
        if (layer != null && layer.isAnimating()) {
            return true;
        }
        List<LayerAdaptiveIconDrawable$Layer> list = mForegroundLayers;
        if (list == null) {
            return false;
        }
        for (LayerAdaptiveIconDrawable$Layer layer2 : list) {
            if (layer2.isAnimating()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawLayer()) {
            // Only while animating are the layers drawn here. Each receives mMaskScaleOnly, which
            // matches the bounds only after onBoundsChange has run.
            LayerAdaptiveIconDrawable$Layer layer = mBackgroundLayer;
            if (layer != null) {
                layer.draw(canvas, mMaskScaleOnly);
            }
            List<LayerAdaptiveIconDrawable$Layer> list = mForegroundLayers;
            if (list != null) {
                for (LayerAdaptiveIconDrawable$Layer layer2 : list) {
                    layer2.draw(canvas, mMaskScaleOnly);
                }
            }
        } else {
            super.draw(canvas);
        }
        // The badge is drawn after both paths, so it always sits on top.
        BadgeLayer badgeLayer = mBadgeLayer;
        if (badgeLayer != null) {
            badgeLayer.draw(canvas, mMaskScaleOnly);
        }
    }

    public LayerAdaptiveIconDrawable$Layer getBackgroundLayer() {
        return mBackgroundLayer;
    }

    @Override
    public ConstantState getConstantState() {
        return mLayerState;
    }

    public List<LayerAdaptiveIconDrawable$Layer> getForegroundLayers() {
        List<LayerAdaptiveIconDrawable$Layer> list = mForegroundLayers;
        if (list != null) {
            // Returns a copy, so callers cannot change the internal list. With no foreground it
            // returns an empty list.
            return new ArrayList<>(list);
        }
        return Collections.emptyList();
    }

    @Override
    public void invalidateSelf() {
        // Calls the callback directly instead of the inherited implementation. superInvalidateSelf
        // reaches the inherited one.
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    public boolean isMamlDrawable() {
        // Checks the original drawables kept in the layer state, not the layer objects.
        return (LayerAdaptiveIconDrawable$LayerState.getBackgroundDrawable(mLayerState) instanceof MamlDrawable) || (LayerAdaptiveIconDrawable$LayerState.getForegroundDrawable(mLayerState) instanceof MamlDrawable);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The mask is treated as a 100-by-100 path. For example, 150x150 bounds give a scale of
        // 1.5 on each axis.
        mMaskMatrix.setScale((((float) rect.width()) * 1.0f) / 100.0f, (((float) rect.height()) * 1.0f) / 100.0f);
        mMask.transform(mMaskMatrix, mMaskScaleOnly);
        // The ratio of launcher icon size to intrinsic size. For example, a launcher width of 144
        // and an intrinsic width of 108 give about 1.333.
        float launcherIconWidth = (((float) mIconSizeProvider.getLauncherIconWidth()) * 1.0f) / ((float) getIntrinsicWidth());
        float launcherIconHeight = (((float) mIconSizeProvider.getLauncherIconHeight()) * 1.0f) / ((float) getIntrinsicHeight());
        LayerAdaptiveIconDrawable$Layer layer = mBackgroundLayer;
        if (layer != null) {
            layer.onBoundsChange(rect, launcherIconWidth, launcherIconHeight);
        }
        List<LayerAdaptiveIconDrawable$Layer> list = mForegroundLayers;
        if (list != null) {
            for (LayerAdaptiveIconDrawable$Layer layer2 : list) {
                layer2.onBoundsChange(rect, launcherIconWidth, launcherIconHeight);
            }
        }
        BadgeLayer badgeLayer = mBadgeLayer;
        if (badgeLayer != null) {
            badgeLayer.onBoundsChange(rect, launcherIconWidth, launcherIconHeight);
        }
    }

    @Override
    public void setAlpha(int i) {
        // The badge is drawn outside the inherited drawing, so it is given the alpha itself.
        super.setAlpha(i);
        BadgeLayer badgeLayer = mBadgeLayer;
        if (badgeLayer != null) {
            badgeLayer.setAlpha(i);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        boolean changed = false;
        // The comparison is by reference. Every layer always receives the filter, but setting the
        // same filter again causes no invalidation.
        if (mColorFilter != colorFilter) {
            mColorFilter = colorFilter;
            changed = true;
        }
        super.setColorFilter(colorFilter);
        LayerAdaptiveIconDrawable$Layer layer = mBackgroundLayer;
        if (layer != null) {
            layer.setColorFilter(colorFilter);
        }
        List<LayerAdaptiveIconDrawable$Layer> list = mForegroundLayers;
        if (list != null) {
            for (LayerAdaptiveIconDrawable$Layer layer2 : list) {
                layer2.setColorFilter(colorFilter);
            }
        }
        BadgeLayer badgeLayer = mBadgeLayer;
        if (badgeLayer != null) {
            badgeLayer.setColorFilter(colorFilter);
        }
        if (changed) {
            // The inherited invalidation is used here, not the override above.
            superInvalidateSelf();
        }
    }

    public void superInvalidateSelf() {
        super.invalidateSelf();
    }
}

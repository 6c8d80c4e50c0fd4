/*
 * Accumulates pull distance from workspace drags, draws the icon sliding and fading in as that
 * distance grows, and decides on release whether to open. onPull only adds distance while the
 * subclass allows the effect, draw maps distance to a progress from 0 to 1, and onRelease always
 * resets the distance. Position objects adapt velocity, rotation, offsets and deltas for the top
 * or bottom edge, and Type objects create the concrete subclasses.
 */
package com.miui.home.launcher.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.miui.home.launcher.util.DarkModeChangeListener;

// The icon drawn at a workspace edge while it is pulled; released far or fast enough, it opens its search.
public abstract class SearchEdgeEffect implements DarkModeChangeListener {
    public static final Position TOP = new Position();
    public static final Position BOTTOM = new ReverseSearchEdgeEffectPosition();
    private static final int OPEN_VELOCITY = 1000;
    private final Context mContext;
    private final Position mPosition;
    private final int mTopOffset;
    private final int mBottomOffset;
    private final int mOpenDistance;
    private Drawable mIcon;
    private int mIconColor;
    /**
     * Never negative: onPull clamps at zero and onRelease resets it.
     */
    private float mDistance;

    public static class Position {
        public int getVelocity(int velocity) {
            return velocity;
        }

        public float getDrawRotate() {
            return 0.0f;
        }

        /**
         * Returns the travel length first and the starting offset second; draw moves the icon from
         * the second value by the first times progress.
         */
        Pair<Float, Float> getCurveLimitAndOffset(float offset, float screenEdgeOffset) {
            return new Pair<>(Float.valueOf(offset), Float.valueOf(screenEdgeOffset));
        }

        public float getDeltaDistance(float deltaY) {
            return deltaY;
        }
    }

    public abstract static class Type {
        public static final Type GLOBAL_SEARCH = new GlobalSearchEdgeEffectType("GLOBAL_SEARCH", 0);
        public static final Type CONTENT_SEARCH = new ContentSearchEdgeEffectType("CONTENT_SEARCH", 1);
        private final String mName;
        private final int mOrdinal;

        Type(String name, int ordinal, Object unused) {
            this.mName = name;
            this.mOrdinal = ordinal;
        }

        public abstract SearchEdgeEffect createEdgeEffect(Context context, Position position, int topLimit, int bottomLimit);

        @Override
        public String toString() {
            return this.mName;
        }
    }

    SearchEdgeEffect(Context context, Position position, int topOffset, int bottomOffset) {
        this.mContext = context;
        this.mPosition = position;
        this.mTopOffset = topOffset;
        this.mBottomOffset = bottomOffset;
        this.mOpenDistance = context.getResources().getDimensionPixelSize(com.miui.home.R.dimen.search_edge_effect_open_distance);
        // mutate gives this effect its own drawable state, so tinting it does not change other
        // users of the same resource.
        this.mIcon = context.getDrawable(getDrawableResource()).mutate();
    }

    abstract boolean canShowEffect();

    abstract int getDrawableResource();

    abstract void open();

    public Position getPosition() {
        return this.mPosition;
    }

    public void setIconColor(int color) {
        this.mIconColor = color;
        this.mIcon.setTint(color);
    }

    @Override
    public void onDarkModeChanged(boolean isDarkMode) {
        // The drawable is reloaded for the new theme, and the stored colour is re-applied because
        // the fresh copy carries no tint.
        this.mIcon = this.mContext.getDrawable(getDrawableResource()).mutate();
        this.mIcon.setTint(this.mIconColor);
    }

    public void onPull(float deltaY) {
        if (canShowEffect()) {
            // Pulls back past the start stop at zero rather than going negative; while the effect
            // cannot show, deltas are ignored entirely.
            this.mDistance = Math.max(0.0f, this.mDistance + this.mPosition.getDeltaDistance(deltaY));
        }
    }

    public float getDistance() {
        return this.mDistance;
    }

    // returns whether the release opened the search
    public boolean onRelease(int velocity) {
        // Opening needs some pull plus either enough distance or enough speed: with an open
        // distance of 200px, 120px at velocity 1500 opens, while 120px at velocity 800 does not.
        boolean open = this.mDistance > 0.0f && (this.mDistance >= this.mOpenDistance || this.mPosition.getVelocity(velocity) >= OPEN_VELOCITY);
        this.mDistance = 0.0f;
        if (open) {
            open();
        }
        return open;
    }

    public void draw(Canvas canvas, int width, int height) {
        if (this.mDistance <= 0.0f) {
            return;
        }
        // Progress saturates at 1; with an open distance of 200px, a pull of 100px gives 0.5,
        // which also sets alpha to 127.
        float progress = Math.min(1.0f, this.mDistance / this.mOpenDistance);
        // Identity comparison picks the top offset only for the shared TOP instance; for TOP the
        // pair is (offset, 0), so the icon moves from 0 to the full offset.
        Pair<Float, Float> limit = this.mPosition.getCurveLimitAndOffset(this.mPosition == TOP ? this.mTopOffset : this.mBottomOffset, 0.0f);
        int size = this.mIcon.getIntrinsicWidth();
        canvas.save();
        canvas.rotate(this.mPosition.getDrawRotate(), width / 2.0f, height / 2.0f);
        // Centred horizontally; the rotation above is about the canvas centre, so the same offsets
        // can be used at the other edge.
        canvas.translate((width - size) / 2.0f, limit.second + limit.first * progress);
        this.mIcon.setBounds(0, 0, size, size);
        this.mIcon.setAlpha((int) (255 * progress));
        this.mIcon.draw(canvas);
        canvas.restore();
    }
}

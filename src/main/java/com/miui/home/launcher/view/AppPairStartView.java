/*
 * Draws a background color with two icons side by side in its centre, clipped to a rounded
 * rectangle whose radius can be animated. initView loads both icons with user badges. animate
 * either just fades the view or applies a full step of alpha, matrix, crop and corner radius.
 * updateIconRect drops the matrix and crop and lays the view out again; clean releases the
 * drawables.
 */
package com.miui.home.launcher.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miui.home.R;

public class AppPairStartView extends FrameLayout {
    private static final String TAG = "AppPairStartView";
    private final LinearLayout mIconContainer;
    private final ImageView mPrimaryIcon;
    private final ImageView mPairIcon;
    /**
     * Read by the outline provider each time the outline is rebuilt, so a new value takes effect
     * only after invalidateOutline.
     */
    private float mCornerRadius;

    /**
     * One animation frame: alpha, a drawing matrix, a crop in view coordinates and the corner
     * radius.
     */
    public static class AppPairAnimationParam {
        public final float alpha;
        public final Matrix matrix;
        public final Rect windowCrop;
        public final float cornerRadius;

        public AppPairAnimationParam(float alpha, Matrix matrix, Rect windowCrop, float cornerRadius) {
            this.alpha = alpha;
            this.matrix = matrix;
            this.windowCrop = windowCrop;
            this.cornerRadius = cornerRadius;
        }
    }

    public AppPairStartView(Activity activity) {
        super(activity);
        setBackgroundResource(R.color.app_pair_start_window_background);
        this.mIconContainer = new LinearLayout(activity);
        this.mPrimaryIcon = new ImageView(activity);
        this.mPairIcon = new ImageView(activity);
        int size = getResources().getDimensionPixelSize(R.dimen.app_pair_start_icon_size);
        this.mIconContainer.addView(this.mPrimaryIcon, new LinearLayout.LayoutParams(size, size));
        this.mIconContainer.addView(this.mPairIcon, new LinearLayout.LayoutParams(size, size));
        // -2 is WRAP_CONTENT: the row is as big as its two icons and sits centred.
        addView(this.mIconContainer, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AppPairStartView.this.mCornerRadius);
            }
        });
        // Clipping to the outline is what makes the radius show on the background and the icons.
        setClipToOutline(true);
    }

    public void initView(Activity activity, Intent primaryIntent, UserHandle primaryUser, String pairPackageName, UserHandle pairUser) {
        PackageManager packageManager = activity.getPackageManager();
        // Both icons are loaded before either is set, so if one lookup fails neither view changes.
        try {
            Drawable primary = packageManager.getActivityIcon(primaryIntent);
            Drawable pair = packageManager.getApplicationIcon(pairPackageName);
            this.mPrimaryIcon.setImageDrawable(packageManager.getUserBadgedIcon(primary, primaryUser));
            this.mPairIcon.setImageDrawable(packageManager.getUserBadgedIcon(pair, pairUser));
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "app pair icon not found", e);
        }
    }

    public void animate(float alpha) {
        setAlpha(alpha);
    }

    public void animate(AppPairAnimationParam param) {
        setAlpha(param.alpha);
        // The animation matrix moves only the drawn image, not the layout or touch bounds.
        setAnimationMatrix(param.matrix);
        setClipBounds(param.windowCrop);
        // Stored before invalidateOutline so that the rebuilt outline uses the new radius.
        this.mCornerRadius = param.cornerRadius;
        invalidateOutline();
    }

    public void updateIconRect() {
        setAnimationMatrix(null);
        setClipBounds(null);
        requestLayout();
    }

    /**
     * Drops the icon drawables so the views no longer hold them.
     */
    public void clean() {
        this.mPrimaryIcon.setImageDrawable(null);
        this.mPairIcon.setImageDrawable(null);
    }
}

/*
 * Page indicator that shows either the screen dots or an all-apps caret and cross-fades between
 * them. In one region it inflates a handle layout holding the caret image and a message, and
 * registers itself as callback of the shared BranchAllAppsIndicator. Elsewhere it adds a bare
 * ImageView. refreshAllAppsArrow cancels any pending show and lets the shared indicator claim the
 * change. If it does not, the caret is either hidden at once or faded in after a delay, and
 * accessibility moves between the dots and the caret to match.
 */
package com.miui.home.launcher.pageindicators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.globallauncher.BranchAllAppsIndicator;
import com.mi.globallauncher.BranchAllAppsIndicator.IBranchAllAppsIndicatorCallBack;
import com.mi.globallauncher.util.BranchSwitchController;
import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ScreenView.SeekBarIndicator;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.compat.AccessibilityManagerCompat;

public class AllAppsIndicator extends SeekBarIndicator implements OnClickListener, IBranchAllAppsIndicatorCallBack {
    private ImageView mAllAppsIndicator;
    private CaretDrawable mCaretDrawable;
    private AnimatorSet mCurrentAnimator;
    private LinearLayout mHandleContainer;
    private TextView mHandleMessage;
    private Launcher mLauncher;
    private View mScreenIndicator;
    /**
     * Posted by refreshAllAppsArrow and removed at the start of each refresh, so rapid refreshes
     * collapse into one delayed show.
     */
    private Runnable mShowAllAppsArrowRunnable = new Runnable() {
        public final void run() {
            AllAppsIndicator.this.showAllAppsArrow();
        }
    };

    public AllAppsIndicator(Context context) {
        super(context);
        this.mLauncher = Launcher.getLauncher(this);
        this.mScreenIndicator = getScreenIndicator();
        FrameLayout.LayoutParams lp;
        if (BranchSwitchController.isIndiaRegion()) {
            BranchAllAppsIndicator.getInstance().setCallBack(this);
            this.mHandleContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.branch_screen_handle, null);
            this.mAllAppsIndicator = (ImageView) this.mHandleContainer.findViewById(R.id.all_apps_handle);
            this.mHandleMessage = (TextView) this.mHandleContainer.findViewById(R.id.handle_message);
            // -2 is WRAP_CONTENT for both sizes, and gravity 81 is BOTTOM (80) plus
            // CENTER_HORIZONTAL (1).
            lp = new FrameLayout.LayoutParams(-2, -2);
            lp.gravity = 81;
            addView(this.mHandleContainer, lp);
            this.mHandleContainer.setOnClickListener(this);
            this.mHandleContainer.setContentDescription(context.getString(R.string.all_apps_button_label));
        } else {
            this.mAllAppsIndicator = new ImageView(context);
            lp = new FrameLayout.LayoutParams(-2, -2);
            lp.gravity = 81;
            addView(this.mAllAppsIndicator, lp);
            this.mAllAppsIndicator.setOnClickListener(this);
            this.mAllAppsIndicator.setContentDescription(context.getString(R.string.all_apps_button_label));
        }
        // In both layouts the caret image ends up in mAllAppsIndicator, so later code can set its
        // drawable and accessibility the same way.
        setCaretDrawable(new CaretDrawable(context));
        this.mAllAppsIndicator.setImageDrawable(getCaretDrawable());
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looked up again on attach because it is cleared on detach; refreshAllAppsArrow also
        // re-fetches it when null.
        this.mLauncher = Launcher.getLauncher(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Other methods such as onClick and shouldHide read mLauncher without a null check, so
        // they depend on being called while attached.
        this.mLauncher = null;
    }

    protected boolean verifyDrawable(Drawable who) {
        // Lets the caret's invalidate requests redraw this view; setCaretDrawable made this view
        // the caret's callback.
        return super.verifyDrawable(who) || who == getCaretDrawable();
    }

    public CaretDrawable getCaretDrawable() {
        return this.mCaretDrawable;
    }

    public void setCaretDrawable(CaretDrawable caretDrawable) {
        // The old drawable's callback is cleared before the swap, so a replaced caret can no
        // longer invalidate this view; passing null just detaches the current one.
        if (this.mCaretDrawable != null) {
            this.mCaretDrawable.setCallback(null);
        }
        this.mCaretDrawable = caretDrawable;
        if (this.mCaretDrawable != null) {
            this.mCaretDrawable.setCallback(this);
        }
    }

    public void onClick(View v) {
        if (!this.mLauncher.isFolderShowing()) {
            // Taps count only when the view is fully opaque and visible, so a tap during the
            // fade-in, before alpha reaches exactly 1, does nothing.
            if (v.getAlpha() == 1.0f && v.getVisibility() == View.VISIBLE) {
                this.mLauncher.showAppView();
            }
        }
    }

    public void onWallpaperColorChanged() {
        // The caret colour follows wallpaper brightness; the change is passed on to the shared
        // indicator even when no caret is set.
        if (this.mCaretDrawable != null) {
            CaretDrawable caretDrawable = this.mCaretDrawable;
            int color;
            if (WallpaperUtils.hasAppliedLightWallpaper()) {
                color = getResources().getColor(R.color.dock_hot_seats_indicator_color_for_light_wallpaper);
            } else {
                color = getResources().getColor(R.color.dock_hot_seats_indicator_color_for_dark_wallpaper);
            }
            caretDrawable.setPaintColor(color);
        }
        BranchAllAppsIndicator.getInstance().onWallpaperColorChanged(getContext());
    }

    public void onScreenSizeChanged() {
        requestLayout();
    }

    public void refreshAllAppsArrow() {
        refreshAllAppsArrow(false);
    }

    /**
     * With immediately set, the show is posted with a 0 ms delay instead of 400 ms; either way it
     * runs later from the view's message queue, not inline.
     */
    public void refreshAllAppsArrow(boolean immediately) {
        if (this.mLauncher == null) {
            this.mLauncher = Launcher.getLauncher(this);
        }
        removeCallbacks(this.mShowAllAppsArrowRunnable);
        // When the shared indicator claims the change, this view neither hides nor shows, and the
        // pending show stays removed.
        if (!BranchAllAppsIndicator.getInstance().changedByBranch(this.mLauncher)) {
            if (shouldHide()) {
                hideAllAppsArrow();
            } else {
                postDelayed(this.mShowAllAppsArrowRunnable, immediately ? 0 : 400);
            }
        }
    }

    private void showAllAppsArrow() {
        // A running fade is cancelled first so two animations never drive the same alpha values at
        // once.
        if (this.mCurrentAnimator != null) {
            this.mCurrentAnimator.cancel();
            this.mCurrentAnimator = null;
        }
        if (this.mScreenIndicator != null && this.mAllAppsIndicator != null) {
            // In the region layout the handle container must exist, because that container is
            // faded in instead of the bare caret.
            if (!BranchSwitchController.isIndiaRegion() || this.mHandleContainer != null) {
                this.mCurrentAnimator = new AnimatorSet();
                if (BranchSwitchController.isIndiaRegion()) {
                    this.mCurrentAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.mScreenIndicator, View.ALPHA, new float[]{0.0f}), ObjectAnimator.ofFloat(this.mHandleContainer, View.ALPHA, new float[]{1.0f})});
                } else {
                    this.mCurrentAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.mScreenIndicator, View.ALPHA, new float[]{0.0f}), ObjectAnimator.ofFloat(this.mAllAppsIndicator, View.ALPHA, new float[]{1.0f})});
                }
                // Both fades run together over 200 ms: the screen dots go to alpha 0 and the caret
                // or handle goes to 1.
                this.mCurrentAnimator.setDuration(200);
                this.mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // Clears the field when the fade ends so later calls do not try to cancel
                        // a finished animation.
                        AllAppsIndicator.this.mCurrentAnimator = null;
                    }
                });
                this.mCurrentAnimator.start();
                checkUpdateAccessibility(true);
            }
        }
    }

    private void hideAllAppsArrow() {
        if (this.mCurrentAnimator != null) {
            this.mCurrentAnimator.cancel();
            this.mCurrentAnimator = null;
        }
        // Hiding is instant, not animated: the dots jump back to full alpha and the caret or
        // handle drops to 0.
        this.mScreenIndicator.setAlpha(1.0f);
        if (BranchSwitchController.isIndiaRegion()) {
            if (getHandleContainer() != null) {
                getHandleContainer().setAlpha(0.0f);
            }
        } else {
            this.mAllAppsIndicator.setAlpha(0.0f);
        }
        checkUpdateAccessibility(false);
    }

    private void checkUpdateAccessibility(boolean isShowingAllApps) {
        // Does nothing when accessibility is off, so the flags keep whatever values they last had.
        if (AccessibilityManagerCompat.isAccessibilityEnabled(getContext())) {
            int count = getScreenIndicatorPointCount();
            int i = 0;
            while (i < count) {
                View child = getScreenIndicatorPoint(i);
                if (child != null) {
                    // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO and 1 is _YES, so while the caret shows
                    // the dots are skipped and the caret is reachable, and the reverse when it is
                    // hidden.
                    child.setImportantForAccessibility(isShowingAllApps ? 2 : 1);
                }
                i++;
            }
            this.mAllAppsIndicator.setImportantForAccessibility(isShowingAllApps ? 1 : 2);
        }
    }

    public void requestIndicatorLayout() {
        requestLayout();
    }

    public boolean shouldHide() {
        boolean isShowNewFeatureTag = BranchAllAppsIndicator.getInstance().isShowNewFeatureTag(this.mLauncher);
        // Outside drawer mode, while the new-feature tag shows, the caret is always hidden.
        // Otherwise it hides during editing, workspace loading, an open folder, the minus-one
        // screen or any scrolling.
        if (this.mLauncher.isDrawerMode() || !isShowNewFeatureTag) {
            return this.mLauncher.isInEditing() || this.mLauncher.isWorkspaceLoading() || this.mLauncher.isFolderShowing() || this.mLauncher.isMultiProcessMinusScreenShowing() || isScreenViewScrolling();
        } else {
            return true;
        }
    }

    private boolean isScreenViewScrolling() {
        // Starts true and is cleared unless the minus-one view exists and is scrolling or sliding,
        // so a missing view counts as not scrolling.
        boolean minusScreenScrolling = true;
        boolean workspaceScrolling = this.mLauncher.getWorkspace() != null && this.mLauncher.getWorkspace().isScrollingOrSlidingState();
        if (this.mLauncher.getMinusOneScreenView() == null || !this.mLauncher.getMinusOneScreenView().isScrollingOrSlidingState()) {
            minusScreenScrolling = false;
        }
        return minusScreenScrolling | workspaceScrolling;
    }

    public View getBranchScreenIndicator() {
        return this.mScreenIndicator;
    }

    public AllAppsIndicator getAllAppsIndicator() {
        // Returns this view itself to the shared indicator through the callback interface.
        return this;
    }

    public LinearLayout getHandleContainer() {
        return this.mHandleContainer;
    }

    public TextView getHandleMessage() {
        return this.mHandleMessage;
    }

    public void updateAllAppsIndicator(boolean isShowing) {
        // Only forwards to the shared indicator; this view's own alpha and accessibility flags are
        // not changed here.
        BranchAllAppsIndicator.getInstance().updateAllAppsIndicator(isShowing);
    }
}

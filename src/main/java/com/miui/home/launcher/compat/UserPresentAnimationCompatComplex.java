/*
 * Shared state handling for user-present animation variants that act on individual views. Prepare,
 * show and reset each walk the same set of views: the children of one cell layout, the hotseat's
 * animation children, the search bar when it is shown, and the screen indicator unless normal
 * editing is on. Each walk applies one of three per-view actions. mPreparedScreenId holds the
 * prepared screen, or -1 when nothing is prepared. prepareAnimation sets it only when the layout
 * is ready. showAnimation and resetAnimation use it and then set it back to -1, so a show without
 * a successful prepare does nothing. Subclasses supply the per-view prepare and show steps.
 */
package com.miui.home.launcher.compat;

import android.util.Log;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ScreenView;

import java.util.List;
import java.util.function.Consumer;

public abstract class UserPresentAnimationCompatComplex extends UserPresentAnimationCompat {
    /**
     * Zeroed on show and on reset. Nothing in this class increments it.
     */
    protected int mAllAnimationViewNum = 0;
    protected boolean mIsShowingAnimation;
    /**
     * Built once, so every walk reuses the same Consumer objects.
     */
    protected final Consumer<View> mPrepareConsumer = this::prepareUserPresentAnimation;
    /**
     * -1 means no screen is prepared.
     */
    protected long mPreparedScreenId = -1;
    protected final Consumer<View> mResetConsumer = this::resetView;
    protected final Consumer<View> mShowConsumer = this::showUserPresentAnimation;

    abstract void prepareUserPresentAnimation(View view);

    UserPresentAnimationCompatComplex(Launcher launcher) {
        super(launcher);
    }

    @Override // com.miui.home.launcher.compat.UserPresentAnimationCompat
    public void checkMissingIcon() {
        Log.d("Launcher.UserPresentAnimation", "checkMissingIcon");
        // Every screen is restored, not just the prepared one. The counter and showing flag are
        // cleared, but mPreparedScreenId is left as it is.
        for (int i = 0; i < this.mLauncher.getWorkspace().getScreenCount(); i++) {
            CellScreen cellScreen = this.mLauncher.getWorkspace().getCellScreen(i);
            if (!(cellScreen == null || cellScreen.getCellLayout() == null)) {
                operateAllPresentAnimationRelatedViews(this.mResetConsumer, cellScreen.getCellLayout());
            }
        }
        resetAnimationViewNum();
    }

    protected void operateAllPresentAnimationRelatedViews(Consumer<View> consumer, CellLayout cellLayout) {
        // A null layout skips the whole walk, including the hotseat, search bar and indicator.
        if (consumer != null && cellLayout != null) {
            for (int i = 0; i < cellLayout.getChildCount(); i++) {
                consumer.accept(cellLayout.getChildAt(i));
            }
            // These shared views are visited whatever layout was passed. So over N screens in
            // checkMissingIcon, each is reset N times.
            List<View> userPresentAnimationChildList = this.mLauncher.getHotSeats().getUserPresentAnimationChildList();
            for (int i2 = 0; i2 < userPresentAnimationChildList.size(); i2++) {
                consumer.accept(userPresentAnimationChildList.get(i2));
            }
            if (DeviceConfig.isShowSearchBar()) {
                consumer.accept(this.mLauncher.getSearchBar());
            }
            // The indicator is left alone during normal editing.
            if (!this.mLauncher.isInNormalEditing()) {
                consumer.accept(this.mLauncher.getWorkspace().getScreenIndicator());
            }
        }
    }

    @Override // com.miui.home.launcher.compat.UserPresentAnimationCompat
    public void prepareAnimation() {
        Log.d("Launcher.UserPresentAnimation", "prepareAnimation:" + this.mPreparedScreenId + " numOfAnimatedView: " + this.mAllAnimationViewNum);
        // A second prepare is ignored while a screen id is held. Show or reset must clear it
        // first.
        if (this.mPreparedScreenId == -1) {
            CellLayout currentCellLayout = this.mLauncher.getWorkspace().getCurrentCellLayout();
            // The layout is skipped when it is missing, deletable, not yet laid out, or measured
            // as 0 by 0. A nonzero width or a nonzero height is enough to pass. When skipped,
            // nothing is prepared and a later call can try again.
            if (currentCellLayout != null && !currentCellLayout.canBeDeleted() && currentCellLayout.isChildrenLaidOut() && (currentCellLayout.getMeasuredWidth() != 0 || currentCellLayout.getMeasuredHeight() != 0)) {
                operateAllPresentAnimationRelatedViews(this.mPrepareConsumer, currentCellLayout);
                this.mPreparedScreenId = currentCellLayout.getScreenId();
                Log.i("Launcher.UserPresentAnimation", "prepareAnimation ,mPreparedScreenId = " + this.mPreparedScreenId);
            }
        }
    }

    @Override // com.miui.home.launcher.compat.UserPresentAnimationCompat
    public void showAnimation() {
        Log.d("Launcher.UserPresentAnimation", "showAnimation:" + this.mPreparedScreenId + " numOfAnimatedView: " + this.mAllAnimationViewNum);
        if (this.mPreparedScreenId != -1) {
            // This flag stays true until resetAnimationViewNum clears it.
            this.mIsShowingAnimation = true;
            this.mAllAnimationViewNum = 0;
            CellLayout cellLayoutById = this.mLauncher.getWorkspace().getCellLayoutById(this.mPreparedScreenId);
            // If the current screen has changed since prepare, the prepared views are restored
            // instead of animated, so they are not left in their prepared state.
            if (this.mLauncher.getWorkspace().getCurrentScreenId() == this.mPreparedScreenId) {
                operateAllPresentAnimationRelatedViews(this.mShowConsumer, cellLayoutById);
            } else {
                operateAllPresentAnimationRelatedViews(this.mResetConsumer, cellLayoutById);
            }
            // Cleared on both branches, so each prepare allows at most one show.
            this.mPreparedScreenId = -1;
        }
    }

    abstract void showUserPresentAnimation(View view);

    @Override // com.miui.home.launcher.compat.UserPresentAnimationCompat
    public void resetAnimation() {
        Log.d("Launcher.UserPresentAnimation", "resetAnimation:" + this.mPreparedScreenId);
        // The counter and the showing flag are cleared only when a screen was prepared.
        if (this.mPreparedScreenId != -1) {
            operateAllPresentAnimationRelatedViews(this.mResetConsumer, this.mLauncher.getWorkspace().getCellLayoutById(this.mPreparedScreenId));
            this.mPreparedScreenId = -1;
            resetAnimationViewNum();
        }
    }

    protected void resetAnimationViewNum() {
        this.mAllAnimationViewNum = 0;
        this.mIsShowingAnimation = false;
    }

    /**
     * Keeps the indicator's X translation when views are restored.
     */
    protected boolean ignoreTranslation(View view) {
        return view instanceof ScreenView.Indicator;
    }

    public void resetView(View view) {
        if (view != null) {
            // Drops the stored start-scale tag so the next touch animation does not reuse an old
            // value.
            view.setTag(R.id.touch_anim_start_scale, null);
            // Each property is written only when it differs from its default of opacity 1, no
            // translation and scale 1.
            if (view.getAlpha() != 1.0f) {
                view.setAlpha(1.0f);
            }
            if (!(view.getTranslationX() == 0.0f || ignoreTranslation(view))) {
                view.setTranslationX(0.0f);
            }
            if (view.getTranslationY() != 0.0f) {
                view.setTranslationY(0.0f);
            }
            if (view.getScaleX() != 1.0f) {
                view.setScaleX(1.0f);
            }
            if (view.getScaleY() != 1.0f) {
                view.setScaleY(1.0f);
            }
        }
    }

    @Override // com.miui.home.launcher.compat.UserPresentAnimationCompat
    public boolean isPreparedAnimation() {
        return this.mPreparedScreenId != -1;
    }

    @Override // com.miui.home.launcher.compat.UserPresentAnimationCompat
    public boolean isShowingAnimation() {
        return this.mIsShowingAnimation;
    }
}

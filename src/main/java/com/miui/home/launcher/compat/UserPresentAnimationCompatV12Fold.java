/*
 * Runs the unlock icon animation on a foldable launcher. It prepares views of the current
 * workspace screen and, in large-screen fold mode, of the following screen, then shows or resets
 * them. Prepared state lives in mPreparedScreenId and mPreparedNextScreenId, where -1 means
 * nothing is prepared, and showing or clearing puts them back to -1. When the screen mode flips
 * between normal and large screen, prepared work is dropped and a global layout listener on the
 * drag layer prepares and shows again once layout settles. The listener is removed again inside
 * showAnimation.
 */
package com.miui.home.launcher.compat;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.ScreenMode;

import java.util.function.Consumer;

public class UserPresentAnimationCompatV12Fold extends UserPresentAnimationCompatV12Phone {
    private static final String TAG = "UserPresentAnimationCompatV12Fold";

    /**
     * Mode seen by the last prepareAnimation call; a different mode on the next call triggers the
     * discard-and-wait path.
     */
    private ScreenMode mScreenMode;
    /**
     * Mode at the last prepareAnimationActual run; showAnimation compares it with the live mode to
     * choose between preparing again and clearing.
     */
    private ScreenMode mPreparedScreenMode;
    /**
     * Screen id of the prepared neighbouring screen, or -1 when none is prepared.
     */
    private long mPreparedNextScreenId;
    ViewTreeObserver.OnGlobalLayoutListener mDragLayerViewLayoutListener;

    UserPresentAnimationCompatV12Fold(Launcher launcher) {
        super(launcher);
        // Both modes start at the live mode, so the first prepareAnimation does not see a mode
        // change.
        mScreenMode = obtainCurrentScreenMode();
        mPreparedScreenMode = obtainCurrentScreenMode();
        mPreparedNextScreenId = -1;

        mDragLayerViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "mDragLayerViewLayoutListener : prepareAnimation and showAnimation !");
                prepareAnimationActual();
                showAnimation();
            }
        };
    }

    @Override
    public boolean isPreparedAnimation() {
        // Returns false while an animation is showing. Otherwise it is true if the superclass
        // reports prepared, a next screen is held, or any animated views are still counted.
        return !mIsShowingAnimation && (super.isPreparedAnimation() || mPreparedNextScreenId != -1 ||
                mAllAnimationViewNum != 0);
    }

    @Override
    public void prepareAnimation() {
        Log.d(TAG, "prepareAnimation, mPreparedScreenId = " + mPreparedScreenId
                + " , mPreparedNextScreenId = " + mPreparedNextScreenId);

        ScreenMode currentScreenMode = obtainCurrentScreenMode();
        if (currentScreenMode != mScreenMode) {
            Log.d(TAG, "ScrenMode update , so clear prepared animation ! ");
            // Clearing happens before mScreenMode is updated, so the views of the old prepared
            // screens are reset first.
            clearPrepareLockAnim();
            mScreenMode = currentScreenMode;
            // Cell layouts may not be measured for the new mode yet, and isCellLayoutCanPrepare
            // would reject them, so preparation waits for the drag layer's next layout pass.
            waitDragLayerGlobalLayoutAndShowAnimation();
        } else {
            prepareAnimationActual();
        }
    }

    private void prepareAnimationActual() {
        // The pivot is refreshed from the display size before any view is prepared.
        updatePivot();
        prepareCurrentScreen();
        prepareNextScreen();
        // Clearing the showing flag lets isPreparedAnimation report true again.
        mIsShowingAnimation = false;
        mPreparedScreenMode = obtainCurrentScreenMode();
    }

    public void waitDragLayerGlobalLayoutAndShowAnimation() {
        // Removing before adding keeps the listener registered only once when the mode changes
        // several times before a layout pass.
        mLauncher.getDragLayer().getViewTreeObserver().removeOnGlobalLayoutListener(mDragLayerViewLayoutListener);
        mLauncher.getDragLayer().getViewTreeObserver().addOnGlobalLayoutListener(mDragLayerViewLayoutListener);
    }

    private CellLayout getCellLayoutById(long screenId) {
        return mLauncher.getWorkspace().getCellLayoutById(screenId);
    }

    public void prepareCurrentScreen() {
        Log.d(TAG, "prepareAnimation:" + mPreparedScreenId + " numOfAnimatedView: " + mAllAnimationViewNum);
        // A screen that is already prepared is left alone until show or reset sets the id back to
        // -1.
        if (mPreparedScreenId == -1) {
            // Starting at the largest int lets a minimum delay be taken afresh during this pass.
            this.mMinDelay = Integer.MAX_VALUE;

            CellLayout layout = mLauncher.getWorkspace().getCurrentCellLayout();

            if (isCellLayoutCanPrepare(layout)) {
                resetAnimationViewNum();
                operateAllPresentAnimationRelatedViews(mPrepareConsumer, layout);
                mPreparedScreenId = layout.getScreenId();
                Log.i(TAG, "prepareAnimation ,mPreparedScreenId = " + mPreparedScreenId);
            } // we need the Cellayout has layout when we prepare animation
        }
    }

    private boolean isCellLayoutCanPrepare(CellLayout cellLayout) {
        // The screen must be non-null and not deletable, its children must be laid out, and at
        // least one measured side must be nonzero. For example, width 0 and height 0 rejects it.
        return cellLayout != null && !cellLayout.canBeDeleted() && cellLayout.isChildrenLaidOut()
                && (cellLayout.getMeasuredWidth() != 0 || cellLayout.getMeasuredHeight() != 0);
    }

    private void prepareNextScreen() {
        // Only the large-screen fold mode shows two screens side by side, so only it prepares the
        // next screen.
        if (mPreparedNextScreenId == -1 && Application.getInstance().isInFoldLargeScreenMode()) {
            CellLayout cellLayout = mLauncher.getWorkspace().getCellLayout(getNextScreenIndex());
            if (isCellLayoutCanPrepare(cellLayout)) {
                operateNextScreenViews(mPrepareConsumer, cellLayout);
                mPreparedNextScreenId = cellLayout.getScreenId();
                Log.d(TAG, "prepareNextScreen ,mPreparedNextScreenId = " + mPreparedNextScreenId);
            }
        }
    }

    private int getNextScreenIndex() {
        int currentScreenIndex = mLauncher.getWorkspace().getCurrentScreenIndex();
        // With two or more screens this returns current index plus one, so index 0 gives 1; with a
        // single screen it returns -1.
        return mLauncher.getWorkspace().getScreenCount() > 1 ? ++currentScreenIndex : -1;
    }

    /**
     * Applies the consumer to every child of the cell layout, then to the hotseats. The search bar
     * is included only outside large-screen mode, and the screen indicator only when not in normal
     * editing.
     */
    protected void operateAllPresentAnimationRelatedViews(Consumer<View> animation, CellLayout cellLayout) {
        if(animation == null || cellLayout == null) {
            return;
        }
        for (int i = 0; i < cellLayout.getChildCount(); ++i) {
            animation.accept(cellLayout.getChildAt(i));
        }
        animation.accept(mLauncher.getHotSeats());
        if (DeviceConfig.isShowSearchBar() && !Application.getInstance().isInFoldLargeScreenMode()) {
            animation.accept(mLauncher.getSearchBar());
        }
        if (!mLauncher.isInNormalEditing()) {
            animation.accept(mLauncher.getWorkspace().getScreenIndicator());
        }
    }

    /**
     * Only the cell layout's children are visited; hotseats, search bar and indicator are already
     * covered by the current screen's pass.
     */
    protected void operateNextScreenViews(Consumer<View> animation, CellLayout cellLayout) {
        if(animation == null || cellLayout == null) {
            return;
        }
        for (int i = 0; i < cellLayout.getChildCount(); ++i) {
            animation.accept(cellLayout.getChildAt(i));
        }
    }

    @Override
    public void showAnimation() {
        Log.d(TAG, "showAnimation");

        // If the expected screens are not all prepared: when the mode is unchanged, prepare again
        // and go on; otherwise clear everything and show nothing.
        if (!shouldShowAnim()) {
            if (mPreparedScreenMode == obtainCurrentScreenMode()) {
                Log.d(TAG, "showAnimation: prepared screen mode = current screen mode, reprepare and show");
                prepareAnimationActual();
            } else {
                Log.d(TAG, "Should not show lock animation , so clear prepared animation !");
                clearPrepareLockAnim();
                return;
            }
        }

        // Detaches the layout listener, so later layout passes do not start another
        // prepare-and-show.
        mLauncher.getDragLayer().getViewTreeObserver().removeOnGlobalLayoutListener(mDragLayerViewLayoutListener);
        mIsShowingAnimation = true;
        mAllAnimationViewNum = 0;
        // The next screen goes first because its decision reads mPreparedScreenId, which
        // showCurrentScreen then sets to -1.
        showNextScreen();
        showCurrentScreen();
    }

    private boolean shouldShowAnim() {
        // In large-screen mode both ids must be set. In normal mode the current id must be set and
        // the next id must be -1, so a leftover next id blocks the show.
        return Application.getInstance().isInFoldLargeScreenMode() ?
                (mPreparedNextScreenId != -1 && mPreparedScreenId != -1) :
                (mPreparedScreenId != -1 && mPreparedNextScreenId == -1);
    }

    private void showCurrentScreen() {
        if (mPreparedScreenId != -1) {
            // Views animate only if the prepared screen is still on display; otherwise they are
            // reset so they do not stay in their prepared state.
            if (shouldShowLockAnim(mPreparedScreenId)) {
                Log.d(TAG, "showCurrentScreen ,mPreparedScreenId = " + mPreparedScreenId);
                operateAllPresentAnimationRelatedViews(mShowConsumer, getCellLayoutById(mPreparedScreenId));
            } else {
                Log.d(TAG, "showCurrentScreen ,mPreparedScreenId = " + mPreparedScreenId);
                operateAllPresentAnimationRelatedViews(mResetConsumer, getCellLayoutById(mPreparedScreenId));
            }
            mPreparedScreenId = -1;
        }
    }

    private void showNextScreen() {
        if (mPreparedNextScreenId != -1 && Application.getInstance().isInFoldLargeScreenMode()) {
            // Whether the next screen animates is decided by the current prepared screen's
            // visibility, so both halves animate together or reset together.
            if (shouldShowLockAnim(mPreparedScreenId)) {
                Log.d(TAG, "showNextScreen ,mPreparedNextScreenId = " + mPreparedNextScreenId);
                operateNextScreenViews(mShowConsumer, getCellLayoutById(mPreparedNextScreenId));
            } else {
                operateNextScreenViews(mResetConsumer, getCellLayoutById(mPreparedNextScreenId));
            }
            mPreparedNextScreenId = -1;
        }
    }

    private boolean shouldShowLockAnim(long preparedId) {
        // Matches either the current screen id or any id in the set of screens shown at once.
        return mLauncher.getWorkspace().getCurrentScreenId() == preparedId ||
                mLauncher.getWorkspace().getCurrentAllScreenID().contains(preparedId);
    }

    @Override
    public void resetAnimation() {
        Log.d(TAG, "resetAnimation, mPreparedScreenId = " + mPreparedScreenId
                + " , mPreparedNextScreenId = " + mPreparedNextScreenId);
        clearPrepareLockAnim();
    }

    private void updatePivot() {
        int[] pivot = new int[2];
        // The pivot x is half the display width and y is the height divided by 2.5. For example, a
        // 2200 by 2480 display gives (1100, 992).
        pivot[0] = Application.getInstance().getResources().getDisplayMetrics().widthPixels / 2;
        pivot[1] = (int) (Application.getInstance().getResources().getDisplayMetrics().heightPixels / 2.5f);
        mPivot = pivot;
        Log.d(TAG, "updatePivot, current mPivotX = " + mPivot[0]);
    }

    @Override
    public void checkMissingIcon() {
        // The superclass missing-icon check runs only when no animation is prepared.
        if (!isPreparedAnimation()) {
            super.checkMissingIcon();
        }
    }

    private void clearPrepareLockAnim() {
        // Shared views are reset only when something was prepared, but the animated view count is
        // always zeroed.
        if (isPreparedAnimation()) {
            resetSearchBar();
            resetSeekBar();
            resetHotsets();
            resetCellLayout();
        }
        resetAnimationViewNum();
    }

    private ScreenMode obtainCurrentScreenMode() {
        return Application.getInstance().isInFoldLargeScreenMode() ? ScreenMode.LARGE_SCREEN
                : ScreenMode.NORMAL;
    }

    private void resetCellLayout() {
        // Each prepared screen is reset through the same consumer paths used for preparing, and
        // its id is returned to -1.
        if(mPreparedScreenId != -1) {
            CellLayout cellLayout = mLauncher.getWorkspace().getCellLayoutById(mPreparedScreenId);
            operateAllPresentAnimationRelatedViews(mResetConsumer, cellLayout);
            mPreparedScreenId = -1;
        }
        if (mPreparedNextScreenId != -1) {
            CellLayout cellLayout = mLauncher.getWorkspace().getCellLayoutById(mPreparedNextScreenId);
            operateNextScreenViews(mResetConsumer, cellLayout);
            mPreparedNextScreenId = -1;
        }
    }

    private void resetSearchBar() {
        resetView(mLauncher.getSearchBar());
    }

    private void resetHotsets() {
        resetView(mLauncher.getHotSeats());
    }

    private void resetSeekBar() {
        resetView(mLauncher.getWorkspace().getScreenIndicator());
    }
}

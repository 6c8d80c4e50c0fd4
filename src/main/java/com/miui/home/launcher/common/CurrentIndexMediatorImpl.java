/*
 * Keeps the workspace's current and previous screen indexes. When the index moves, it pauses the
 * gadgets on the screen left, resumes those on the screen entered, and then tells items on the new
 * screen that it is showing. onCreate forces the first update, and onPause and onResume toggle
 * only the current screen's gadgets.
 */
package com.miui.home.launcher.common;

import android.view.View;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.interfaces.CurrentScreenShowingListener;

import java.util.function.Consumer;

/**
 * Follows the workspace's current screen: the gadgets of the screen in view run, the others pause.
 */
public class CurrentIndexMediatorImpl {
    protected final Workspace mWorkspace;
    protected final Launcher mLauncher;
    protected int mCurrentScreenIndex;
    /**
     * Index left by the last update; only its gadgets are paused on the next switch, so screens
     * further back are not touched.
     */
    protected int mPreScreenIndex;

    public CurrentIndexMediatorImpl(Workspace workspace) {
        mWorkspace = workspace;
        mLauncher = Launcher.getLauncher(workspace.getContext());
    }

    public void onCreate() {
        // force makes the first call run even when the workspace is on screen 0, the field's
        // starting value.
        updateIndex(mWorkspace.getCurrentScreenIndex(), true);
    }

    public void updateIndex(int newIndex, boolean force) {
        // For example, with current 1 and newIndex 2, pre becomes 1, screen 1's gadgets pause and
        // screen 2's resume; calling again with 2 returns here unless forced.
        if (newIndex == mCurrentScreenIndex && !force) {
            return;
        }
        mPreScreenIndex = mCurrentScreenIndex;
        mCurrentScreenIndex = newIndex;
        // Before the launcher has been resumed, gadgets are left as they are; the showing notice
        // is still sent.
        if (mLauncher.hasBeenResumed()) {
            updateCellLayoutVisibility(0);
        }
        notifyCurrentScreenShowingItem();
    }

    public void onPause() {
        updateSingleCellLayoutStatus(mCurrentScreenIndex, false, 0);
    }

    public void onResume() {
        updateSingleCellLayoutStatus(mCurrentScreenIndex, true, 0);
    }

    public void notifyCurrentScreenShowingItem() {
        doForEachChildView(mWorkspace.getCellLayout(mCurrentScreenIndex), view -> {
            if (view.getTag() instanceof CurrentScreenShowingListener) {
                ((CurrentScreenShowingListener) view.getTag()).onCurrentScreenShowing();
            }
        });
    }

    protected void updateCellLayoutVisibility(int animationInterval) {
        updateSingleCellLayoutStatus(mPreScreenIndex, false, animationInterval);
        updateSingleCellLayoutStatus(mCurrentScreenIndex, true, animationInterval);
    }

    protected void updateSingleCellLayoutStatus(int index, boolean enableVisibility, int animationInterval) {
        doForEachChildView(mWorkspace.getCellLayout(index), view -> {
            if (view instanceof Gadget) {
                if (enableVisibility) {
                    ((Gadget) view).onResume();
                } else {
                    ((Gadget) view).onPause();
                }
            }
        });
    }

    protected int getSingleCellLayoutAccessibilityCount(int index) {
        CellLayout cellLayout = mWorkspace.getCellLayout(index);
        return cellLayout == null ? 0 : cellLayout.getChildCount();
    }

    protected void updateSingleGadgetLifeCycle(Gadget gadget) {
        // A newly bound gadget is resumed only when its item's screen id is the current screen's;
        // otherwise it is left alone.
        if (mCurrentScreenIndex < mWorkspace.getScreenCount() && ((ItemInfo) gadget.getTag()).screenId == mWorkspace.getScreenIdByIndex(mCurrentScreenIndex)) {
            gadget.onResume();
        }
    }

    public void bindGadget(Gadget gadget) {
        updateSingleGadgetLifeCycle(gadget);
    }

    protected void doForEachChildView(CellLayout cellLayout, Consumer<View> consumer) {
        // A null layout does nothing, so callers need not check the index.
        if (cellLayout == null) {
            return;
        }
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            consumer.accept(cellLayout.getChildAt(i));
        }
    }
}

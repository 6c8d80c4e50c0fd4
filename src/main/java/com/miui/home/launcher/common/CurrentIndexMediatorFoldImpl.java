/*
 * Tracks which workspace screens count as current when several screens show at once, their number
 * given by mWorkspace.getVisibleRange(). Current screens are the window of that many indexes
 * starting at the current index, clipped to the child count; that window drives pause, resume,
 * accessibility counts, visibility updates and gadget lifecycle. Range lists live in two reused
 * fields, so each call clears the previous result still held by its caller.
 */
package com.miui.home.launcher.common;

import android.view.View;

import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.gadget.GadgetInfo;
import com.miui.home.launcher.interfaces.CurrentScreenShowingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CurrentIndexMediatorFoldImpl extends CurrentIndexMediatorImpl {

    //visible range
    private final List<Long> mCurrenRangeID;
    private final List<Integer> mCurrenRangeIndex = new ArrayList<>();

    public CurrentIndexMediatorFoldImpl(Workspace workspace) {
        super(workspace);
        mCurrenRangeID = new ArrayList<>();
    }

    /**
     * Returns the 1-based group holding index i; the double cast keeps ceil from seeing a
     * truncated quotient, e.g. range 2, index 2 gives ceil(1.5) = 2.
     */
    private int getCurrentScreenOrder(int i){
        return (int) Math.ceil(((double)(i+1)) / mWorkspace.getVisibleRange());
    }
    /**
     * With range 2 and index 3, order 2 gives 1 group before it.
     */
    private int getPastScreenCount(int screenIndex,int visibleRange){
        int currentScreenOrder = getCurrentScreenOrder(screenIndex);
        return currentScreenOrder - 1;
    }

    /**
     * Unlike getCurrentRangeIndex, this aligns to group boundaries: range 2, index 3 starts at 1 *
     * 2 = 2 and checks 2 and 3, keeping those with a cell screen.
     */
    public List<Integer> getAllIndexesOnScreen(int screenIndex){
        ArrayList arrayList = new ArrayList<Integer>();
        int pastScreenCount = getPastScreenCount(screenIndex,mWorkspace.getVisibleRange());
        for (int i = 0; i < mWorkspace.getVisibleRange() ; i++) {
            int index = pastScreenCount * mWorkspace.getVisibleRange() + i;
            if(mWorkspace.getCellScreen(index) != null){
                arrayList.add(index);
            }
        }
        return arrayList;
    }

    public List<Long> getCurrentAllScreenID(){
        return getCurrentRangeScreenID(mCurrentScreenIndex);
    }

    public List<Integer> getCurrentAllScreenIndex(){
        return getCurrentRangeIndex(mCurrentScreenIndex);
    }

    /**
     * The window starts at index itself, not at a group boundary: range 2, index 3 with 4 children
     * gives [3]; indexes below 0 or past the last child are dropped.
     */
    public List<Integer> getCurrentRangeIndex(int index){
        mCurrenRangeIndex.clear();
        for (int i = index;i<mWorkspace.getVisibleRange()+index;i++){
            if(i>=0 && i<mWorkspace.getChildCount()){
                mCurrenRangeIndex.add(i);
            }
        }
        return mCurrenRangeIndex;
    }

    /**
     * Also refills mCurrenRangeIndex, so a list from getCurrentRangeIndex still held by a caller
     * changes too.
     */
    public List<Long> getCurrentRangeScreenID(int index){
        mCurrenRangeID.clear();
        List<Long> longs =
                getCurrentRangeIndex(index)
                        .stream()
                        .map(i-> toScreenId(i))
                        .collect(Collectors.toList());
        mCurrenRangeID.addAll(longs);
        return mCurrenRangeID;
    }

    /**
     * Same window as getCurrentRangeIndex but without clipping to the child count.
     */
    public boolean isInCurrentScreen(int screenIndex){
        return mCurrentScreenIndex <= screenIndex
                && screenIndex < mCurrentScreenIndex + mWorkspace.getVisibleRange();
    }

    public Long toScreenId(Integer screenIndex){
        return  mWorkspace.getScreenIdByIndex(screenIndex);
    }

    /**
     * Static so it fits doForEachChildView as a method reference; null views and views whose tag
     * is not a listener are skipped.
     */
    static void notifyCurrentScreenShowing(View view){
        if (view != null) {
            if (view.getTag() instanceof CurrentScreenShowingListener) {
                ((CurrentScreenShowingListener)view.getTag()).onCurrentScreenShowing();
            }
        }
    }

    public void notifyCurrentScreenShowingItem(){
        for (int integer : getCurrentAllScreenIndex()) {
            doForEachChildView(mWorkspace.getCellLayout(integer), CurrentIndexMediatorFoldImpl::notifyCurrentScreenShowing);
        }
    }

    private void updateCurrentCellLayoutStatus(boolean enableVisibility) {
        for (Integer integer : getCurrentAllScreenIndex()) {
            updateSingleCellLayoutStatus(integer, enableVisibility, 0);
        }
    }

    public void onPause() {
        updateCurrentCellLayoutStatus(false);
    }

    public void onResume() {
        updateCurrentCellLayoutStatus(true);
    }

    protected int getAccessibilityItemCount(){
        int i = 0;
        // Reports zero while the workspace is still loading.
        if (!mLauncher.isWorkspaceLoading()){
            for (Integer integer : getCurrentAllScreenIndex()) {
                i+=getSingleCellLayoutAccessibilityCount(integer);
            }
        }
        return i;
    }

    protected void updateCellLayoutVisibility(int animationInterval) {
        // getCurrentRangeIndex reuses one list, so each result is copied
        List<Integer> allIndexesOnScreen = new ArrayList<>(getCurrentRangeIndex(mPreScreenIndex));
        List<Integer> currentScreenIndex = new ArrayList<>(getCurrentRangeIndex(mCurrentScreenIndex));
        // Hiding the previous window before showing the current one matters: an index in both ends
        // up visible, since its last update is true.
        for (Integer integer : allIndexesOnScreen) {
            updateSingleCellLayoutStatus(integer, false, animationInterval);
        }

        for (Integer integer : currentScreenIndex) {
            updateSingleCellLayoutStatus(integer, true, animationInterval);
        }
    }

    @Override
    public void updateIndex(int newIndex, boolean force) {
        super.updateIndex(newIndex, force);
    }

    protected void updateSingleGadgetLifeCycle(Gadget gadget) {
        // Resumes a gadget on a current screen, pauses one found only on the previous window's
        // screens, and leaves others alone; the view's tag must be a GadgetInfo.
        if(getCurrentAllScreenID().contains(((GadgetInfo) ((View) gadget).getTag()).screenId)){
            gadget.onResume();
        } else if(getCurrentRangeScreenID(mPreScreenIndex).contains(((GadgetInfo) ((View) gadget).getTag()).screenId)) {
            gadget.onPause();
        }
    }
}

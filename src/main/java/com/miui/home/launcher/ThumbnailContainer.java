/*
 * Shows a scaled copy of one workspace screen (a CellScreen) inside an ImageView and serves as a
 * drop target, so items dragged onto the thumbnail move to that screen. setCellLayoutThumbnail
 * computes a fit-to-container scale and offset and passes them to setContent, which also stores
 * the layout, launcher and border. Every drag, drop and background method depends on those fields,
 * so setContent must run first. onDraw paints the screen through the stored transform. onDrop maps
 * the chosen cell back to drag-layer coordinates for the drag view's landing animation. Background
 * state changes are forwarded to the ThumbnailContainerBorder, which remembers the type to restore
 * when a drag leaves.
 */
package com.miui.home.launcher;

import com.miui.home.R;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miui.home.launcher.anim.BackgroundType;
import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Supplier;

/**
 * This class is one cell of Thumbnail
 */
public class ThumbnailContainer extends ImageView implements DropTarget, DropTarget.OnDropAnnounce {
    /**
     * Layout of the shown screen; it supplies the screen id, its own scale, free-space checks and
     * drop positions.
     */
    private CellLayout mCellLayout;

    private CellScreen mCellScreen;
    /**
     * Scale and offset set by setContent; onDraw and getDropTargetLoc both apply them, so they
     * must stay in sync.
     */
    private float mScaleX;
    private float mScaleY;
    private float mTranslateX;
    private float mTranslateY;
    /**
     * Starts true so the first cache build goes through even while a drag is running;
     * buildDrawingCache clears it.
     */
    private boolean mForceRebuildCache = true;

    /**
     * Computed on the first object of a drop and reused for the remaining objects of a multi-item
     * drop.
     */
    private boolean mIsDropFromOtherScreen;
    /**
     * This view's origin in drag-layer coordinates, refreshed by updateContainerAnchor and
     * getDropTargetLoc.
     */
    private float[] mLoc = new float[2];
    private ThumbnailContainerBorder mThumbnailContainerBorder;
    /**
     * Last background type other than DRAGGING_IN, restored by setOnDragOverScreen(false).
     */
    private BackgroundType mPreBgType;

    /**
     * Posted from onDragEnter with a 500 ms delay and removed in onDragExit, so the workspace
     * switches only if the drag hovers long enough; it is also skipped while the workspace is
     * scrolling.
     */
    private Runnable mSnapWorkspace = new Runnable() {
        @Override
        public void run() {
            Workspace workspace = mLauncher.getWorkspace();
            if (!workspace.isScrolling()) {
                workspace.snapToScreen(mCellScreen);
            }
        }
    };
    private Launcher mLauncher;
    /**
     * Screen width and screen height minus the bottom cell padding; the area that gets scaled into
     * the thumbnail.
     */
    private float mValidContentWidth;
    private float mValidContentHeight;

    public ThumbnailContainer(Context context) {
        super(context);
    }

    public ThumbnailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ends false only if every dragged item already sits on this screen's desktop container; the
     * first item elsewhere sets it true.
     */
    private void checkIsDropFromOtherScreen(DragObject dragObject) {
        mIsDropFromOtherScreen = false;
        for (int i = 0; i < dragObject.getDraggingSize(); i++) {
            ItemInfo info = dragObject.getDragInfo(i);
            if (mCellLayout.getScreenId() == info.screenId && LauncherSettings.Favorites.CONTAINER_DESKTOP == info.container) {
            } else {
                mIsDropFromOtherScreen = true;
                break;
            }
        }
    }

    /**
     * The result is the drag-layer origin plus the draw offset plus the cell position times the
     * combined scale, plus a shift for the layout's own scale around its centre; e.g. mScaleX
     * 0.25, layout scale 0.9, width 1080 gives an extra (0.1/2)*0.25*1080 = 13.5 px.
     */
    private float[] getDropTargetLoc(int cellX, int cellY, ItemInfo info) {
        if (info == null) {
            return null;
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams();
        mCellLayout.setupLayoutParam(cellX, cellY, info, false, lp);
        float[] xy = new float[2];
        // Refreshes mLoc here because the thumbnail may have moved since the last anchor update.
        Utilities.getDescendantCoordRelativeToAncestor(this, mLauncher.getDragLayer(), mLoc, true, true);

        float scaleX = mScaleX * mCellLayout.getScaleX();
        float scaleY = mScaleY * mCellLayout.getScaleY();
        xy[0] = mLoc[0] + mTranslateX + lp.x * scaleX + (1 - mCellLayout.getScaleX()) / 2 * mScaleX * mCellScreen.getWidth();
        // The vertical shift reduces to (1 - layoutScaleY) * mScaleY * validHeight / 2, matching
        // the pivot at half the valid height that onDraw uses.
        xy[1] = mLoc[1] + mTranslateY + lp.y * scaleY + (1 - mCellLayout.getScaleY()) * (mValidContentHeight / 2 / mCellScreen.getHeight()) * mScaleY * mCellScreen.getHeight();
        return xy;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return true;
    }

    @Override
    public void buildDrawingCache(boolean autoScale) {
        // While a drag runs, the cached bitmap is reused. setForceRebuildCache(true) allows
        // exactly one rebuild, because the flag clears after it.
        if (disableBuildCache() && !mForceRebuildCache) {
            return;
        }
        super.buildDrawingCache(autoScale);
        mForceRebuildCache = false;
    }

    public boolean disableBuildCache() {
        return mLauncher.getDragController().isDragging();
    }

    public CellScreen getContent() {
        return mCellScreen;
    }

    @Override
    public String getDropAnnounceForAccessibility(DragObject d) {
        // Uses the global launcher lookup and returns an empty string when none is available.
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            return launcher.getWorkspace().getDropAnnounceForAccessibility(d);
        }
        return "";
    }

    @Override
    public DropTarget getDropTargetDelegate(DragObject dragObject) {
        return null;
    }

    @Override
    public View getHitView() {
        return this;
    }

    @Override
    public OnDropAnnounce getOnDropAnnounce() {
        return this;
    }

    @Override
    public boolean isDropEnabled() {
        // Drops onto thumbnails are refused while the launcher is in the all-apps state.
        return !mLauncher.isInState(LauncherState.ALL_APPS);
    }

    @Override
    public void onDragEnter(DragObject d) {
        setOnDragOverScreen(true);
        if (!mLauncher.isFolderShowing()) {
            postDelayed(mSnapWorkspace, 500);
        }
        // Passes true to the toast call when space is short or no drop position exists, and false
        // otherwise.
        if (mCellLayout.isSpaceEnough(d)
                && mCellLayout.findDropTargetPosition(d) != null) {
            mCellLayout.showNoSpaceToast(d, false);
        } else {
            mCellLayout.showNoSpaceToast(d, true);
        }

        mCellLayout.clearOthersToasted();

        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            // Screen indices are zero-based, so the third screen is announced as 3.
            int index = launcher.getWorkspace().getScreenIndexById(mCellLayout.getScreenId());
            Utilities.announceForAccessibility((Supplier<String>) () -> getResources().getString(R.string.place_in, Integer.valueOf(index + 1)));
        }
        // A drag that does not fit triggers performEnough; a fitting one triggers performHold.
        if (!mCellLayout.isSpaceEnough(d)) {
            HapticFeedbackCompat.getInstance().performEnough();
        } else {
            HapticFeedbackCompat.getInstance().performHold(this);
        }
    }

    @Override
    public void onDragExit(DragObject d) {
        setOnDragOverScreen(false);
        // Cancels the pending snap so a quick pass over the thumbnail does not switch screens.
        removeCallbacks(mSnapWorkspace);
        mCellLayout.clearCellBackground();
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing beyond the ImageView content is drawn until setContent has run.
        if (mCellScreen == null) {
            return;
        }
        // Translating before scaling keeps the offset in container pixels while the screen is
        // scaled to fit.
        canvas.translate(mTranslateX, mTranslateY);
        canvas.scale(mScaleX, mScaleY);

        // The layout's pivot is moved to the centre of the valid content for this draw only, then
        // restored so normal workspace drawing keeps its own pivot.
        mCellLayout.setIsDrawingInThumbnailView(true);
        float originalPivotY = mCellLayout.getPivotY();
        float originalPivotX = mCellLayout.getPivotX();
        mCellLayout.setPivotX(mValidContentWidth / 2);
        mCellLayout.setPivotY(mValidContentHeight / 2);
        mCellScreen.draw(canvas);
        mCellLayout.setPivotX(originalPivotX);
        mCellLayout.setPivotY(originalPivotY);
        mCellLayout.setIsDrawingInThumbnailView(false);
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        // Rejects the drop when the remaining dragged items need more cells than are empty.
        if (mCellLayout.getEmptyCellsNum() < dragObject.getRemainedDraggingSize()) {
            return false;
        }

        if (dragObject.isFirstObject()) {
            checkIsDropFromOtherScreen(dragObject);
        }

        // Items already on this screen's desktop are not moved by a thumbnail drop.
        if (!mIsDropFromOtherScreen) {
            return false;
        }

        final DragView dragView = dragObject.getDragView();
        final ItemInfo item = dragObject.getDragInfo();
        dragObject.dropAction = 0;

        int[] targetCell = mCellLayout.findDropTargetPosition(dragObject);
        if (targetCell == null) {
            return false;
        }

        // The item's cell and screen are updated before its view is created, so the new view is
        // placed at the target.
        item.cellX = targetCell[0];
        item.cellY = targetCell[1];
        item.screenId = mCellLayout.getScreenId();
        // With pivot 0 the drag view shrinks toward its top-left corner, which matches the
        // top-left coordinates from getDropTargetLoc.
        dragView.setAnimateTarget(this);
        dragView.setFakeTargetMode();
        dragView.setTargetScale(mScaleX * mCellLayout.getScaleX());
        dragView.setDragVisualizeOffset(0, 0);
        dragView.setPivotY(0);
        dragView.setPivotX(0);
        dragView.updateAnimateTarget(getDropTargetLoc(targetCell[0], targetCell[1], dragObject.getDragInfo()));
        // Only these item types can be dropped onto a thumbnail; type 2 only when it has a real id
        if (!(item.itemType == 0 || item.itemType == 18 || item.itemType == 1 || item.itemType == 14
                || item.itemType == 11 || item.itemType == 4 || item.itemType == 5 || item.itemType == 6
                || item.itemType == 19
                || item.itemType == 2 && item.id != -1L)) {
            return false;
        }
        // Shortcuts and folders get a fresh icon after their buddy view is cleared. A provider
        // info becomes a new widget added to this screen. Existing widgets are added only when the
        // drag did not start on the workspace. Any other type keeps the drag view's content.
        Object dragViewContent = dragObject.getDragView().getContent();
        if (item instanceof ShortcutInfo) {
            ((ShortcutInfo) dragObject.getDragInfo()).setBuddyIconView(null, null);
            dragViewContent = mLauncher.createItemIcon(mCellLayout, item);
        } else if (item instanceof FolderInfo) {
            ((FolderInfo) dragObject.getDragInfo()).setBuddyIconView(null);
            dragViewContent = mLauncher.createItemIcon(mCellLayout, item);
        } else if (item instanceof LauncherAppWidgetProviderInfo) {
            LauncherAppWidgetProviderInfo providerInfo = (LauncherAppWidgetProviderInfo) item;
            LauncherAppWidgetInfo launcherAppWidgetInfo = new LauncherAppWidgetInfo(providerInfo.getAppWidgetId(), providerInfo);
            mLauncher.addAppWidget(launcherAppWidgetInfo, mCellScreen);
            dragViewContent = launcherAppWidgetInfo.hostView;
        } else if (item instanceof LauncherAppWidgetInfo) {
            if (dragObject.getDragSource() != mLauncher.getWorkspace()) {
                mLauncher.addAppWidget((LauncherAppWidgetInfo) item, mCellScreen);
            }
            dragViewContent = ((LauncherAppWidgetInfo) item).hostView;
        } else if (item instanceof MaMlWidgetInfo) {
            if (dragObject.getDragSource() != mLauncher.getWorkspace()) {
                mLauncher.addMaMl((MaMlWidgetInfo) item, true, null);
            }
            dragViewContent = ((MaMlWidgetInfo) item).hostView;
        }
        // On success the item's pending state is finished once the drag view is removed.
        if (mCellLayout.onDropFormThumbnail((View) dragViewContent)) {
            dragView.setOnRemoveCallback(() -> item.finishPending());
            return true;
        }
        return false;
    }

    @Override
    public void onDropCompleted() {
        mCellLayout.onDropCompleted();
    }

    @Override
    public void onDropStart(DragObject d) {
        mCellLayout.onDropStart(d);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A software layer renders the view through its drawing cache, so the buildDrawingCache
        // override above controls redraws.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Fades to 0.3 only when is is true, a workspace drag is running and this screen lacks space;
     * otherwise it returns to opaque, and each 200 ms animation starts only if alpha differs.
     */
    public void setAlpha(boolean is) {
        DragController dragController = mLauncher.getDragController();
        DragObject dragObject = dragController.getCurrentDragObject();
        if (is && dragObject != null && dragObject.getDragSource() instanceof Workspace) {
            if (!mCellLayout.isSpaceEnough(dragObject)) {
                if (getAlpha() != 0.3f) {
                    animate().alpha(0.3f).setDuration(200).start();
                }
                return;
            }
        }

        if (this.getAlpha() != 1f) {
            this.animate().alpha(1).setDuration(200).start();
        }
    }

    /**
     * Fits the content by the smaller axis ratio and centres it on the other axis; e.g. container
     * 270x480 and content 1080x2000 give scale 0.24, translateX 5.4 and translateY 0.
     */
    public void setCellLayoutThumbnail(CellScreen cellScreen, int containerWidth, int containerHeight, View thumbnailBorder) {
        mValidContentWidth = cellScreen.getWidth();
        mValidContentHeight = cellScreen.getHeight() - DeviceConfig.getWorkspaceCellPaddingBottom();
        float scaleX = containerWidth / mValidContentWidth;
        float scaleY = containerHeight / mValidContentHeight;
        float scale = Math.min(scaleX, scaleY);
        float translateX, translateY;
        // When scaleY is the smaller (or equal) ratio, the spare room is horizontal.
        if (scale == scaleY) {
            translateX = (containerWidth - mValidContentWidth * scale) / 2;
            translateY = 0;
        } else {
            translateY = (containerHeight - mValidContentHeight * scale) / 2;
            translateX = 0;
        }
        setContent(cellScreen, scale, translateX, translateY, (ThumbnailContainerBorder) thumbnailBorder);
    }

    public void setContent(final CellScreen cellScreen, final float scale, final float translateX, final float translateY, ThumbnailContainerBorder thumbnailContainerBorder) {
        mCellScreen = cellScreen;
        mCellLayout = cellScreen.getCellLayout();
        mScaleX = scale;
        mScaleY = scale;
        mTranslateX = translateX;
        mTranslateY = translateY;
        // The launcher is looked up from this view's context.
        mLauncher = Launcher.getLauncher(this);
        mThumbnailContainerBorder = thumbnailContainerBorder;
    }

    public void updateContainerAnchor() {
        // Call after the thumbnail moves, so drop animations aim at its current position.
        Utilities.getDescendantCoordRelativeToAncestor(this, mLauncher.getDragLayer(), mLoc, true, true);
    }

    public void setForceRebuildCache(boolean rebuildCache) {
        mForceRebuildCache = rebuildCache;
    }

    public void setIsCurrentScreen(BackgroundType type) {
        setIsCurrentScreen(type, true);
    }

    public void setIsCurrentScreen(BackgroundType type, boolean isAnim) {
        updateBackgroundType(type, isAnim);
    }

    public void setIsDraging(boolean isDraging) {
        updateBackgroundType(isDraging ? BackgroundType.DRAGGING : BackgroundType.NOT_DRAGGING, true);
    }

    /**
     * On exit this restores the type that was active before the drag entered.
     */
    public void setOnDragOverScreen(boolean isDragingIn) {
        updateBackgroundType(isDragingIn ? BackgroundType.DRAGGING_IN : mPreBgType, true);
    }

    public void updateBackgroundType(BackgroundType backgroundType, boolean isAnim) {
        mThumbnailContainerBorder.updateBackgroundType(backgroundType, isAnim);
        // DRAGGING_IN is never stored, so mPreBgType always holds a type to return to.
        mPreBgType = backgroundType == BackgroundType.DRAGGING_IN ? mPreBgType : backgroundType;
    }
}

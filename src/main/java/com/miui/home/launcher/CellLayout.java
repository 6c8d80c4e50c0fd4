/*
 * Lays out one desktop screen as a grid of DeviceConfig.getCellCountX() by getCellCountY() cells.
 * Each child's LayoutParams gives its cell and span. onMeasure turns these into pixel sizes and
 * positions stored in the params, and onLayout only places children there, so measuring must come
 * before layout. Search helpers find free cells, test overlaps and repack children in reading
 * order, writing new positions through LauncherModel. During drags the screen can show a no-space
 * background and toast, and it draws the dragged item's outline beneath its children.
 */
package com.miui.home.launcher;

import com.miui.home.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CellLayout extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;
    /**
     * Stays -1 until setScreenId; it is the screen id written to the database for moved items.
     */
    private long mScreenId = -1;

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getScreenId() {
        return this.mScreenId;
    }

    void setScreenId(long screenId) {
        this.mScreenId = screenId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division: width 1080, padding 20 on each side and 4 columns give 260 per cell,
        // and leftover pixels stay empty at the right or bottom.
        this.mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / DeviceConfig.getCellCountX();
        this.mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / DeviceConfig.getCellCountY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.width = lp.cellHSpan * this.mCellWidth;
            lp.height = lp.cellVSpan * this.mCellHeight;
            // Example: cellX 2 with span 2 and 260-pixel cells gives x = 20 + 520 = 540 and a
            // width of 520.
            lp.x = getPaddingLeft() + (lp.cellX * this.mCellWidth);
            lp.y = getPaddingTop() + (lp.cellY * this.mCellHeight);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Uses the positions computed in onMeasure; params changed after the last measure take
            // effect only after the next one.
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converted params keep the defaults: cell (0, 0), one cell by one.
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        public int x;
        public int y;

        public LayoutParams() {
            // -1 is MATCH_PARENT for both sizes, but onMeasure overwrites width and height from
            // the span.
            super(-1, -1);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(-1, -1);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    public int[] findVacantCell(int spanX, int spanY) {
        int countX = DeviceConfig.getCellCountX();
        int countY = DeviceConfig.getCellCountY();
        // occupied is indexed [column][row]; children reaching past the grid are clipped, so they
        // mark only cells inside it.
        boolean[][] occupied = new boolean[countX][countY];
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            for (int x = Math.max(0, lp.cellX); x < Math.min(countX, lp.cellX + lp.cellHSpan); x++) {
                for (int y = Math.max(0, lp.cellY); y < Math.min(countY, lp.cellY + lp.cellVSpan); y++) {
                    occupied[x][y] = true;
                }
            }
        }
        // Scans row by row, left to right, so the top-left-most fitting spot wins. A full screen
        // returns null, and so does a span wider or taller than the grid, because the loop makes
        // no pass at all.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isVacant(occupied, x, y, spanX, spanY)) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    private static boolean isVacant(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public void pointToCell(int x, int y, int[] cell) {
        // Math.max(1, …) keeps the division valid before the first measure, when the cell size is
        // still 0. Results are clamped, so points in the padding or beyond the grid map to an edge
        // cell. Example: x 600, padding 20, 260-pixel cells gives column 2.
        cell[0] = Math.max(0, Math.min(DeviceConfig.getCellCountX() - 1, (x - getPaddingLeft()) / Math.max(1, this.mCellWidth)));
        cell[1] = Math.max(0, Math.min(DeviceConfig.getCellCountY() - 1, (y - getPaddingTop()) / Math.max(1, this.mCellHeight)));
    }

    public boolean isSpaceEmpty(int cellX, int cellY, int spanX, int spanY, View ignoreView) {
        // An area that reaches outside the grid is never reported as empty.
        if (cellX < 0 || cellY < 0 || cellX + spanX > DeviceConfig.getCellCountX() || cellY + spanY > DeviceConfig.getCellCountY()) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Half-open overlap test on both axes; ignoreView keeps a dragged view from blocking
            // its own spot.
            if (child != ignoreView && cellX < lp.cellX + lp.cellHSpan && lp.cellX < cellX + spanX && cellY < lp.cellY + lp.cellVSpan && lp.cellY < cellY + spanY) {
                return false;
            }
        }
        return true;
    }

    public java.util.ArrayList<View> getChildrenInReadingOrder() {
        java.util.ArrayList<View> children = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        children.sort((a, b) -> {
            LayoutParams lpA = (LayoutParams) a.getLayoutParams();
            LayoutParams lpB = (LayoutParams) b.getLayoutParams();
            // Orders by row, then by column; ArrayList.sort is stable, so children on the same
            // cell keep their child order.
            return lpA.cellY != lpB.cellY ? lpA.cellY - lpB.cellY : lpA.cellX - lpB.cellX;
        });
        return children;
    }

    public void relayoutByOccupiedCells() {
        int countX = DeviceConfig.getCellCountX();
        int countY = DeviceConfig.getCellCountY();
        boolean[][] occupied = new boolean[countX][countY];
        // position is a linear cell index, row * countX + column; with 4 columns, 6 means column
        // 2, row 1.
        int position = 0;
        for (View child : getChildrenInReadingOrder()) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Spans are clamped between 1 and the grid size, so every item fits on an empty grid.
            int spanX = Math.min(countX, Math.max(1, lp.cellHSpan));
            int spanY = Math.min(countY, Math.max(1, lp.cellVSpan));
            // Skips positions where the span would cross the right edge or hit a taken cell. The
            // search stops once the span would pass the bottom row, and the item then keeps that
            // position outside the grid.
            while (position / countX + spanY <= countY && (position % countX + spanX > countX || !isVacant(occupied, position % countX, position / countX, spanX, spanY))) {
                position++;
            }
            lp.cellX = position % countX;
            lp.cellY = position / countX;
            // The row check skips marking cells when the item landed below the grid, which keeps
            // the array indexes in range.
            for (int x = lp.cellX; lp.cellY + spanY <= countY && x < lp.cellX + spanX; x++) {
                for (int y = lp.cellY; y < lp.cellY + spanY; y++) {
                    occupied[x][y] = true;
                }
            }
            // The next search starts one cell after this item's first cell, not after its whole
            // span; cells it took are skipped by the vacancy test.
            position++;
            if (child.getTag() instanceof ItemInfo) {
                // Every child tagged with an ItemInfo is written to the database at its new cell,
                // in the desktop container and on this screen.
                LauncherModel.moveItemInDatabase(getContext(), (ItemInfo) child.getTag(), LauncherSettings.Favorites.CONTAINER_DESKTOP, this.mScreenId, lp.cellX, lp.cellY);
            }
        }
        requestLayout();
    }

    private int[] mXs = new int[0];
    private int[] mYs = new int[0];
    private com.miui.home.launcher.anim.EditAnimController mEditAnimController;

    public void setAllLayoutValues(boolean requestLayout) {
        // Unlike onMeasure, this uses the current view size, so it only gives real values after
        // the view has been laid out.
        this.mCellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / DeviceConfig.getCellCountX();
        this.mCellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / DeviceConfig.getCellCountY();
        if (requestLayout) {
            requestLayout();
        }
    }

    public void calculateXsAndYs() {
        // Cell edges from the current cell size: padding 20 and 260-pixel cells give 20, 280, 540,
        // 800. If the cell size is still 0, every entry equals the padding.
        this.mXs = new int[DeviceConfig.getCellCountX()];
        this.mYs = new int[DeviceConfig.getCellCountY()];
        for (int i = 0; i < this.mXs.length; i++) {
            this.mXs[i] = getPaddingLeft() + (i * this.mCellWidth);
        }
        for (int i = 0; i < this.mYs.length; i++) {
            this.mYs[i] = getPaddingTop() + (i * this.mCellHeight);
        }
    }

    /**
     * Returns the live arrays, which are replaced on the next calculateXsAndYs.
     */
    public int[] getmXs() {
        return this.mXs;
    }

    public int[] getmYs() {
        return this.mYs;
    }

    public void scaleCellLayout() {
        // The parent must be a CellScreen; its edit-mode pivot is the point the screen scales
        // around.
        CellScreen cellScreen = (CellScreen) getParent();
        setPivotX(cellScreen.getEditModePivotX());
        setPivotY(cellScreen.getEditModePivotY());
        // Scales to the workspace's edit ratio only while editing, and back to full size
        // otherwise.
        float scale = Launcher.getLauncher(getContext()).isInEditing() ? Workspace.getScreenScaleRatio() : 1.0f;
        setScaleX(scale);
        setScaleY(scale);
    }

    public void startEditAnim(boolean isEnter, EditStateChangeReason reason) {
        if (this.mEditAnimController == null) {
            // The controller is chosen on the first call, by whether fold large-screen mode is on
            // at that moment, and kept afterwards even if the mode changes.
            this.mEditAnimController = Application.getInstance().isInFoldLargeScreen() ? new com.miui.home.launcher.anim.FoldEditEnterAnim(this) : new com.miui.home.launcher.anim.NormalEditEnterAnim(this);
        }
        this.mEditAnimController.startEditAnim(isEnter, reason);
    }

    private boolean mNoSpaceToasted;

    public void setupLayoutParam(int cellX, int cellY, ItemInfo info, boolean invertLayoutHorizontally, LayoutParams lp) {
        // Mirrors the column: with 4 columns, cellX 0 and spanX 2 give cellX 2, so the item's
        // right edge meets the grid's right edge.
        lp.cellX = invertLayoutHorizontally ? DeviceConfig.getCellCountX() - cellX - info.spanX : cellX;
        lp.cellY = cellY;
        lp.cellHSpan = info.spanX;
        lp.cellVSpan = info.spanY;
        lp.width = lp.cellHSpan * this.mCellWidth;
        lp.height = lp.cellVSpan * this.mCellHeight;
        lp.x = getPaddingLeft() + (lp.cellX * this.mCellWidth);
        lp.y = getPaddingTop() + (lp.cellY * this.mCellHeight);
    }

    /**
     * Counts free single cells by testing each one against every child.
     */
    public int getEmptyCellsNum() {
        int empty = 0;
        for (int x = 0; x < DeviceConfig.getCellCountX(); x++) {
            for (int y = 0; y < DeviceConfig.getCellCountY(); y++) {
                if (isSpaceEmpty(x, y, 1, 1, null)) {
                    empty++;
                }
            }
        }
        return empty;
    }

    public boolean isSpaceEnough(DragObject dragObject) {
        int needed = 0;
        for (int i = 0; i < dragObject.getDraggingSize(); i++) {
            ItemInfo info = dragObject.getDragInfo(i);
            // Compares total cell area only, not shape: two free cells in different rows pass for
            // a 2-by-1 item. Spans below 1 count as 1.
            needed += Math.max(1, info.spanX) * Math.max(1, info.spanY);
        }
        return getEmptyCellsNum() >= needed;
    }

    public int[] findDropTargetPosition(DragObject dragObject) {
        ItemInfo info = dragObject.getDragInfo();
        // The drop point is not used; the result is the first free spot for the primary dragged
        // item, or null.
        return findVacantCell(Math.max(1, info.spanX), Math.max(1, info.spanY));
    }

    public void showNoSpaceToast(DragObject dragObject, boolean noSpace) {
        if (!noSpace) {
            this.mNoSpaceToasted = false;
            clearCellBackground();
            return;
        }
        // The warning background is set on every call with noSpace. The toast appears once, until
        // the flag is reset by a call without noSpace, by onDropCompleted, or by
        // clearOthersToasted on another screen.
        setBackgroundResource(R.drawable.cell_layout_no_space_bg);
        if (!this.mNoSpaceToasted) {
            this.mNoSpaceToasted = true;
            android.widget.Toast.makeText(getContext(), R.string.no_space_on_screen, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void clearOthersToasted() {
        Workspace workspace = Launcher.getLauncher(getContext()).getWorkspace();
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            CellLayout cellLayout = workspace.getCellLayout(i);
            // Resets the toast flag on every other screen so that each one can warn again when a
            // drag reaches it.
            if (cellLayout != null && cellLayout != this) {
                cellLayout.mNoSpaceToasted = false;
            }
        }
    }

    public void clearCellBackground() {
        setBackground(null);
    }

    public void setIsDrawingInThumbnailView(boolean drawing) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.miui.home.launcher.util.noword.NoWordAutoAdaptViewGroup) {
                ((com.miui.home.launcher.util.noword.NoWordAutoAdaptViewGroup) getChildAt(i)).setIsDrawingInThumbnailView(drawing);
            }
        }
    }

    public void onDropStart(DragObject dragObject) {
        clearCellBackground();
    }

    public boolean onDropFormThumbnail(View view) {
        if (view == null || !(view.getTag() instanceof ItemInfo)) {
            return false;
        }
        ItemInfo info = (ItemInfo) view.getTag();
        Workspace workspace = Launcher.getLauncher(getContext()).getWorkspace();
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            CellLayout cellLayout = workspace.getCellLayout(i);
            for (int j = cellLayout.getChildCount() - 1; j >= 0; j--) {
                // Any other view carrying the same info object, on any screen, is removed so the
                // item appears only once.
                if (cellLayout.getChildAt(j).getTag() == info && cellLayout.getChildAt(j) != view) {
                    cellLayout.removeViewAt(j);
                }
            }
        }
        // A view must be detached from its old parent before addView accepts it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The view is added hidden, and the info keeps it as its pending view.
        view.setVisibility(View.INVISIBLE);
        info.setPendingView(view);
        addView(view, new LayoutParams(info.cellX, info.cellY, Math.max(1, info.spanX), Math.max(1, info.spanY)));
        // An id of -1 marks an item not yet in the database, so it is added on the desktop; an
        // existing item is moved to this screen at its current cell.
        if (info.id == -1) {
            info.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            LauncherModel.addItemToDatabase(getContext(), info);
        } else {
            LauncherModel.moveItemInDatabase(getContext(), info, LauncherSettings.Favorites.CONTAINER_DESKTOP, this.mScreenId, info.cellX, info.cellY);
        }
        return true;
    }

    public void onDropCompleted() {
        this.mNoSpaceToasted = false;
    }

    public boolean canBeDeleted() {
        // Only a screen with no children can be deleted.
        return getChildCount() == 0;
    }

    public boolean isChildrenLaidOut() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!getChildAt(i).isLaidOut()) {
                return false;
            }
        }
        return true;
    }

    // the view of an item is laid out again at its cells
    public void updateViewLayout(ItemInfo info) {
        View view = findViewWithTag(info);
        if (view != null) {
            updateViewLayout(view, new LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
        }
    }

    private OnLongClickAgent mOnLongClickAgent;

    public OnLongClickAgent getOnLongClickAgent() {
        // Created on first use and kept for the life of this view.
        if (this.mOnLongClickAgent == null) {
            this.mOnLongClickAgent = new OnLongClickAgent(this);
        }
        return this.mOnLongClickAgent;
    }

    private android.graphics.Bitmap mDragOutline;
    /**
     * The cell where the outline is drawn; it stays -1, -1 until a cell is set, and the outline is
     * null until then.
     */
    private final int[] mDragOutlineCell = {-1, -1};

    // the dragged item's outline marks the cell it would drop into; a null cell takes it away
    public void setCellBackgroundImage(DragObject dragObject, int[] cell) {
        if (cell == null) {
            setCellBackgroundImageInternal(dragObject, false);
            return;
        }
        this.mDragOutlineCell[0] = cell[0];
        this.mDragOutlineCell[1] = cell[1];
        // The outline may not exist yet; the consumer runs once the drag view has produced it.
        dragObject.getDragView().whenOutlineReady(new CellLayoutBackgroundConsumer(this, dragObject));
    }

    void setCellBackgroundImageInternal(DragObject dragObject, Boolean show) {
        // Only an explicit TRUE shows the outline; false or null clear it. The view redraws only
        // when the bitmap actually changes.
        android.graphics.Bitmap outline = Boolean.TRUE.equals(show) ? dragObject.getDragView().getOutline() : null;
        if (outline != this.mDragOutline) {
            this.mDragOutline = outline;
            invalidate();
        }
    }

    public android.graphics.Bitmap getDragOutline() {
        return this.mDragOutline;
    }

    public int[] getDragOutlineCell() {
        return this.mDragOutlineCell;
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        if (this.mDragOutline != null) {
            // Centres the outline in its cell: 260-pixel cells and a 200-pixel outline give a
            // 30-pixel offset.
            int left = getPaddingLeft() + (this.mDragOutlineCell[0] * this.mCellWidth) + ((this.mCellWidth - this.mDragOutline.getWidth()) / 2);
            int top = getPaddingTop() + (this.mDragOutlineCell[1] * this.mCellHeight) + ((this.mCellHeight - this.mDragOutline.getHeight()) / 2);
            canvas.drawBitmap(this.mDragOutline, left, top, null);
        }
        // The outline is drawn before the children, so icons paint over it.
        super.dispatchDraw(canvas);
    }

    // the children that show edit mode themselves (widgets) are told it is on or off
    public void setEditMode(boolean editMode) {
        java.util.ArrayList<com.miui.home.launcher.interfaces.IEditable> editables = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.miui.home.launcher.interfaces.IEditable) {
                editables.add((com.miui.home.launcher.interfaces.IEditable) getChildAt(i));
            }
        }
        // Each collected child is passed to a consumer that holds the editMode value.
        editables.forEach(new CellLayoutEditModeConsumer(editMode));
    }

    public static void setEditModeInternal(boolean editMode, com.miui.home.launcher.interfaces.IEditable editable) {
        editable.setEditMode(editMode, true);
    }
}

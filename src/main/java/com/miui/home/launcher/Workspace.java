/*
 * Holds the home screens as a row of CellScreens, each with a CellLayout keyed by a screen id and
 * kept in ascending id order. It is both drop target and drag source for icons moved between them.
 * During a drag, onDragOver and onDrop find the cell under the finger on the current screen. An
 * empty span takes the item and its database row is moved; an occupied cell holding a shortcut or
 * folder makes or fills a folder instead. Touches also drive pinch into and out of edit mode, the
 * minus-one overlay, edge search pulls and wallpaper offset updates. Bulk tools re-pack icons or
 * group them across screens.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.miui.home.R;

public class Workspace extends ScreenView implements DropTarget, DragSource {
    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers with the launcher in the constructor, so the launcher must be reachable from
        // this context before the view is inflated.
        Launcher.getLauncher(context).addOnDeviceProfileChangeListener(new _$$Lambda$_YJqd7l5OezSCTWJisGf13cybl8(this));
    }

    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        requestLayout();
    }

    /**
     * A linear search that returns null when no screen has the id; addInScreen takes null as the
     * cue to create the screen.
     */
    public CellLayout getCellLayoutById(long screenId) {
        for (int i = 0; i < getScreenCount(); i++) {
            CellLayout cellLayout = ((CellScreen) getScreen(i)).getCellLayout();
            if (cellLayout.getScreenId() == screenId) {
                return cellLayout;
            }
        }
        return null;
    }

    /**
     * Inserts the new screen before the first screen with an id not below its own, which keeps
     * screens in id order. For example, ids 1, 3, 7 and a new 5 give index 2. A duplicate id goes
     * before the existing screen.
     */
    private CellLayout insertNewScreen(long screenId) {
        CellScreen cellScreen = (CellScreen) LayoutInflater.from(getContext()).inflate(R.layout.cell_screen, this, false);
        cellScreen.getCellLayout().setScreenId(screenId);
        int index = 0;
        while (index < getScreenCount() && ((CellScreen) getScreen(index)).getCellLayout().getScreenId() < screenId) {
            index++;
        }
        addView(cellScreen, index);
        // While the workspace is loading, every screen except the default one starts hidden.
        if (Launcher.getLauncher(getContext()).isWorkspaceLoading() && !isDefaultScreen(screenId)) cellScreen.setVisibility(View.INVISIBLE);
        // Posted, so it runs on a later pass after the new screen is in place.
        post(new EditModeRunnable(this));
        return cellScreen.getCellLayout();
    }

    public void addInScreen(View child, long screenId, int cellX, int cellY, int spanX, int spanY) {
        // Creates the screen on demand, so items can be bound to screen ids in any order.
        CellLayout cellLayout = getCellLayoutById(screenId);
        if (cellLayout == null) {
            cellLayout = insertNewScreen(screenId);
        }
        cellLayout.addView(child, new CellLayout.LayoutParams(cellX, cellY, spanX, spanY));
    }

    public void removeAllScreens() {
        // Resets to the first index so that mCurrentScreen does not point past an empty list.
        removeAllViews();
        setCurrentScreen(0);
    }

    /**
     * True while the drag point is in the left or right tenth of the workspace. This makes a
     * screen switch fire once per entry into an edge, not on every move.
     */
    private boolean mInDragEdge;
    /**
     * Scratch cell written by findDropCell and read by getDropOverIcon and onDrop. Each reader
     * must run after a findDropCell call for the same drag point.
     */
    private final int[] mTmpCell = new int[2];

    public CellLayout getCellLayout(int index) {
        View screen = getScreen(index);
        return screen instanceof CellScreen ? ((CellScreen) screen).getCellLayout() : null;
    }

    /**
     * Maps the drag point to a cell on the given layout and reports whether the item's span is
     * free there. The point goes from drag-layer coordinates into this view, then into the screen,
     * then into the layout. For example, drag x 540 with the workspace at 0 and the layout's left
     * at 40 gives 500. When the layout is non-null, cell is filled even when the answer is false.
     */
    private boolean findDropCell(DragObject dragObject, CellLayout cellLayout, int[] cell) {
        if (cellLayout == null) {
            return false;
        }
        ItemInfo info = dragObject.getDragInfo();
        int[] location = new int[2];
        Launcher.getLauncher(getContext()).getDragController().getLocationInDragLayer(this, location);
        View cellScreen = (View) cellLayout.getParent();
        cellLayout.pointToCell(dragObject.x - location[0] - cellLayout.getLeft(), dragObject.y - location[1] - cellScreen.getTop() - cellLayout.getTop(), cell);
        return cellLayout.isSpaceEmpty(cell[0], cell[1], info.spanX, info.spanY, dragObject.getDragSourceView());
    }

    @Override
    public boolean isDropEnabled() {
        // A workspace with no screens takes no drops.
        return getScreenCount() > 0;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        // Accepts a free span, or an icon or folder at the cell under the finger; the second test
        // reads the cell the first test just wrote.
        return findDropCell(dragObject, getCellLayout(this.mCurrentScreen), this.mTmpCell) || getDropOverIcon(dragObject, getCellLayout(this.mCurrentScreen)) != null;
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        // Starts outside any edge, so a drag that enters already inside an edge switches screens
        // on its first move.
        this.mInDragEdge = false;
    }

    @Override
    public void onDragOver(DragObject dragObject) {
        int[] location = new int[2];
        Launcher.getLauncher(getContext()).getDragController().getLocationInDragLayer(this, location);
        int x = dragObject.x - location[0];
        // Each edge zone is the outer tenth of the width: for a width of 1080, x below 108 or
        // above 972.
        int edge = getWidth() / 10;
        boolean inEdge = x < edge || x > getWidth() - edge;
        // A leftward edge on the first screen opens the assistant screen instead of snapping.
        // Either action fires only on the move that enters the edge, since mInDragEdge stays true
        // while the point stays there.
        if (inEdge && !this.mInDragEdge && x < edge && this.mCurrentScreen == 0) {
            Launcher.getLauncher(getContext()).onDragToAssistantScreen(dragObject);
        } else if (inEdge && !this.mInDragEdge) {
            // Snaps one screen toward the edge the drag point is in.
            snapToScreen(this.mCurrentScreen + (x < edge ? -1 : 1));
        }
        this.mInDragEdge = inEdge;
        // A folder is highlighted only when the span is not free. findDropCell runs again for the
        // outline so both use the current cell.
        setDragOverFolderIcon(findDropCell(dragObject, getCellLayout(this.mCurrentScreen), this.mTmpCell) ? null : getDropOverIcon(dragObject, getCellLayout(this.mCurrentScreen)), dragObject);
        showDragOutline(dragObject, findDropCell(dragObject, getCellLayout(this.mCurrentScreen), this.mTmpCell) ? this.mTmpCell : null);
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        // Clears the edge state, the folder highlight and the outline, so the next entry starts
        // fresh.
        this.mInDragEdge = false;
        setDragOverFolderIcon(null, dragObject);
        showDragOutline(dragObject, null);
    }

    /**
     * Either places the item in a free span on the current screen or falls back to dropping it on
     * the icon at that cell.
     */
    @Override
    public boolean onDrop(DragObject dragObject) {
        CellLayout cellLayout = getCellLayout(this.mCurrentScreen);
        setDragOverFolderIcon(null, dragObject);
        // With no free span, the drop goes to the icon or folder under the finger, and false is
        // returned when there is neither.
        if (!findDropCell(dragObject, cellLayout, this.mTmpCell)) {
            return dropOnIcon(dragObject, getDropOverIcon(dragObject, cellLayout));
        }
        ItemInfo info = dragObject.getDragInfo();
        View view = dragObject.getDragSourceView();
        // A view coming from another container or screen is added through AddIconRunnable with a
        // new cell record. A view already on this screen only gets new cell coordinates.
        if (view.getParent() != cellLayout) {
            // A dock icon is first taken out of the dock, since a view can have only one parent.
            if (dragObject.getDragSource() instanceof com.miui.home.launcher.hotseats.HotSeatsContent) ((IconContainer) dragObject.getDragSource()).removeItemIcon((ItemIcon) view);
            CellInfo cellInfo = new CellInfo();
            cellInfo.screenId = cellLayout.getScreenId();
            cellInfo.cellX = this.mTmpCell[0];
            cellInfo.cellY = this.mTmpCell[1];
            cellInfo.spanX = info.spanX;
            cellInfo.spanY = info.spanY;
            // Run at once rather than posted, so the view is placed before the pending view and
            // the animation target are set below.
            new AddIconRunnable(this, cellInfo, view).run();
        } else {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            lp.cellX = this.mTmpCell[0];
            lp.cellY = this.mTmpCell[1];
            view.requestLayout();
            // Only for widgets. The follow-up is posted, so it runs after the layout this move
            // requested.
            if (view instanceof LauncherWidgetView) post(new _$$Lambda$Workspace$XlyomVf3Pd6SMG2C_wNFRHAtfLc(this, info, (LauncherWidgetView) view, cellLayout));
        }
        // The view is recorded as pending and the drag view animates onto it;
        // FinishPendingRunnable is set as the drag view's removal callback.
        info.setPendingView(view);
        dragObject.getDragView().setAnimateTarget(view);
        dragObject.getDragView().setOnRemoveCallback(new FinishPendingRunnable(this, view, info));
        // Whichever branch placed the view, its row is updated now with the desktop container, the
        // screen id and the new cell.
        LauncherModel.moveItemInDatabase(getContext(), info, LauncherSettings.Favorites.CONTAINER_DESKTOP, cellLayout.getScreenId(), this.mTmpCell[0], this.mTmpCell[1]);
        return true;
    }

    @Override
    public void onDropCompleted() {
        requestLayout();
    }

    @Override
    public View getHitView() {
        return this;
    }

    /**
     * Dropped here: the source view is shown again if the item allows it, and a progress icon
     * resumes. Dropped in the dock: the view is taken off its CellLayout.
     */
    @Override
    public void onDragCompleted(DropTarget dropTarget, DragObject dragObject) {
        if (dropTarget == this) {
            if (dragObject.getDragInfo().canBeDrop()) dragObject.getDragSourceView().setVisibility(View.VISIBLE);
            if (dragObject.getDragSourceView() instanceof ProgressShortcutIcon) ((ProgressShortcutIcon) dragObject.getDragSourceView()).startAfterDrop();
        } else if (dropTarget instanceof com.miui.home.launcher.hotseats.HotSeatsContent && dragObject.getDragSourceView().getParent() instanceof CellLayout) {
            ((CellLayout) dragObject.getDragSourceView().getParent()).removeView(dragObject.getDragSourceView());
        }
    }

    @Override
    public void onDropBack(DragObject dragObject) {
        // A drag that ends without a drop shows the source view in place again.
        dragObject.getDragSourceView().setVisibility(View.VISIBLE);
    }

    /**
     * Its order decides the order in which autoFillAllScreens packs views.
     */
    private final java.util.ArrayList<ItemInfo> mReorganizeItems = new java.util.ArrayList<>();
    /**
     * Per-kind counters, reset at the start of autoFillAllScreens and raised through the static
     * accessors.
     */
    private int mReorganizeFolderCount;
    private int mReorganizeHybridCount;
    private int mReorganizeOtherCount;

    /**
     * Static accessors let helper classes read and change the reorganize state. The accessors
     * ending in 08 return the count as it was before adding one.
     */
    static java.util.ArrayList<ItemInfo> _access$1000(Workspace workspace) {
        return workspace.mReorganizeItems;
    }

    static int _access$1500(Workspace workspace) {
        return workspace.mReorganizeFolderCount;
    }

    static int _access$1508(Workspace workspace) {
        return workspace.mReorganizeFolderCount++;
    }

    static int _access$1600(Workspace workspace) {
        return workspace.mReorganizeHybridCount;
    }

    static int _access$1608(Workspace workspace) {
        return workspace.mReorganizeHybridCount++;
    }

    static int _access$1700(Workspace workspace) {
        return workspace.mReorganizeOtherCount;
    }

    static int _access$1708(Workspace workspace) {
        return workspace.mReorganizeOtherCount++;
    }

    /**
     * Gives helpers the launcher for this workspace's context.
     */
    static Launcher _access$200(Workspace workspace) {
        return Launcher.getLauncher(workspace.getContext());
    }

    /**
     * Only the current screen is compacted; without a layout the reorganize monitor is told of
     * failure and nothing moves.
     */
    public void autoFillCurrentScreen() {
        CellLayout cellLayout = getCellLayout(this.mCurrentScreen);
        if (cellLayout == null) {
            IconReorganizeMonitor.onReorganizeFail();
            return;
        }
        cellLayout.relayoutByOccupiedCells();
        IconReorganizeMonitor.onReorganizeFinished(getContext());
    }

    /**
     * Packs every item on every screen into free cells, starting from the first screen, in the
     * order AddItemConsumer builds. A new screen is started whenever the next span does not fit.
     * Occupancy is tracked in a fresh grid per screen instead of being read from the layouts, so
     * old positions never block new ones.
     */
    public void autoFillAllScreens() {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        for (int i = 0; i < getScreenCount(); i++) {
            // Every screen is expected to have a CellLayout here.
            views.addAll(getCellLayout(i).getChildrenInReadingOrder());
        }
        int screen = 0;
        // The grid is indexed [x][y], as findFreeCell expects.
        boolean[][] occupied = new boolean[DeviceConfig.getCellCountX()][DeviceConfig.getCellCountY()];
        this.mReorganizeFolderCount = 0;
        this.mReorganizeHybridCount = 0;
        this.mReorganizeOtherCount = 0;
        for (View view : views) new AddItemConsumer(this).accept((ItemInfo) view.getTag());
        // A view whose item is missing from mReorganizeItems gets index -1 and sorts before all
        // the others. The sort is stable, so those views keep their reading order.
        views.sort(java.util.Comparator.comparingInt(view -> this.mReorganizeItems.indexOf(view.getTag())));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            ItemInfo info = (ItemInfo) view.getTag();
            int[] cell = findFreeCell(occupied, info.spanX, info.spanY);
            // A span that fits nowhere on the current screen opens the next one. A span too big
            // even for an empty screen lands at (0, 0).
            if (cell == null) {
                screen++;
                occupied = new boolean[DeviceConfig.getCellCountX()][DeviceConfig.getCellCountY()];
                cell = findFreeCell(occupied, info.spanX, info.spanY);
                if (cell == null) {
                    cell = new int[2];
                }
            }
            // Marks the span's cells, clipped at the grid edge so that an oversized span placed at
            // (0, 0) stays in bounds.
            for (int dx = 0; dx < info.spanX && cell[0] + dx < occupied.length; dx++) {
                for (int dy = 0; dy < info.spanY && cell[1] + dy < occupied[0].length; dy++) {
                    occupied[cell[0] + dx][cell[1] + dy] = true;
                }
            }
            // An index past the last screen gets a new screen. insertNewScreen(int) picks an id
            // above all others, so the screen lands at the end.
            CellLayout target = screen < getScreenCount() ? getCellLayout(screen) : insertNewScreen(screen);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            lp.cellX = cell[0];
            lp.cellY = cell[1];
            // Only views that change screen are re-parented; the rest keep their parent and pick
            // up the new cell from their updated layout params.
            if (view.getParent() != target) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
                target.addView(view, lp);
            }
        }
        new ReorganizeCallback(this).accept(true);
    }

    /**
     * Scans rows from top to bottom, and each row from left to right, and returns the first
     * top-left cell whose whole span is free, or null. For example, on a 4 by 4 grid with (0,0)
     * and (1,0) taken, a 2 by 1 span gets {2, 0}. A span wider or taller than the grid never fits.
     */
    private static int[] findFreeCell(boolean[][] occupied, int spanX, int spanY) {
        for (int y = 0; y + spanY <= occupied[0].length; y++) {
            for (int x = 0; x + spanX <= occupied.length; x++) {
                boolean free = true;
                for (int dx = 0; dx < spanX && free; dx++) {
                    for (int dy = 0; dy < spanY && free; dy++) {
                        free = !occupied[x + dx][y + dy];
                    }
                }
                if (free) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    /**
     * Walks from the last screen down so removals do not shift the indexes still to visit. It
     * stops at one screen, so at least one always remains. The current index is then clamped to
     * the screens left.
     */
    public void checkAllScreensToSelfDelete() {
        for (int i = getScreenCount() - 1; i >= 0 && getScreenCount() > 1; i--) {
            if (getCellLayout(i).getChildCount() == 0) {
                removeViewAt(i);
            }
        }
        setCurrentScreen(Math.min(this.mCurrentScreen, getScreenCount() - 1));
    }

    /**
     * Product of the scale factors over the current pinch, restarted at 1 when a pinch begins.
     */
    private float mPinchScale = 1.0f;
    private final android.view.ScaleGestureDetector mScaleDetector = new android.view.ScaleGestureDetector(getContext(), new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(android.view.ScaleGestureDetector detector) {
            Workspace.this.mPinchScale = 1.0f;
            return true;
        }

        @Override
        public boolean onScale(android.view.ScaleGestureDetector detector) {
            Workspace.this.mPinchScale *= detector.getScaleFactor();
            return true;
        }

        @Override
        public void onScaleEnd(android.view.ScaleGestureDetector detector) {
            // A pinch in below 0.8 opens edit mode and a pinch out above 1.25 leaves it; smaller
            // pinches do nothing. The mode change is posted, so it runs outside the touch
            // dispatch.
            if (Workspace.this.mPinchScale < 0.8f && !isInNormalEditingMode()) {
                post(new PinchInRunnable(Workspace.this));
            } else if (Workspace.this.mPinchScale > 1.25f && isInNormalEditingMode()) {
                post(new PinchOutRunnable(Workspace.this));
            }
        }
    });

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Every event reaches the pinch detector and the current screen's long-click agent before
        // normal dispatch, so both see touches a child consumes.
        this.mScaleDetector.onTouchEvent(ev);
        if (getCurrentCellLayout() != null) getCurrentCellLayout().getOnLongClickAgent().onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isInNormalEditingMode() {
        return Launcher.getLauncher(getContext()).isInNormalEditing();
    }

    public CellScreen getCellScreen(int index) {
        return (CellScreen) getScreen(index);
    }

    public void setEditMode(boolean editMode) {
        // Leaving edit mode restores the saved screen transition type; -1 means none was saved.
        if (!editMode && this.mDefaultScreenTransitionType != -1) setScreenTransitionType(this.mDefaultScreenTransitionType);
        for (int i = 0; i < getScreenCount(); i++) {
            getCellScreen(i).setEditMode(editMode);
        }
        startNormalEditProgress(editMode);
    }

    /**
     * Creates a folder at the target's screen and cell and adds it to the database. It then
     * removes both icons from every screen, binds a folder icon, and adds both infos to it, target
     * first.
     */
    public FolderIcon createUserFolder(ShortcutInfo dragInfo, ShortcutIcon targetIcon) {
        ShortcutInfo targetInfo = (ShortcutInfo) targetIcon.getTag();
        Launcher launcher = Application.getLauncher();
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        folderInfo.screenId = targetInfo.screenId;
        folderInfo.cellX = targetInfo.cellX;
        folderInfo.cellY = targetInfo.cellY;
        LauncherModel.addItemToDatabase(launcher, folderInfo);
        for (int i = 0; i < getScreenCount(); i++) {
            CellLayout cellLayout = ((CellScreen) getScreen(i)).getCellLayout();
            for (int j = cellLayout.getChildCount() - 1; j >= 0; j--) {
                Object tag = cellLayout.getChildAt(j).getTag();
                // Tags are compared by identity with the two info objects. The loop walks from the
                // end so removals do not skip children.
                if (tag == targetInfo || tag == dragInfo) {
                    cellLayout.removeViewAt(j);
                }
            }
        }
        FolderIcon folderIcon = launcher.bindFolderIcon(folderInfo);
        folderIcon.addItemInfo(targetInfo);
        folderIcon.addItemInfo(dragInfo);
        return folderIcon;
    }

    /**
     * Returns the icon or folder, other than the dragged view, whose cell origin equals mTmpCell;
     * only shortcut drags can land on icons. mTmpCell must already hold the cell under the finger.
     */
    private View getDropOverIcon(DragObject dragObject, CellLayout cellLayout) {
        if (cellLayout == null || !(dragObject.getDragInfo() instanceof ShortcutInfo)) {
            return null;
        }
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            View child = cellLayout.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (child != dragObject.getDragSourceView() && lp.cellX == this.mTmpCell[0] && lp.cellY == this.mTmpCell[1] && (child instanceof FolderIcon || child instanceof ShortcutIcon)) {
                return child;
            }
        }
        return null;
    }

    /**
     * A folder takes the dragged view out of its parent and absorbs the item. A shortcut becomes a
     * new folder together with the dragged item. Anything else, including null, declines the drop.
     */
    private boolean dropOnIcon(DragObject dragObject, View target) {
        ShortcutInfo info = (ShortcutInfo) dragObject.getDragInfo();
        if (target instanceof FolderIcon) {
            View view = dragObject.getDragSourceView();
            ((android.view.ViewGroup) view.getParent()).removeView(view);
            ((FolderIcon) target).dropIconIntoFolderIcon(dragObject);
            return true;
        }
        if (target instanceof ShortcutIcon) {
            createUserFolder(info, (ShortcutIcon) target);
            return true;
        }
        return false;
    }

    /**
     * True from the first move that drives the overlay until the up or cancel that ends it, so
     * begin and end are each sent once.
     */
    private boolean mOverlayScrolling;

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        // The base scroll runs first, so the overlay and search-pull handlers see the scroll
        // position this event produced.
        boolean handled = super.onTouchEvent(ev);
        onOverlayScroll(ev);
        onSearchEdgePull(ev);
        return handled;
    }

    /** Dragging the first screen to the right pulls the minus-one screen in; the overlay decides where it settles. */
    private void onOverlayScroll(android.view.MotionEvent ev) {
        com.miui.home.launcher.overlay.LauncherOverlay overlay = Launcher.getLauncher(getContext()).getLauncherOverlay();
        int action = ev.getActionMasked();
        // Progress is how far the workspace is scrolled past the first screen's left edge, capped
        // at 1. For example, scrollX -540 on a width of 1080 gives 0.5.
        if (overlay != null && action == android.view.MotionEvent.ACTION_MOVE && getScrollX() < 0 && getWidth() > 0) {
            if (!this.mOverlayScrolling) {
                this.mOverlayScrolling = true;
                overlay.onScrollInteractionBegin();
            }
            overlay.onScrollChange(Math.min(1.0f, -getScrollX() / (float) getWidth()));
        } else if (this.mOverlayScrolling && (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
            // Reached only on up or cancel after a begin. The flag is cleared even when the
            // overlay is gone, though the end is then not sent.
            this.mOverlayScrolling = false;
            if (overlay != null) {
                overlay.onScrollInteractionEnd();
            }
        }
    }

    public boolean isIdInCurrentScreen(long screenId) {
        return getCurrentScreen() instanceof CellScreen && ((CellScreen) getCurrentScreen()).getCellLayout().getScreenId() == screenId;
    }

    /**
     * Groups every app icon on the screens by the lowest of its category ids, in reading order
     * across screens. Each group of two or more becomes a folder named after its category. Groups
     * are visited in ascending category id because the map is a TreeMap. When no folder is made,
     * the reorganize monitor is told of failure.
     */
    public void autoCategoryAllIcons() {
        android.content.ContentResolver resolver = getContext().getContentResolver();
        java.util.TreeMap<Integer, java.util.ArrayList<ShortcutIcon>> groups = new java.util.TreeMap<>();
        for (int i = 0; i < getScreenCount(); i++) {
            for (View view : getCellLayout(i).getChildrenInReadingOrder()) {
                // Only application items count; other item types, and apps without a category,
                // stay where they are.
                if (view instanceof ShortcutIcon && ((ItemInfo) view.getTag()).itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                    java.util.HashSet<Integer> categories = LauncherCategory.Repository.getAppCategory(resolver, ((ShortcutInfo) view.getTag()).getPackageName());
                    if (!categories.isEmpty()) {
                        groups.computeIfAbsent(java.util.Collections.min(categories), key -> new java.util.ArrayList<>()).add((ShortcutIcon) view);
                    }
                }
            }
        }
        java.util.HashMap<Integer, String> names = new java.util.HashMap<>();
        for (com.miui.home.launcher.allapps.category.CategoryInfo category : LauncherCategory.Category.getAllCategory(resolver)) {
            names.put(category.getCategoryId(), category.getCategoryName());
        }
        int folderCount = 0;
        for (java.util.Map.Entry<Integer, java.util.ArrayList<ShortcutIcon>> group : groups.entrySet()) {
            java.util.ArrayList<ShortcutIcon> icons = group.getValue();
            if (icons.size() < 2) {
                continue;
            }
            // The first icon in reading order is the target, so the folder takes its cell, and the
            // second icon is merged in with it.
            FolderIcon folderIcon = createUserFolder((ShortcutInfo) icons.get(1).getTag(), icons.get(0));
            // Icons from the third on are each taken off their screen before their info joins the
            // folder.
            for (int i = 2; i < icons.size(); i++) {
                ((android.view.ViewGroup) icons.get(i).getParent()).removeView(icons.get(i));
                folderIcon.addItemInfo((ShortcutInfo) icons.get(i).getTag());
            }
            // A category with no name leaves the folder's default title.
            if (names.get(group.getKey()) != null) {
                ((FolderInfo) folderIcon.getTag()).setTitle(names.get(group.getKey()), getContext());
            }
            folderCount++;
        }
        if (folderCount == 0) {
            IconReorganizeMonitor.onReorganizeFail();
            return;
        }
        new ReorganizeCallback(this).accept(true);
    }

    /**
     * Chosen once, at construction. On a fold's large screen the fold mediator is used, and
     * getCurrentAllScreenID checks for that type.
     */
    public final com.miui.home.launcher.common.CurrentIndexMediatorImpl mCurrentIndexMediator = Application.getInstance().isInFoldLargeScreen() ? new com.miui.home.launcher.common.CurrentIndexMediatorFoldImpl(this) : new com.miui.home.launcher.common.CurrentIndexMediatorImpl(this);

    @Override
    public int getVisibleRange() {
        // Two screens side by side on a fold's large screen, otherwise one.
        return Application.getInstance().isInFoldLargeScreen() ? 2 : 1;
    }

    public long getScreenIdByIndex(int index) {
        return getCellLayout(index).getScreenId();
    }

    @Override
    public void setCurrentScreen(int index) {
        super.setCurrentScreen(index);
        // Every index change, whether set or snapped, is passed to the mediator after the base
        // class has updated mCurrentScreen.
        this.mCurrentIndexMediator.updateIndex(this.mCurrentScreen, false);
    }

    @Override
    public void snapToScreen(int index) {
        // Runs before the snap, while mCurrentScreen is still the screen being left.
        startFoldEditSwitchScreenAnim(index);
        super.snapToScreen(index);
        this.mCurrentIndexMediator.updateIndex(this.mCurrentScreen, false);
    }

    /**
     * Both effects are created fresh on each down and kept after up, so dispatchDraw can keep
     * drawing their release.
     */
    private com.miui.home.launcher.search.SearchEdgeEffect mTopSearchEdgeEffect;
    private com.miui.home.launcher.search.SearchEdgeEffect mBottomSearchEdgeEffect;
    private android.view.VelocityTracker mSearchEdgeVelocityTracker;
    private float mSearchEdgeDownX;
    private float mSearchEdgeDownY;
    private float mSearchEdgeLastY;
    private boolean mSearchEdgePulling;

    // a vertical pull on the home screen shows the search icon at the top (pull-down search) or bottom
    // edge (the content centre); released far or fast enough it opens that search
    private void onSearchEdgePull(android.view.MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                this.mTopSearchEdgeEffect = GlobalSearchUtil.isPullDownGestureGlobalSearch() ? com.miui.home.launcher.search.SearchEdgeEffect.Type.GLOBAL_SEARCH.createEdgeEffect(getContext(), com.miui.home.launcher.search.SearchEdgeEffect.TOP, 0, 0) : null;
                this.mBottomSearchEdgeEffect = miuix.os.Build.IS_MMETMA_LAUNCHER ? com.miui.home.launcher.search.SearchEdgeEffect.Type.CONTENT_SEARCH.createEdgeEffect(getContext(), com.miui.home.launcher.search.SearchEdgeEffect.BOTTOM, 0, getHeight()) : null;
                this.mSearchEdgeDownX = ev.getX();
                this.mSearchEdgeDownY = ev.getY();
                this.mSearchEdgeLastY = ev.getY();
                this.mSearchEdgePulling = false;
                this.mSearchEdgeVelocityTracker = android.view.VelocityTracker.obtain();
                this.mSearchEdgeVelocityTracker.addMovement(ev);
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                if (this.mSearchEdgeVelocityTracker == null) {
                    break;
                }
                this.mSearchEdgeVelocityTracker.addMovement(ev);
                float dy = Math.abs(ev.getY() - this.mSearchEdgeDownY);
                // A pull starts once vertical travel passes the touch slop and exceeds horizontal
                // travel, so horizontal page swipes never start one. Once started, it stays on
                // until up.
                if (!this.mSearchEdgePulling && dy > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop() && dy > Math.abs(ev.getX() - this.mSearchEdgeDownX)) {
                    this.mSearchEdgePulling = true;
                }
                if (this.mSearchEdgePulling) {
                    // Moving below the down point feeds the top effect; moving above it feeds the
                    // bottom one. Each move passes only the change since the previous event: y 120
                    // then 150 gives 30.
                    com.miui.home.launcher.search.SearchEdgeEffect effect = ev.getY() > this.mSearchEdgeDownY ? this.mTopSearchEdgeEffect : this.mBottomSearchEdgeEffect;
                    if (effect != null) {
                        effect.onPull(ev.getY() - this.mSearchEdgeLastY);
                        invalidate();
                    }
                }
                this.mSearchEdgeLastY = ev.getY();
                break;
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_CANCEL:
                if (this.mSearchEdgeVelocityTracker == null) {
                    break;
                }
                this.mSearchEdgeVelocityTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second. A cancel releases both effects with zero.
                int velocity = ev.getActionMasked() == android.view.MotionEvent.ACTION_CANCEL ? 0 : (int) this.mSearchEdgeVelocityTracker.getYVelocity();
                if (this.mTopSearchEdgeEffect != null) {
                    this.mTopSearchEdgeEffect.onRelease(velocity);
                }
                if (this.mBottomSearchEdgeEffect != null) {
                    this.mBottomSearchEdgeEffect.onRelease(velocity);
                }
                // The tracker is recycled and cleared, so later moves are ignored until the next
                // down.
                this.mSearchEdgeVelocityTracker.recycle();
                this.mSearchEdgeVelocityTracker = null;
                invalidate();
                break;
        }
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mTopSearchEdgeEffect != null || this.mBottomSearchEdgeEffect != null) {
            canvas.save();
            // The canvas is shifted by the scroll so the effects stay fixed to the visible area
            // rather than to the first screen.
            canvas.translate(getScrollX(), 0);
            if (this.mTopSearchEdgeEffect != null) {
                this.mTopSearchEdgeEffect.draw(canvas, getWidth(), getHeight());
            }
            if (this.mBottomSearchEdgeEffect != null) {
                this.mBottomSearchEdgeEffect.draw(canvas, getWidth(), getHeight());
            }
            canvas.restore();
        }
    }

    public static float getScreenScaleRatio() {
        // Reading the fraction with base 1 gives the plain ratio, so 80% gives 0.8.
        return Application.getInstance().getResources().getFraction(R.fraction.workspace_edit_mode_scale, 1, 1);
    }

    public int getScreenIndexById(long screenId) {
        for (int i = 0; i < getScreenCount(); i++) {
            if (getCellLayout(i) != null && getCellLayout(i).getScreenId() == screenId) {
                return i;
            }
        }
        // -1 when no screen has the id.
        return -1;
    }

    public int getDefaultScreenIndex() {
        // A saved id that is missing or matches no screen falls back to the first screen.
        int index = getScreenIndexById(com.miui.home.launcher.common.PreferenceUtils.getLong(getContext(), "pref_default_screen", -1));
        return index == -1 ? 0 : index;
    }

    public boolean isScrolling() {
        return isScrollingOrSlidingState();
    }

    public void snapToScreen(CellScreen cellScreen) {
        for (int i = 0; i < getScreenCount(); i++) {
            if (getScreen(i) == cellScreen) {
                snapToScreen(i);
                return;
            }
        }
    }

    public String getDropAnnounceForAccessibility(DragObject dragObject) {
        // Announces the one-based number of the item's screen; an id on no screen gives 0.
        return getResources().getString(R.string.place_in, Integer.valueOf(getScreenIndexById(dragObject.getDragInfo().screenId) + 1));
    }

    // a resizable widget dropped back on its own screen while editing gets its resize frame
    public void _lambda$checkAppWidgetResizeFrameWhenDropOnOriginScreen$3$Workspace(ItemInfo itemInfo, LauncherWidgetView widgetView, CellLayout cellLayout) {
        Launcher launcher = Launcher.getLauncher(getContext());
        // Needs edit mode, a resize controller, and a widget that can be resized in at least one
        // direction.
        if (launcher.isInEditing() && launcher.getWidgetResizeDragController() != null && widgetView.getAppWidgetInfo() != null
                && widgetView.getAppWidgetInfo().resizeMode != android.appwidget.AppWidgetProviderInfo.RESIZE_NONE) {
            launcher.getWidgetResizeDragController().addResizeFrame(itemInfo, widgetView, cellLayout);
        }
    }

    public boolean isTouchStateNotInScroll() {
        return !isScrollingOrSlidingState();
    }

    // ends the touch in progress as a cancel, so a scroll settles on a screen
    public void finishCurrentGesture() {
        // A synthetic cancel at (0, 0) goes through onTouchEvent, so the overlay and search-pull
        // handlers also see the gesture end.
        android.view.MotionEvent cancel = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0);
        onTouchEvent(cancel);
        cancel.recycle();
    }

    // the app icons of the screens shown now
    public java.util.List<ShortcutIcon> getCurrentShowShortcutIcons() {
        java.util.List<ShortcutIcon> icons = new java.util.ArrayList<>();
        // Covers the current screen and, on a fold's large screen, the one beside it, stopping at
        // the last screen.
        for (int i = this.mCurrentScreen; i < Math.min(getScreenCount(), this.mCurrentScreen + getVisibleRange()); i++) {
            CellLayout cellLayout = getCellLayout(i);
            for (int j = 0; cellLayout != null && j < cellLayout.getChildCount(); j++) {
                if (cellLayout.getChildAt(j) instanceof ShortcutIcon) {
                    icons.add((ShortcutIcon) cellLayout.getChildAt(j));
                }
            }
        }
        return icons;
    }

    public CellLayout getCurrentCellLayout() {
        return getCellLayout(this.mCurrentScreen);
    }

    public long getCurrentScreenId() {
        CellLayout cellLayout = getCurrentCellLayout();
        return cellLayout == null ? -1 : cellLayout.getScreenId();
    }

    public java.util.List<Long> getCurrentAllScreenID() {
        // Only the fold mediator knows the paired screen. Otherwise the list holds just the
        // current id, which is -1 when there is no screen.
        if (this.mCurrentIndexMediator instanceof com.miui.home.launcher.common.CurrentIndexMediatorFoldImpl) {
            return ((com.miui.home.launcher.common.CurrentIndexMediatorFoldImpl) this.mCurrentIndexMediator).getCurrentAllScreenID();
        }
        return java.util.Collections.singletonList(getCurrentScreenId());
    }

    // the edit mode a pinch opens, for a pinch the workspace itself did not see
    public void enterNormalEditingByGesture() {
        new PinchInRunnable(this).run();
    }

    // the icons of these shortcuts leave the home screens
    public void removeShortcuts(java.util.List<ShortcutInfo> shortcuts) {
        for (ShortcutInfo info : shortcuts) {
            // findViewWithTag matches the tag by equals across the whole tree; only views held
            // directly by a CellLayout are removed.
            View view = findViewWithTag(info);
            if (view != null && view.getParent() instanceof CellLayout) {
                ((CellLayout) view.getParent()).removeView(view);
            }
        }
    }

    private com.miui.home.launcher.anim.FoldEditSwitchScreenAnim mFoldEditSwitchScreenAnim;

    // edit mode on a fold's large screen: the pair of screens being left fades out as it scrolls away
    private void startFoldEditSwitchScreenAnim(int index) {
        // The target is clamped to the screen range and rounded down to the start of its group: on
        // a fold with range 2, index 5 becomes 4. Nothing plays when that group is the current
        // one, outside the fold's large screen, or outside edit mode.
        int to = Math.max(0, Math.min(index, getScreenCount() - 1));
        to -= to % getVisibleRange();
        if (to == this.mCurrentScreen || !Application.getInstance().isInFoldLargeScreen() || !Launcher.getLauncher(getContext()).isInEditing()) {
            return;
        }
        if (this.mFoldEditSwitchScreenAnim == null) {
            this.mFoldEditSwitchScreenAnim = new com.miui.home.launcher.anim.FoldEditSwitchScreenAnim(this);
        }
        this.mFoldEditSwitchScreenAnim.startFoldSwitchScreenAnimOut(this.mCurrentScreen);
    }
    private FolderIcon mDragOverFolderIcon;

    // the folder under the dragged icon shows that it would take it
    private void setDragOverFolderIcon(View icon, DragObject dragObject) {
        FolderIcon folderIcon = icon instanceof FolderIcon ? (FolderIcon) icon : null;
        // Staying on the same folder, or still on none, changes nothing, so enter and exit are
        // sent only on a change. A shortcut under the finger counts as none.
        if (folderIcon == this.mDragOverFolderIcon) {
            return;
        }
        if (this.mDragOverFolderIcon != null) {
            this.mDragOverFolderIcon.onDragExit(dragObject);
        }
        this.mDragOverFolderIcon = folderIcon;
        if (folderIcon != null) {
            folderIcon.onDragEnter(dragObject);
        }
    }

    // the home screen keeps one screen even with nothing on it (all items in the dock)
    public void ensureDefaultScreen() {
        // When the workspace is empty, the first screen gets id 0.
        if (getScreenCount() == 0) {
            insertNewScreen(0L);
        }
    }

    // only the current screen shows the outline, at the free cell under the finger
    private void showDragOutline(DragObject dragObject, int[] cell) {
        for (int i = 0; i < getScreenCount(); i++) {
            if (getCellLayout(i) != null) {
                getCellLayout(i).setCellBackgroundImage(dragObject, i == this.mCurrentScreen ? cell : null);
            }
        }
    }

    /**
     * Both handlers are registered on the event bus while attached and unregistered on detach.
     */
    private final CancelEmptySpaceLongClickHandler mCancelEmptySpaceLongClickHandler = new CancelEmptySpaceLongClickHandler(this);
    private final EditModeItemClickedHandler mEditModeItemClickedHandler = new EditModeItemClickedHandler(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().register(this.mCancelEmptySpaceLongClickHandler);
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().register(this.mEditModeItemClickedHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().unregister(this.mCancelEmptySpaceLongClickHandler);
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().unregister(this.mEditModeItemClickedHandler);
    }

    /**
     * Assumes there is a current screen.
     */
    static OnLongClickAgent _access$1800(Workspace workspace) {
        return workspace.getCurrentCellLayout().getOnLongClickAgent();
    }

    // while items are checked in edit mode, an empty screen waits at the end to take them
    static boolean _access$600(Workspace workspace) {
        return workspace.isInNormalEditingMode() && com.miui.home.launcher.multiselect.MultiSelectMonitor.getMonitor().getCheckedShortcutInfos().length > 0
                && workspace.getScreenCount() > 0 && workspace.getCellLayout(workspace.getScreenCount() - 1).getChildCount() > 0;
    }

    static boolean _access$700(Workspace workspace) {
        // True with nothing checked, more than one screen, and an empty last screen.
        return com.miui.home.launcher.multiselect.MultiSelectMonitor.getMonitor().getCheckedShortcutInfos().length == 0
                && workspace.getScreenCount() > 1 && workspace.getCellLayout(workspace.getScreenCount() - 1).getChildCount() == 0;
    }

    static void _access$800(Workspace workspace) {
        // Removes the last screen and clamps the current index so it stays valid.
        workspace.removeViewAt(workspace.getScreenCount() - 1);
        workspace.setCurrentScreen(Math.min(workspace.mCurrentScreen, workspace.getScreenCount() - 1));
    }

    // a new empty screen under an id no screen has; screens stand in id order, so it joins at the end, the index callers give
    public CellLayout insertNewScreen(int index) {
        // Ids start at 0 and go one above the highest present: ids 0, 4 and 2 give 5.
        long screenId = 0;
        for (int i = 0; i < getScreenCount(); i++) {
            screenId = Math.max(screenId, getScreenIdByIndex(i) + 1);
        }
        return insertNewScreen(screenId);
    }

    // from Android S a window that comes back loses its blur-behind: the launcher's ratio is put back
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Posted, so it runs after the window is visible again.
            post(new RestoreBlurRunnable(this));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        SuperDraglayer dragLayer = Launcher.getLauncher(getContext()).getDragLayer();
        if (dragLayer != null) {
            // One runnable is reused: any earlier post is removed and it is posted again for the
            // next animation frame, so many scroll changes in one frame cause at most one
            // wallpaper update.
            if (this.mWallpaperOffsetRunnable == null) {
                this.mWallpaperOffsetRunnable = new WallpaperOffsetRunnable(dragLayer);
            }
            dragLayer.removeCallbacks(this.mWallpaperOffsetRunnable);
            dragLayer.postOnAnimation(this.mWallpaperOffsetRunnable);
        }
    }

    private WallpaperOffsetRunnable mWallpaperOffsetRunnable;

    /**
     * -1 until set through _access$2002; setEditMode restores it only when a value has been saved.
     */
    private int mDefaultScreenTransitionType = -1;
    final LoadingFinishHandler mLoadingFinishHandler = new LoadingFinishHandler(this);

    static int _access$2002(Workspace workspace, int type) {
        workspace.mDefaultScreenTransitionType = type;
        return type;
    }

    public boolean isDefaultScreen(long screenId) {
        // Compares screen indexes. An id on no screen gives -1 and is never the default.
        return getScreenIndexById(screenId) == getDefaultScreenIndex();
    }

    private com.miui.home.launcher.animate.SpringAnimator mNormalEditProgressAnimator;
    private float mNormalEditProgress;

    // the screens' edit background fades in and out with the edit-mode progress
    private void startNormalEditProgress(boolean editMode) {
        // A running spring is cancelled and the new one starts from the current progress, so
        // reversing halfway does not jump.
        if (this.mNormalEditProgressAnimator != null) {
            this.mNormalEditProgressAnimator.cancel();
        }
        // The spring moves progress toward 1 for edit mode and toward 0 when leaving it.
        this.mNormalEditProgressAnimator = new com.miui.home.launcher.animate.SpringAnimator(0.99f, 0.35f, this.mNormalEditProgress, editMode ? 1.0f : 0.0f);
        this.mNormalEditProgressAnimator.setUpdateListener(new _$$Lambda$q_9VB7eHFqjDmt6ItcKvkIqq8Hw(this));
        this.mNormalEditProgressAnimator.start();
    }

    public void updateNormalEditProgress(float progress) {
        this.mNormalEditProgress = progress;
        // The screens are collected into a list first, then each gets the same progress value.
        java.util.ArrayList<CellScreen> screens = new java.util.ArrayList<>();
        for (int i = 0; i < getScreenCount(); i++) {
            screens.add(getCellScreen(i));
        }
        screens.forEach(new _$$Lambda$Workspace$FlHuicmGB689iUpfyVI_DQqOYgk(progress));
    }

    static void _lambda$updateNormalEditProgress$2(float progress, CellScreen cellScreen) {
        // The edit background is set the first time progress rises above 0 in edit mode; after
        // that it stays and fades with the progress.
        if (cellScreen.getBackground() == null && progress > 0.0f && Launcher.getLauncher(cellScreen.getContext()).isInEditing()) {
            cellScreen.setBackgroundResource(R.drawable.cell_screen_edit_bg);
        }
        if (cellScreen.getBackground() != null) {
            // Progress is clamped to 0..1 and scaled to an alpha of 0..255, so 0.5 gives 128.
            // mutate keeps the alpha change from reaching other users of the same drawable.
            cellScreen.getBackground().mutate().setAlpha(Math.round(Math.max(0.0f, Math.min(1.0f, progress)) * 255));
        }
    }
}

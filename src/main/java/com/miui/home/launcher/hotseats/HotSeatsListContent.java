/*
 * A RecyclerView-based hotseat dock that shows pinned items next to recommended recent apps and
 * acts as both drag source and drop target. Item data lives in a HotSeatsList that feeds the
 * adapter, and a recents provider builds recommendations from the current items plus any item
 * being dragged in, added or removed. Drags set an outline placeholder that follows the pointer,
 * and a drop replaces it with the real item. Any change to the item list is saved through the
 * owning HotSeats. setupViews must run before drag, drop, load or long-click handling, since those
 * paths dereference mHotSeats.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.DragController;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DropTarget;
import com.miui.home.launcher.FolderIcon;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.PairShortcutIcon;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.allapps.AllAppsContainerView;
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawableUtils;
import com.miui.home.launcher.hybrid.HybridController;
import com.miui.home.launcher.shortcuts.ShortcutMenuManager;
import com.miui.home.library.animator.MiuiDefaultItemAnimator;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.home.recents.util.Utilities;
import com.miui.launcher.sosc.interfaces.SoscingView;
import com.miui.launcher.sosc.module.SoscEvent;
import com.miui.launcher.utils.MamlUtils;
import com.miui.maml.FancyDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HotSeatsListContent extends RecyclerView implements
        View.OnLongClickListener,
        WallpaperUtils.WallpaperColorChangedListener,
        HotSeatsContent,
        SoscingView {
    /**
     * Scratch rectangle shared by all instances; findInsertPosition overwrites it on every call.
     */
    private static final Rect RECT = new Rect();
    private final HotSeatsListContentAdapter mAdapter;
    private final Launcher mLauncher;
    private final HotSeatsListRecentsAppProvider mRecentsProvider;
    private final HotSeatsList mSeatsList;
    /**
     * Null until setupViews is called.
     */
    private HotSeats mHotSeats;
    /**
     * Item that entered the dock during a drag, counted in the list given to the recents provider
     * while not yet placed.
     */
    private ItemInfo mDraggingEnterItem = null;
    /**
     * Item whose drag started inside this dock; changes caused by it do not trigger a
     * recommendation refresh.
     */
    private ItemInfo mInnerDraggingItem = null;
    /**
     * Non-null only around the refresh request in addItemIcon, so the provider sees the item only
     * if it reads the list during that call.
     */
    private ItemInfo mPendingAddItem = null;
    /**
     * Non-null only around the refresh request in removeItemIcon; the provider sees the item
     * excluded only if it reads the list during that call.
     */
    private ItemInfo mPendingRemoveItem = null;
    private final HotSeatsListContentFoldLayoutManager mLayoutManager;

    public HotSeatsListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touches are not split among children, so a second finger cannot start input on another
        // icon while one is held.
        this.setMotionEventSplittingEnabled(false);
        this.mLauncher = Launcher.getLauncher(this);
        // The provider gets the list through this method reference, so it always reads the live
        // state, including drag and pending items.
        this.mRecentsProvider = new HotSeatsListRecentsAppProvider(this::getHotSeatsItemsIncludeDragging);
        this.mSeatsList = new HotSeatsList(context, this.mRecentsProvider, () -> this.mLauncher.isUserActive());
        // Adapter and HotSeatsList refer to each other; the list must receive the adapter before
        // data changes can reach the view.
        this.mAdapter = new HotSeatsListContentAdapter(this.mLauncher, this.mSeatsList, this);
        this.mSeatsList.setAdapter(this.mAdapter);
        this.setAdapter(this.mAdapter);
        // Fold devices use the fold layout manager, all others the pad one; the chosen manager
        // also supplies the item decoration.
        if (DeviceConfig.isFoldDevice()) {
            this.mLayoutManager = new HotSeatsListContentFoldLayoutManager(context, this, this.mAdapter);
        } else {
            this.mLayoutManager = new HotSeatsListContentPadLayoutManager(context, this, this.mAdapter);
        }
        this.setLayoutManager(this.mLayoutManager);
        this.addItemDecoration(this.mLayoutManager.getDecoration());
        this.setItemAnimator(new MiuiDefaultItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = this.getItemAnimator();
        if (itemAnimator != null) {
            // Durations in milliseconds for item moves and content changes.
            itemAnimator.setMoveDuration(200);
            itemAnimator.setChangeDuration(150);
        }
        // A pool limit of zero for these view types keeps no detached views of them, so each new
        // binding inflates a fresh view.
        this.getRecycledViewPool().setMaxRecycledViews(128, 0);
        this.getRecycledViewPool().setMaxRecycledViews(256, 0);
        this.getRecycledViewPool().setMaxRecycledViews(32, 0);
        this.getRecycledViewPool().setMaxRecycledViews(16, 0);
        this.getRecycledViewPool().setMaxRecycledViews(4, 0);
        this.getRecycledViewPool().setMaxRecycledViews(8, 0);
    }

    /**
     * Maps a drag x coordinate to a slot index by measuring the first item's scaled width. The
     * offset from the leading edge (right in RTL, left otherwise) is divided by that width and
     * clamped to 0..itemCount. Example: scaled left 100, width 80, dragX 300 gives x 200, 200/80 =
     * 2, slot 2. With no items, or a first view that is not a FlexboxItemContainer, the slot is 0.
     */
    private int findInsertPosition(int dragX) {
        int position = 0;
        if (this.mLayoutManager.getItemCount() != 0) {
            View tmp = this.mLayoutManager.findViewByPosition(0);
            if (tmp instanceof FlexboxItemContainer) {
                RECT.setEmpty();
                this.offsetDescendantRectToMyCoords(tmp, RECT);
                RECT.right = RECT.left + tmp.getWidth();
                RECT.bottom = RECT.top + tmp.getHeight();
                // Scaling matches the on-screen size while the container is animating, so the slot
                // boundaries follow what the user sees.
                Utilities.scaleRectAboutCenter(RECT, ((FlexboxItemContainer) tmp).getTargetScale());
                int x;
                if (com.miui.home.launcher.common.Utilities.isRtl(this.getResources())) {
                    x = RECT.right - dragX;
                } else {
                    x = dragX - RECT.left;
                }
                // Integer division floors a positive offset; a negative offset left of the first
                // item truncates toward zero and the clamp keeps it at 0.
                position = com.miui.home.launcher.common.Utilities.boundToRange(x / RECT.width(), 0, this.mLayoutManager.getItemCount());
            }
        }
        // fall back to a neighbouring slot that accepts drops
        if (!this.mAdapter.canDropOver(position)) {
            // The slot before is tried before the one after; if neither accepts, the original
            // position is returned unchanged.
            if (this.mAdapter.canDropOver(position - 1)) {
                position--;
            } else if (this.mAdapter.canDropOver(position + 1)) {
                position++;
            }
        }
        return position;
    }

    private void layoutImmediately() {
        Launcher.performLayoutNow(this);
    }

    /**
     * Called on both enter and over: the first call inserts the outline placeholder at the
     * computed slot, and later calls move it.
     */
    private void onDrag(DragObject dragObject) {
        if (com.miui.home.launcher.common.Utilities.isDragDisable()) {
            return;
        }
        int position = this.findInsertPosition(dragObject.x);
        if (position < 0) {
            return;
        }
        if (this.mSeatsList.hasOutlineItem()) {
            this.mSeatsList.updateOutlineItem(position);
        } else {
            this.mSeatsList.addOutlineItem(dragObject.getOutline(), position);
        }
    }

    /**
     * Re-binds each visible child's folder or shortcut to its tagged info; pair icons are skipped
     * and untagged icons are left alone. Each child is assumed to be a FlexboxItemContainer
     * holding the icon at index 0.
     */
    private void rebindIcons() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = ((FlexboxItemContainer) this.getChildAt(i)).getChildAt(0);
            if (!(v instanceof PairShortcutIcon)) {
                if (v instanceof FolderIcon) {
                    FolderIcon f = (FolderIcon) v;
                    FolderInfo fi = (FolderInfo) f.getTag();
                    if (fi != null) {
                        f.rebindInfo(fi, (ViewGroup) f.getParent());
                    }
                } else if (v instanceof ShortcutIcon) {
                    ShortcutIcon s = (ShortcutIcon) v;
                    ShortcutInfo si = (ShortcutInfo) s.getTag();
                    if (si != null) {
                        s.bindShortcutInfo(this.mLauncher, si, (ViewGroup) s.getParent());
                    }
                }
            }
        }
    }

    private void requestUpdateRecommendTasksWhenItemsChange(ItemInfo item) {
        // A drag that began in this dock only moves an existing item, so no refresh is requested
        // for it.
        if (this.mInnerDraggingItem == item) {
            return;
        }
        this.mRecentsProvider.requestUpdateRecommendTasks();
    }

    /**
     * A recommended item is swapped for the first installed app info of its target package, so the
     * dock stores a normal app shortcut; without a component or a match, the dragged info is used
     * as is.
     */
    private ItemInfo resolveRightfulItemInfo(DragObject dragObject) {
        ItemInfo originInfo = dragObject.getDragInfo();
        if (originInfo.isInHotseatRecommend() && originInfo.getTargetComponent() != null) {
            ShortcutInfo info = this.mLauncher.getFirstAppInfo(originInfo.getTargetComponent().getPackageName(), false);
            if (info != null) {
                return info;
            }
            return originInfo;
        }
        return originInfo;
    }

    @Override // com.miui.home.launcher.DropTarget
    public boolean acceptDrop(DragObject dragObject) {
        // Drops are refused while loading, when full, for the action code the long-click comment
        // marks as not addable, or for items the content does not accept.
        if (this.mHotSeats.isLoading()) {
            return false;
        }
        if (this.isSeatsFull()) {
            return false;
        }
        if (dragObject.dragAction == 6 || !this.acceptItem(dragObject.getDragInfo())) {
            return false;
        }
        return true;
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public View addItemIcon(ItemInfo item, int index, boolean animateIcon) {
        // Published only for the refresh call, then cleared before the item actually joins the
        // list.
        this.mPendingAddItem = item;
        this.requestUpdateRecommendTasksWhenItemsChange(item);
        this.mPendingAddItem = null;
        item.cellX = index;
        this.mSeatsList.addItemInfo(item);
        // Forcing layout now binds the new item so findViewWithTag can find it; null comes back if
        // no view carries the tag.
        this.layoutImmediately();
        return this.findViewWithTag(item);
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void finishLoading() {
        // Saves the loaded list before updating recommendations, so recommendations follow the
        // stored seats.
        this.mHotSeats.saveSeats(this.mSeatsList.getItemInfoList());
        this.mSeatsList.onRecommendUpdate();
    }

    public List<ShortcutIcon> getAllItemList() {
        List<ShortcutIcon> icons = new ArrayList<>();
        for (int i = 0; i < this.getChildCount(); i++) {
            ShortcutIcon shortcutIcon = null;
            ShortcutInfo shortcutInfo = null;
            View childAt = ((FlexboxItemContainer) this.getChildAt(i)).getChildAt(0);
            if (childAt instanceof ShortcutIcon) {
                shortcutIcon = (ShortcutIcon) childAt;
                shortcutInfo = shortcutIcon.getShortcutInfo();
            }
            // Only shortcut icons whose info has container -102 are kept; folders, pair icons and
            // other containers are skipped.
            if (!(shortcutIcon == null || shortcutInfo == null || shortcutInfo.container != -102)) {
                icons.add(shortcutIcon);
            }
        }
        return icons;
    }

    public List<ShortcutIcon> getCurrentShowShortcutIcons() {
        return LayerAdaptiveIconDrawableUtils.getAllShortcutIconsFromParent(this);
    }

    @Override // com.miui.home.launcher.DropTarget
    public View getHitView() {
        return this;
    }

    /**
     * Returns a copy: the dragged-in and pending-add items are appended and the pending-remove
     * item is taken out. List.remove drops only its first equal occurrence.
     */
    List<ItemInfo> getHotSeatsItemsIncludeDragging() {
        List<ItemInfo> items = new ArrayList<>(this.mSeatsList.getItemInfoList());
        if (this.mDraggingEnterItem != null) {
            items.add(this.mDraggingEnterItem);
        }
        if (this.mPendingAddItem != null) {
            items.add(this.mPendingAddItem);
        }
        if (this.mPendingRemoveItem != null) {
            items.remove(this.mPendingRemoveItem);
        }
        return items;
    }

    public List<ItemInfo> getItemInfoList() {
        return this.mSeatsList.getItemInfoList();
    }

    @Override // com.miui.home.launcher.DropTarget
    public DropTarget.OnDropAnnounce getOnDropAnnounce() {
        return this.mHotSeats;
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public List<View> getUserPresentAnimationChildList() {
        List<View> items = new ArrayList();
        for (int i = 0; i < this.getChildCount(); i++) {
            items.add(this.getChildAt(i));
        }
        return items;
    }

    public boolean isIconNotFindOrRemoved(View tmpIcon) {
        if (tmpIcon == null) {
            return true;
        }
        // The icon's parent is the item container directly under this RecyclerView, so its layout
        // params report whether the adapter has marked that item removed.
        return ((RecyclerView.LayoutParams) ((View) tmpIcon.getParent()).getLayoutParams()).isItemRemoved();
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public boolean isSeatsFull() {
        return this.mSeatsList.isFull();
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void keepDataConsistent(List<ItemInfo> itemInfoList) {
        // The search icon and recommendations are refreshed even when the list is null; only the
        // icon update and rebind need a list.
        this.refreshSearchIcon();
        if (itemInfoList != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("HotSeats ListView addItemList size: ");
            sb.append(itemInfoList.size());
            Log.d("Launcher.HotSeatsListContent", sb.toString());
            this.mSeatsList.updateItemIcons(itemInfoList);
            this.rebindIcons();
        }
        this.onConfigChangeUpdateRecommend();
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mRecentsProvider.onAttachedToWindow();
    }

    public void onConfigChangeUpdateRecommend() {
        this.mRecentsProvider.handleUpdateRecommendTasks(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mRecentsProvider.onDetachedFromWindow();
    }

    @Override // com.miui.home.launcher.DragSource
    public void onDragCompleted(DropTarget dropTarget, DragObject dragObject) {
        // Clears the not-addable marker and the placeholder, then saves, in that order, so the
        // outline is not stored among the seats.
        this.mSeatsList.setCantAddToLauncherDraggingItem(null);
        this.mSeatsList.removeOutlineItem();
        this.mHotSeats.saveSeats(this.mSeatsList.getItemInfoList());
        this.updateFolderMessageWhenDrag(dropTarget, dragObject);
    }

    @Override // com.miui.home.launcher.DropTarget
    public void onDragEnter(DragObject dragObject) {
        // Recorded before the refresh request so the provider's item list can already include the
        // entering item.
        this.mDraggingEnterItem = dragObject.getDragInfo();
        this.requestUpdateRecommendTasksWhenItemsChange(this.mDraggingEnterItem);
        this.onDrag(dragObject);
    }

    @Override // com.miui.home.launcher.DropTarget
    public void onDragExit(DragObject dragObject) {
        // Both drag fields are cleared; a refresh runs only when the item left without being
        // dropped, because a drop path updates the list itself.
        this.mDraggingEnterItem = null;
        this.mInnerDraggingItem = null;
        if (!dragObject.isDroped()) {
            this.mRecentsProvider.requestUpdateRecommendTasks();
        }
        this.mSeatsList.removeOutlineItem();
    }

    @Override // com.miui.home.launcher.DropTarget
    public void onDragOver(DragObject dragObject) {
        this.onDrag(dragObject);
    }

    @Override // com.miui.home.launcher.DropTarget
    public boolean onDrop(DragObject dragObject) {
        // The original drag info is kept for finishPending, while the resolved info is what gets
        // placed and saved.
        ItemInfo dragInfo = dragObject.getDragInfo();
        ItemInfo rightfulInfo = this.resolveRightfulItemInfo(dragObject);
        // A recommended shortcut dropped onto the placeholder is first removed from the workspace
        // by its resolved info.
        if (this.mSeatsList.hasOutlineItem() && dragInfo.isInHotseatRecommend() && (dragInfo instanceof ShortcutInfo)) {
            this.mLauncher.getWorkspace().removeShortcuts(Collections.singletonList((ShortcutInfo) rightfulInfo));
        }
        // If the outline cannot be replaced, the drop fails and nothing is saved.
        if (!this.mSeatsList.replaceOutline(rightfulInfo)) {
            return false;
        }
        // An info with id -1 and container -1 has not been stored yet, and such shortcuts are
        // tracked as a drag into the dock.
        if (rightfulInfo.id == -1 && rightfulInfo.container == -1 && (rightfulInfo instanceof ShortcutInfo)) {
            AnalyticalDataCollector.trackAllAppsDrag("dock", ((ShortcutInfo) rightfulInfo).getPackageName());
        }
        // Layout must run before the lookup so the drag view can animate to the newly bound icon.
        this.layoutImmediately();
        View view = this.findViewWithTag(rightfulInfo);
        dragObject.getDragView().setAnimateTarget(view);
        if (dragObject.getDragSource() instanceof AllAppsContainerView) {
            this.mLauncher.insertNewShortcutFromAllApps(dragObject);
        }
        this.mHotSeats.saveSeats(this.mSeatsList.getItemInfoList());
        dragInfo.finishPending();
        if (rightfulInfo instanceof ShortcutInfo) {
            HybridController.trackMoveOutsideFolder((ShortcutInfo) rightfulInfo);
        }
        return true;
    }

    @Override // com.miui.home.launcher.DropTarget
    public void onDropBack(DragObject dragObject) {
        // If the icon is gone or being removed, it is re-added at its old cellX without animation;
        // for action 6 nothing is re-added and no animation target is set.
        this.mSeatsList.removeOutlineItem();
        View tmpIcon = this.findViewWithTag(dragObject.getDragInfo());
        if (this.isIconNotFindOrRemoved(tmpIcon)) {
            if (dragObject.dragAction == 6) {
                return;
            }
            tmpIcon = this.addItemIcon(dragObject.getDragInfo(), dragObject.getDragInfo().cellX, false);
        }
        dragObject.getDragView().setAnimateTarget(tmpIcon);
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mRecentsProvider.requestUpdateRecommendTasks();
    }

    @Override // com.miui.launcher.sosc.interfaces.SoscingView
    public boolean onInterceptSoscEvent(SoscEvent currentEvent, SoscEvent lastEvent) {
        return false;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        // While any of these animations or overlays is active the long press is not consumed.
        if (ConnectAnimManager.getInstance().isRecentClosingAnimRunning() || ConnectAnimManager.getInstance().isExitAnimRunning() || this.mHotSeats.isLoading() || this.mLauncher.isFolderShowing() || this.mLauncher.isInNormalEditing() || this.mLauncher.isPreviewShowing() || this.mLauncher.isQuickCallScreenShowing()) {
            return false;
        }
        // With dragging disabled and no shortcut menu for the view, a toast is shown and the press
        // counts as handled.
        if (com.miui.home.launcher.common.Utilities.isDragDisable() && !ShortcutMenuManager.canShowShortcutMenu(v)) {
            com.miui.home.launcher.common.Utilities.showDragDisableToast(this.mLauncher);
            return true;
        } else if (!(v.getTag() instanceof ItemInfo)) {
            return false;
        } else {
            ItemInfo dragInfo = (ItemInfo) v.getTag();
            // 5: regular move, 6: recommended item that cannot be added elsewhere
            int dragAction = 5;
            if (dragInfo.isInHotseatRecommend()) {
                dragAction = 6;
            } else {
                // Only items pinned in the dock count as already entering, since the drag starts
                // inside it.
                this.mDraggingEnterItem = dragInfo;
            }
            if (dragAction != 5) {
                this.mSeatsList.setCantAddToLauncherDraggingItem(dragInfo);
            }
            this.mInnerDraggingItem = dragInfo;
            DragController dragController = this.mHotSeats.getDragController();
            if (dragController != null) {
                dragController.startDrag(v, true, this, dragAction);
            }
            // The press is consumed even when no drag controller is available.
            return true;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new width must reach the layout manager before the full rebind so items are measured
        // against it.
        this.mLayoutManager.updateViewWidth();
        this.mAdapter.notifyDataSetChanged();
        StringBuilder sb = new StringBuilder();
        sb.append("view height: ");
        sb.append(this.getHeight());
        Log.d("Launcher.HotSeatsListContent", sb.toString());
    }

    @Override // com.miui.launcher.sosc.interfaces.SoscingView
    public void onSoscEvent(SoscEvent currentEvent, SoscEvent lastEvent) {
        this.mAdapter.notifyDataSetChanged();
    }

    @Override // com.miui.home.launcher.WallpaperUtils.WallpaperColorChangedListener
    public void onWallpaperColorChanged() {
        WallpaperUtils.varyViewGroupByWallpaper(this);
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void refreshSearchIcon() {
        this.mSeatsList.refreshSearchIcon();
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void removeAllItemIcons() {
        this.mSeatsList.clear();
    }

    @Override
    public void removeItemIcon(ItemIcon itemIcon) {
        ItemInfo removingItem = (ItemInfo) itemIcon.getTag();
        // Published only for the refresh call, then removed from the list and the result saved.
        this.mPendingRemoveItem = removingItem;
        this.requestUpdateRecommendTasksWhenItemsChange(removingItem);
        this.mPendingRemoveItem = null;
        this.mSeatsList.removeItemInfo(removingItem);
        this.mHotSeats.saveSeats(this.mSeatsList.getItemInfoList());
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void removeRecentCache(ShortcutInfo shortcutInfo) {
        this.mRecentsProvider.removeCache(shortcutInfo);
    }

    /**
     * For each shortcut, scans a snapshot of the items, since removeItemInfo changes the live
     * list, and stops at the first match: a top-level shortcut with the same id is removed, or a
     * folder whose remove call reports success keeps the change inside itself.
     */
    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void removeShortcuts(ArrayList<ShortcutInfo> shortcuts) {
        Iterator<ShortcutInfo> it = shortcuts.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ShortcutInfo shortcut = it.next();
            Iterator<ItemInfo> it2 = new ArrayList<>(this.mSeatsList.getItemInfoList()).iterator();
            while (true) {
                if (it2.hasNext()) {
                    ItemInfo itemInfo = it2.next();
                    if (itemInfo instanceof ShortcutInfo) {
                        if (itemInfo.id == shortcut.id) {
                            this.mSeatsList.removeItemInfo(itemInfo);
                            break;
                        }
                    } else if ((itemInfo instanceof FolderInfo) && ((FolderInfo) itemInfo).remove(shortcut.id)) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void setMamlIconPresent() {
        // Runs on a parallel stream over the seat shortcut icons from getAllItemList, sending each
        // one's icon the present command.
        getAllItemList().parallelStream().forEach(new _$$Lambda$HotSeatsListContent$3dqVLM8MsoxrPZQm9W0j4ifbeks(this));
    }

    public void _lambda$setMamlIconPresent$1$HotSeatsListContent(ShortcutIcon s) {
        this.updateDrawableState(s.getShortcutInfo().getIconDrawable());
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        // A scale other than 1 is logged with a stack trace to show which caller changed it.
        if (scaleY != 1.0f) {
            StringBuilder sb = new StringBuilder();
            sb.append("scaleY: ");
            sb.append(scaleY);
            Log.d("Launcher.HotSeatsListContent", sb.toString(), new Throwable());
        }
    }

    public void setupViews(HotSeats hotSeats) {
        this.mHotSeats = hotSeats;
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void startLoading() {
        // Loading starts from an empty list; finishLoading saves whatever was added meanwhile.
        this.mSeatsList.clear();
    }

    public void updateDrawableState(Drawable iconDrawable) {
        if (iconDrawable instanceof FancyDrawable) {
            // Only FancyDrawable icons get the command; other drawables are ignored.
            MamlUtils.onCommand(iconDrawable, "present");
        }
    }

    @Override // com.miui.home.launcher.hotseats.HotSeatsContent
    public void updateIconSize() {
        this.mAdapter.notifyDataSetChanged();
    }

    @Override // com.miui.home.launcher.IconContainer
    public boolean updateIconWhenInstall(ItemInfo i1, ItemInfo i2) {
        // True only when the old item is a remote shortcut and the new one a shortcut of the same
        // package; TextUtils.equals also counts two null names as equal.
        if (i1 == null || i2 == null) {
            return false;
        }
        if ((i1 instanceof RemoteShortcutInfo) && (i2 instanceof ShortcutInfo)) {
            return TextUtils.equals(((RemoteShortcutInfo) i1).getPackageName(), ((ShortcutInfo) i2).getPackageName());
        }
        return false;
    }

    @Override // com.miui.home.launcher.IconContainer
    public void updateItemInfo(ItemInfo oldItemInfo, ItemInfo newItemInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("updateItemInfo:");
        sb.append(oldItemInfo.printIdentity());
        sb.append(",");
        sb.append(newItemInfo.printIdentity());
        Log.d("Launcher.HotSeatsListContent", sb.toString());
        // The replacement is saved at once so stored seats match the shown item.
        this.mSeatsList.updateItemInfo(oldItemInfo, newItemInfo);
        this.mHotSeats.saveSeats(this.mSeatsList.getItemInfoList());
    }
}

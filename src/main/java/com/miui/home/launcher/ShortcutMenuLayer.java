/*
 * Hosts the ShortcutMenu for a dragged launcher item and fetches its entries off the main thread.
 * showShortcutMenu records the requested item, measures the drag view's position in this layer,
 * and starts a cancelable task for the entries. If entries come back they are bound and shown; if
 * none come back, or the task is cancelled, the launcher cancels the menu. The layer also resizes
 * itself for split-screen events, applies container blur where supported, and logs layout or
 * invalidation calls made off the main thread.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.miui.home.R;
import com.miui.home.launcher.common.BlurUtilities;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.shortcuts.AllShortcutMenuItems;
import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;
import com.miui.home.launcher.shortcuts.ShortcutMenu;
import com.miui.home.launcher.shortcuts.ShortcutMenuManager;
import com.miui.home.launcher.shortcuts.SystemShortcutMenuItem;
import com.miui.home.launcher.shortcuts.TipMenuItem;
import com.miui.home.library.MiuiHomeLog284Helper;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.util.RotationHelper;
import com.miui.home.recents.util.SpringAnimationImpl;
import com.miui.launcher.sosc.interfaces.SoscingView;
import com.miui.launcher.sosc.module.SoscEvent;
import com.miui.launcher.views.LauncherFrameLayout;

import java.util.ArrayList;

import miuix.device.DeviceUtils;

public class ShortcutMenuLayer extends LauncherFrameLayout implements DragController.DragListener, SoscingView {
    /**
     * Task for the query in flight; it is cancelled when another item is requested or the menu is
     * hidden.
     */
    private AsyncTask mRequestAppShortcutAsyncTask;
    /**
     * Item whose entries are being fetched; non-null means a request is pending, and it blocks a
     * second request for an equal item.
     */
    private ItemInfo mRequestingItemInfo;
    private ShortcutMenu mShortcutMenu;
    public SpringAnimationImpl mSpringAnimationImpl;
    /**
     * One-shot flag: the next touch dispatch is dropped and the flag cleared.
     */
    private boolean mIsNeedSkipTouch = false;

    public ShortcutMenuLayer(Context context) {
        this(context, null);
    }

    public ShortcutMenuLayer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShortcutMenuLayer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // System menu items are built once here and reset by hideShortcutMenu.
        SystemShortcutMenuItem.createAllSystemShortcutMenuItems();
        mSpringAnimationImpl = new SpringAnimationImpl(this);
    }

    /**
     * Asks the launcher to cancel the menu, then clears the pending item only if it equals the
     * cancelled one. A late cancel for an older request therefore cannot wipe a newer request set
     * meanwhile by showShortcutMenu.
     */
    private void cancelShortcutMenu(ItemInfo itemInfo, CancelShortcutMenuReason cancelShortcutMenuReason) {
        Log.e("Launcher.ShortcutMenuLayer", "cancelShortcutMenu reason: " + cancelShortcutMenuReason);
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.cancelShortcutMenu(7, cancelShortcutMenuReason);
        }
        if (itemInfo.equals(mRequestingItemInfo)) {
            setRequestingItemInfo(null);
        }
    }

    private boolean checkMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Nothing is thrown; the exception only carries a stack trace into the logs, and the layout
     * request still goes ahead.
     */
    private void checkRequestLayoutInWorkerThread() {
        if (!checkMainThread()) {
            RuntimeException runtimeException = new RuntimeException("should not requestLayout in background thread:");
            Log.e("Launcher.ShortcutMenuLayer", "requestLayout error", runtimeException);
            MiuiHomeLog284Helper.fileLoggerLevelFatal(getContext(), Utilities.getAppVersionName(getContext(), getContext().getPackageName()), "Launcher.ShortcutMenuLayer", "requestLayout error", runtimeException);
        }
    }

    /**
     * Position of the first drag view in this layer's coordinates, returned as {x, y}.
     */
    private float[] getDragViewLocationInShortcutMenuLayer(DragObject dragObject) {
        float[] location = new float[2];
        DragView dragView = dragObject.getDragView(0);
        Utilities.getDescendantCoordRelativeToAncestor(dragView, this, location, true, true);
        return location;
    }

    private boolean isRequestingShortcutMenuItems() {
        return mRequestingItemInfo != null;
    }

    /**
     * Returns false when the first drag view's content is not an ItemIcon.
     */
    private boolean isShortcutIconShowingMessage(DragObject dragObject) {
        View content = dragObject.getDragView(0).getContent();
        if (!(content instanceof ItemIcon)) {
            return false;
        }
        return ((ItemIcon) content).isMessageVisible();
    }

    /**
     * Applies a split-screen event to this layer's size. State 2 changes nothing and state -1
     * restores MATCH_PARENT in both directions. Any other state sizes the layer to the event
     * bounds and sets gravity from the state: LEFT or RIGHT on tablets, TOP or BOTTOM on phones.
     */
    private void loadSoscLayout(SoscEvent soscEvent) {
        if (soscEvent.state == 2) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (soscEvent.state != -1) {
            layoutParams.width = soscEvent.bounds.width();
            layoutParams.height = soscEvent.bounds.height();
            if (DeviceUtils.isTablet(getContext())) {
                layoutParams.gravity = soscEvent.state == 1 ? 3 : 5;
            } else {
                layoutParams.gravity = soscEvent.state == 1 ? 48 : 80;
            }
        } else {
            layoutParams.width = -1;
            layoutParams.height = -1;
        }
        // Pivot is the screen centre, e.g. a 1080x2400 screen gives (540, 1200).
        setPivotX((float) (DeviceConfig.getScreenWidth() >> 1));
        setPivotY((float) (DeviceConfig.getScreenHeight() >> 1));
        requestLayout();
    }

    /**
     * Hotseat list and recommendation items are checked first, so they get the list cell width
     * whatever isInHotseat says for them.
     */
    private int obtainCellWidth(ItemInfo itemInfo) {
        if (itemInfo.isInHotseatList() || itemInfo.isInHotseatRecommend()) {
            return DeviceConfig.getHotSeatsListCellWidth();
        }
        if (itemInfo.isInHotseat()) {
            return DeviceConfig.getHotSeatsCellWidth();
        }
        return DeviceConfig.getCellWidth();
    }

    /**
     * Builds a menu whose only entry is one TipMenuItem holding the given text.
     */
    private AllShortcutMenuItems obtainTipShortcutMenu(String tip) {
        AllShortcutMenuItems allShortcutMenuItems = new AllShortcutMenuItems();
        ArrayList arrayList = new ArrayList();
        arrayList.add(new TipMenuItem(tip));
        allShortcutMenuItems.setSystemShortcutMenuItems(arrayList);
        return allShortcutMenuItems;
    }

    private void onQueryCancel(ItemInfo itemInfo) {
        Log.e("Launcher.ShortcutMenuLayer", "onQueryCancel:" + itemInfo);
        cancelShortcutMenu(itemInfo, new CancelShortcutMenuReason("onQueryCancel"));
    }

    /**
     * A result with no entries cancels the menu instead of showing an empty one.
     */
    private void onQuerySucceed(ItemInfo itemInfo, AllShortcutMenuItems allShortcutMenuItems, float[] location, boolean showingMessage, int[] iconLocation, int cellWidth) {
        Log.e("Launcher.ShortcutMenuLayer", "onQuerySucceed:" + itemInfo);
        if (allShortcutMenuItems.getAllShortcutMenuItemsSize() <= 0) {
            cancelShortcutMenu(itemInfo, new CancelShortcutMenuReason("The valid items is 0"));
        } else {
            showMenuItems(itemInfo, allShortcutMenuItems, location, showingMessage, iconLocation, cellWidth);
        }
    }

    private void setRequestingItemInfo(ItemInfo itemInfo) {
        mRequestingItemInfo = itemInfo;
    }

    /**
     * Clears the pending item before binding, so a later request for the same item is not rejected
     * as a duplicate.
     */
    private void showMenuItems(ItemInfo itemInfo, AllShortcutMenuItems allShortcutMenuItems, float[] location, boolean showingMessage, int[] iconLocation, int cellWidth) {
        setRequestingItemInfo(null);
        mShortcutMenu.bindShortcut(itemInfo, allShortcutMenuItems);
        mShortcutMenu.show(location, showingMessage, iconLocation, cellWidth);
    }

    /**
     * The skip flag is consumed by the first event: that event is reported as unhandled and later
     * events dispatch normally.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (mIsNeedSkipTouch) {
            Log.d("Launcher.ShortcutMenuLayer", "don't dispatch touch because mIsNeedSkipTouch");
            setIsNeedSkipTouch(false);
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public ItemInfo getBindedItemInfo() {
        return mShortcutMenu.getBindedItemInfo();
    }

    public SpringAnimationImpl getSpringAnimationImpl() {
        return mSpringAnimationImpl;
    }

    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * The pending task is cancelled only while a request is in flight. The reference is dropped
     * either way before the system items are reset and the menu hidden.
     */
    public void hideShortcutMenu(EditStateChangeReason editStateChangeReason) {
        if (isRequestingShortcutMenuItems()) {
            AsyncTask asyncTask = mRequestAppShortcutAsyncTask;
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
        }
        mRequestAppShortcutAsyncTask = null;
        SystemShortcutMenuItem.resetAllSystemShortcutMenuItems();
        mShortcutMenu.hide(editStateChangeReason);
    }

    public void onDarkModeChanged() {
        mShortcutMenu.onDarkModeChanged();
    }

    /**
     * super runs first so the invalidation proceeds; a call from a background thread is only
     * logged.
     */
    public void onDescendantInvalidated(View child, View target) {
        super.onDescendantInvalidated(child, target);
        if (!checkMainThread()) {
            RuntimeException runtimeException = new RuntimeException("should not invalidate in background thread:" + target);
            MiuiHomeLog284Helper.fileLoggerLevelFatal(getContext(), Utilities.getAppVersionName(getContext(), getContext().getPackageName()), "Launcher.ShortcutMenuLayer", "invalidate error", runtimeException);
            Log.e("Launcher.ShortcutMenuLayer", "invalidate error", runtimeException);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BlurUtilities.clearAllBlur(this);
    }

    /**
     * Sets the skip flag when recents is kept portrait and the new rotation is landscape. Any
     * other rotation clears it.
     */
    public void onDisplayRotationChanged(int rotation) {
        setIsNeedSkipTouch(DeviceConfig.isKeepRecentsViewPortrait() && RotationHelper.isLandscapeRotation(rotation));
    }

    /**
     * After a drop, logs and records analytics when the bound item is a ShortcutInfo with a
     * non-empty package name.
     */
    public void onDragEnd(DragObject dragObject) {
        ItemInfo bindedItemInfo = getBindedItemInfo();
        if (bindedItemInfo instanceof ShortcutInfo) {
            String packageName = ((ShortcutInfo) bindedItemInfo).getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                MiuiHomeLog.log("ShortcutMenu", "show shortcut menu when drop, pkgName=" + packageName);
                AnalyticalDataCollector.trackShowingShortcutMenuWhenDropIcon(packageName);
            }
        }
    }

    public void onDragStart(DragSource[] sources, DragObject dragObject) {
    }

    /**
     * The other methods dereference mShortcutMenu, so they rely on inflation having finished.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        mShortcutMenu = (ShortcutMenu) findViewById(R.id.shortcut_menu);
        mShortcutMenu.reset();
    }

    /**
     * No previous event, or a non-tablet device, is never intercepted.
     */
    public boolean onInterceptSoscEvent(SoscEvent previousEvent, SoscEvent currentEvent) {
        if (previousEvent == null || !DeviceUtils.isTablet(getContext())) {
            return false;
        }
        // On tablets, only a switch between states 0 and 1 is intercepted
        if ((previousEvent.state == 0 && currentEvent.state == 1) || (previousEvent.state == 1 && currentEvent.state == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Blur is reapplied on every layout while the platform supports it. The second flag passed
     * depends on whether multi-select is enabled.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (BlurUtilities.isBlurSupported()) {
            BlurUtilities.setContainerBlur(this, 2, true, getResources().getDimensionPixelSize(2131166944), -1284082058, 100, 1723118772, 100);
            BlurUtilities.disableMiBackgroundContainBelow(this, !Application.getLauncher().isMultiSelectEnabled());
        }
    }

    /**
     * In half split mode the layer is re-sized from the controller's current event; otherwise the
     * menu handles the new size itself.
     */
    public void onScreenSizeChanged() {
        if (DeviceConfig.isInHalfSoscSplitMode()) {
            loadSoscLayout(LauncherSoscController.getInstance().getSoscEvent());
        } else {
            mShortcutMenu.onScreenSizeChanged();
        }
    }

    public void onSoscEvent(SoscEvent previousEvent, SoscEvent currentEvent) {
        loadSoscLayout(currentEvent);
    }

    public void requestLayout() {
        checkRequestLayoutInWorkerThread();
        super.requestLayout();
    }

    public void setIsNeedSkipTouch(boolean isNeedSkipTouch) {
        mIsNeedSkipTouch = isNeedSkipTouch;
        Log.d("Launcher.ShortcutMenuLayer", "isNeedSkipTouch=" + isNeedSkipTouch);
    }

    /**
     * A growing scale makes the launcher refresh the search bar blur before the new value is
     * applied.
     */
    public void setScaleX(float scaleX) {
        Launcher launcher;
        if (getScaleX() < scaleX && (launcher = Launcher.getLauncher(this)) != null) {
            launcher.refreshSearchBarBlur();
        }
        super.setScaleX(scaleX);
    }

    public void setWithoutAnimNextHide() {
        mShortcutMenu.setWithoutAnimNextHide();
    }

    /**
     * Background step of the query: fetches every menu entry for the item from the manager.
     */
    static AllShortcutMenuItems _lambda$showShortcutMenu$0(ItemInfo dragInfo, Void unused) {
        return ShortcutMenuManager.getInstance().getAllShortcutMenuItems(dragInfo);
    }

    /**
     * The checks run in order: the manager must allow a menu, none may already be visible, the
     * drag info must be non-null, and it must not equal the item already requested.
     */
    public void showShortcutMenu(DragObject dragObject) {
        if (!ShortcutMenuManager.canShowShortcutMenu(dragObject)) {
            Log.d("Launcher.ShortcutMenuLayer", "can not show shortcut menu");
        } else if (mShortcutMenu.isVisible()) {
            Log.d("Launcher.ShortcutMenuLayer", "shortcut menu already visible");
        } else {
            ItemInfo dragInfo = dragObject.getDragInfo(0);
            if (dragInfo == null) {
                Log.d("Launcher.ShortcutMenuLayer", "drag item info is null");
            } else if (dragInfo.equals(mRequestingItemInfo)) {
                Log.d("Launcher.ShortcutMenuLayer", "itemInfo already requesting");
            } else {
                // Only one query runs at a time, so a request for a different item cancels the
                // pending one.
                if (isRequestingShortcutMenuItems()) {
                    AsyncTask asyncTask = mRequestAppShortcutAsyncTask;
                    if (asyncTask != null) {
                        Log.d("Launcher.ShortcutMenuLayer", "cancel current requesting");
                        asyncTask.cancel(true);
                    }
                }
                // Recorded before the task starts, so a repeat call for the same item is ignored
                // while this one runs.
                setRequestingItemInfo(dragInfo);
                float[] dragViewLocationInShortcutMenuLayer = getDragViewLocationInShortcutMenuLayer(dragObject);
                boolean isShortcutIconShowingMessage = isShortcutIconShowingMessage(dragObject);
                int dragViewX = (int) dragViewLocationInShortcutMenuLayer[0];
                int xOffset = dragObject.xOffset;
                int dragViewY = (int) dragViewLocationInShortcutMenuLayer[1];
                int yOffset = dragObject.yOffset;
                int obtainCellWidth = obtainCellWidth(dragInfo);
                // Icon position is the truncated drag view position plus the drag offsets. For
                // example, (200.7, 400.2) with offsets (30, 40) gives (230, 440).
                int[] iconLocation = new int[]{dragViewX + xOffset, dragViewY + yOffset};
                // The callbacks capture the values measured now, so the menu opens where the drag
                // view was when the request began.
                mRequestAppShortcutAsyncTask = AsyncTaskExecutorHelper.execCancelableTaskParallel(
                        new _$$Lambda$ShortcutMenuLayer$8OxjhgR8XQX7uIkDGDjMweuAwrc(dragInfo),
                        (AllShortcutMenuItems items) -> onQuerySucceed(dragInfo, items, dragViewLocationInShortcutMenuLayer, isShortcutIconShowingMessage, iconLocation, obtainCellWidth),
                        (AllShortcutMenuItems items) -> onQueryCancel(dragInfo),
                        null);
            }
        }
    }

    /**
     * Shows a single-entry tip menu at once, without a background query. It needs a launcher and
     * an ItemInfo tag, switches the launcher to editing state 17, and uses the view's width as the
     * cell width.
     */
    public void showShortcutTip(View view, String tip) {
        if (Application.getLauncher() != null && (view.getTag() instanceof ItemInfo)) {
            Application.getLauncher().setEditingState(17);
            int[] location = new int[2];
            Utilities.getLocationInParent(view, this, location, true);
            float x = (float) location[0];
            float y = (float) location[1];
            ItemInfo itemInfo = (ItemInfo) view.getTag();
            AllShortcutMenuItems obtainTipShortcutMenu = obtainTipShortcutMenu(tip);
            int width = view.getWidth();
            showMenuItems(itemInfo, obtainTipShortcutMenu, new float[]{x, y}, false, location, width);
        }
    }
}

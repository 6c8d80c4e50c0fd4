/*
 * Hosts the uninstall/delete drop target and decides whether it is active and which mode it shows.
 * DragController callbacks and event-bus messages (edit state, widget preview, default-screen
 * preview, bottom menu, shortcut checks) update shared fields such as mIsDragging, mEditModeState
 * and the visibility flags. They then recompute the target's mode and activity. Activity drives
 * updateDropTargetBar, which hides the status bar and requests or releases a lock in the
 * launcher's tip conflicts manager. The conflicts listener slides the target container and
 * animates the launcher screen. onFinishInflate must run before setup, because setup registers
 * only the targets found during inflation.
 */
package com.miui.home.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.common.ConflictsManager.ConflictsListener;
import com.miui.home.launcher.common.messages.DefaultScreenPreviewVisibilityMessage;
import com.miui.home.launcher.common.messages.EditModeChangedMessage;
import com.miui.home.launcher.common.messages.EditStateChangedMessageHandler;
import com.miui.home.launcher.common.messages.LauncherBottomMenuMessage;
import com.miui.home.launcher.common.messages.ShortcutIconCheckedChangedMessage;
import com.miui.home.launcher.common.messages.WidgetsPreviewMessage;
import com.miui.home.launcher.interfaces.EventBusHandlerHolder;
import com.miui.home.launcher.multiselect.MultiSelectMonitor;
import com.miui.home.launcher.shortcuts.ShortcutMenuDragListener;
import com.miui.home.launcher.shortcuts.ShortcutMenuManager;
import com.miui.home.launcher.uninstall.UninstallController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DropTargetBar extends FrameLayout implements DragController.DragListener, WallpaperUtils.WallpaperColorChangedListener, EventBusHandlerHolder, ShortcutMenuDragListener {
    /**
     * Mode from the last evaluation that found an uninstallable or deletable item; it is reused
     * when the current items match neither, and stays null until the first match.
     */
    private UninstallDropTargetMode lastDropTargetMode;
    private DefaultScreenPreviewVisibilityHandler mDefaultScreenPreviewVisibilityHandler;
    private ConflictsListener mDropTargetBarConflictsListener;
    /**
     * Filled only through addDropTarget, which runs once from searchDropTarget, so it holds the
     * single uninstall target that showDropTargets, setup and onWallpaperColorChanged iterate.
     */
    private List<ButtonDropTarget> mDropTargets = new ArrayList();
    /**
     * Last value from EditModeChangedMessage; the checks below compare it against 8 and 10.
     */
    private int mEditModeState;
    private EditStateChangedMessageHandler mEditStateChangedMessageHandler;
    private ValueAnimator mIndicateBgAnimator;
    /**
     * Translation the launcher screen animates to while the indicate background is shown; read
     * once in the constructor.
     */
    private int mIndicatePanelBgHeight;
    private boolean mIsDefaultScreenPreviewVisible;
    /**
     * True between onDragStart and onDragEnd; it picks both the item source for the mode (drag
     * list or checked shortcuts) and the rule for activity.
     */
    private boolean mIsDragging = false;
    private boolean mIsMenuVisible;
    private boolean mIsWidgetsPreviewVisible;
    private Launcher mLauncher;
    private LauncherBottomMenuHandler mLauncherBottomMenuHandler;
    private ShortcutIconCheckChangedHandler mShortcutIconCheckChangedHandler;
    private View mTargetContainer;
    private UninstallDialogWrapper mUninstallDialogWrapper;
    private UninstallDropTarget mUninstallDropTarget;
    private WidgetsPreviewHandler mWidgetsPreviewHandler = new WidgetsPreviewHandler();

    private class ShortcutIconCheckChangedHandler {
        private ShortcutIconCheckChangedHandler() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onShortcutIconCheckedChanged(ShortcutIconCheckedChangedMessage message) {
            // During a drag the drag list, not the checked set, drives the mode, so check changes
            // are ignored then.
            if (!DropTargetBar.this.mIsDragging && DropTargetBar.this.mEditModeState == 8) {
                DropTargetBar.this.updateUninstallDropTargetMode();
                DropTargetBar.this.updateUninstallDropTargetActive();
                if (!DropTargetBar.this.mUninstallDropTarget.isActive()) {
                    DropTargetBar.this.updateDropTargetBar();
                }
            }
        }
    }

    /**
     * This handler and the two below each store one visibility flag and re-evaluate activity;
     * while not dragging, any of these flags being true forces the target inactive.
     */
    private class WidgetsPreviewHandler {
        private WidgetsPreviewHandler() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(WidgetsPreviewMessage widgetsPreviewMessage) {
            DropTargetBar.this.mIsWidgetsPreviewVisible = widgetsPreviewMessage.isShow();
            DropTargetBar.this.updateUninstallDropTargetActive();
        }
    }

    private class DefaultScreenPreviewVisibilityHandler {
        private DefaultScreenPreviewVisibilityHandler() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(DefaultScreenPreviewVisibilityMessage defaultScreenPreviewMessage) {
            DropTargetBar.this.mIsDefaultScreenPreviewVisible = defaultScreenPreviewMessage.isVisible();
            DropTargetBar.this.updateUninstallDropTargetActive();
        }
    }

    private class LauncherBottomMenuHandler {
        private LauncherBottomMenuHandler() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(LauncherBottomMenuMessage launcherBottomMenuMessage) {
            DropTargetBar.this.mIsMenuVisible = launcherBottomMenuMessage.isShow();
            DropTargetBar.this.updateUninstallDropTargetActive();
        }
    }

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDefaultScreenPreviewVisibilityHandler = new DefaultScreenPreviewVisibilityHandler();
        this.mLauncherBottomMenuHandler = new LauncherBottomMenuHandler();
        this.mShortcutIconCheckChangedHandler = new ShortcutIconCheckChangedHandler();
        this.mIndicateBgAnimator = new ValueAnimator();
        // During a drag the new edit state is only stored; onDragEnd later re-evaluates with it.
        this.mEditStateChangedMessageHandler = new EditStateChangedMessageHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(EditModeChangedMessage message) {
                DropTargetBar.this.mEditModeState = message.getCurrentEditState();
                if (!DropTargetBar.this.mIsDragging) {
                    DropTargetBar.this.updateUninstallDropTarget();
                }
            }
        };
        this.mDropTargetBarConflictsListener = new ConflictsListener() {
            // The manager sees a conflict exactly when the target is active, which is also when
            // updateDropTargetBar asks for the lock.
            public boolean isInConflictState() {
                return DropTargetBar.this.mUninstallDropTarget.isActive();
            }

            // An open uninstall dialog is cancelled without restoring views. The screen is then
            // pushed down to mIndicatePanelBgHeight and the container lifted by the screen's
            // bottom padding.
            public void showConflictTips() {
                if (DropTargetBar.this.isUninstallDialogShowing()) {
                    DropTargetBar.this.onCancelUninstall(false);
                }
                DropTargetBar.this.showIndicateBackground(true);
                DropTargetBar.this.animTargetContainer(-Launcher.getScreenPaddingBottom());
            }

            // Reverses both movements, though showIndicateBackground leaves the screen in place
            // while the uninstall dialog is showing.
            public void dismissConflictTips() {
                DropTargetBar.this.showIndicateBackground(false);
                DropTargetBar.this.animTargetContainer(0);
            }
        };
        this.mLauncher = Launcher.getLauncher(this);
        this.mIndicatePanelBgHeight = context.getResources().getDimensionPixelSize(2131165385);
    }

    /**
     * The target gets its back reference before it is stored, so it can reach this bar from any
     * later callback.
     */
    private void addDropTarget(ButtonDropTarget target) {
        target.setDropTargetBar(this);
        this.mDropTargets.add(target);
    }

    /**
     * Cancelling first replaces a running slide instead of letting two fight over translationY;
     * the new 300 ms slide starts from wherever the container currently is.
     */
    void animTargetContainer(int translationY) {
        getTargetContainer().animate().cancel();
        getTargetContainer().animate().setInterpolator(ButtonDropTarget.sInterpolator).setDuration(300).translationY((float) translationY).start();
    }

    /**
     * Active only in edit state 10 or 8 with no uninstall dialog, widget preview, default-screen
     * preview or bottom menu showing. For example, state 8 with the menu visible gives false. Each
     * decision is logged along with all of its inputs.
     */
    private boolean isUninstallDropTargetActiveWhenNotDragging() {
        boolean showUninstall = true;
        if (!(this.mEditModeState == 10 || this.mEditModeState == 8)) {
            showUninstall = false;
        }
        if (showUninstall && !isUninstallDialogShowing() && !this.mIsWidgetsPreviewVisible && !this.mIsDefaultScreenPreviewVisible && !this.mIsMenuVisible) {
            showUninstall = true;
        } else {
            showUninstall = false;
        }
        StringBuilder deleteClause = new StringBuilder();
        deleteClause.append("update uninstall active when NO drag, active=");
        deleteClause.append(showUninstall);
        deleteClause.append(" (edit=");
        deleteClause.append(this.mEditModeState);
        deleteClause.append(", isUninstallDialogShowing=");
        deleteClause.append(isUninstallDialogShowing());
        deleteClause.append(", isWidgetPreviewShowing=");
        deleteClause.append(this.mIsWidgetsPreviewVisible);
        deleteClause.append(", isDefaultScreenPreviewShowing=");
        deleteClause.append(this.mIsDefaultScreenPreviewVisible);
        deleteClause.append(", isMenuVisible=");
        deleteClause.append(this.mIsMenuVisible);
        deleteClause.append(")");
        MiuiHomeLog.log("DropTargetBar", deleteClause.toString());
        return showUninstall;
    }

    /**
     * Needs the inflated children, so it runs from onFinishInflate; a child with this id of
     * another type would throw ClassCastException on the cast.
     */
    private void searchDropTarget() {
        this.mUninstallDropTarget = (UninstallDropTarget) findViewById(R.id.uninstall_target_bar);
        addDropTarget(this.mUninstallDropTarget);
    }

    /**
     * Reached only from updateDropTargetBar when this bar already holds the conflicts lock.
     */
    private void showDropTargets() {
        for (ButtonDropTarget dropTarget : this.mDropTargets) {
            dropTarget.showIfNeed();
        }
    }

    /**
     * Mode must be computed first: while dragging, activity reads isContainUninstallOrDeleteItem,
     * which updateUninstallDropTargetMode sets, so the reverse order would use a stale flag.
     */
    private void updateUninstallDropTarget() {
        updateUninstallDropTargetMode();
        updateUninstallDropTargetActive();
    }

    /**
     * While dragging, activity means the dragged items include something uninstallable or
     * deletable; otherwise the edit and visibility rule applies. Every call ends in
     * updateDropTargetBar.
     */
    private void updateUninstallDropTargetActive() {
        boolean active;
        if (this.mIsDragging) {
            active = this.mUninstallDropTarget.isContainUninstallOrDeleteItem();
        } else {
            active = isUninstallDropTargetActiveWhenNotDragging();
        }
        this.mUninstallDropTarget.setActive(active);
        updateDropTargetBar();
    }

    /**
     * Example: [deletable A, uninstallable B] gives UNINSTALL. [deletable A, null, uninstallable
     * B] stops at the null and gives DELETE. Items matching neither keep lastDropTargetMode and
     * clear the contain flag.
     */
    private void updateUninstallDropTargetMode() {
        ItemInfo[] infoList;
        UninstallDropTargetMode mode;
        boolean hasDelete = false;
        if (this.mIsDragging) {
            infoList = this.mLauncher.getDragController().getCurrentDragObject().getDragInfoList();
        } else {
            infoList = MultiSelectMonitor.getMonitor().getCheckedShortcutInfos();
        }
        boolean hasUninstall = false;
        int length = infoList.length;
        int i = 0;
        // An uninstallable item decides the mode at once; a null entry ends the scan.
        while (i < length) {
            ItemInfo info = infoList[i];
            if (info == null) {
                break;
            }
            if (UninstallController.isUninstallValid(info, this.mLauncher)) {
                hasUninstall = true;
                break;
            }
            if (!hasDelete && UninstallController.isDeleteValid(info, this.mLauncher)) {
                hasDelete = true;
            }
            i++;
        }
        if (hasUninstall) {
            mode = UninstallDropTarget.UNINSTALL;
            this.lastDropTargetMode = mode;
        } else if (hasDelete) {
            mode = UninstallDropTarget.DELETE;
            this.lastDropTargetMode = mode;
        } else if (this.mLauncher.isDesktopMode()) {
            mode = this.lastDropTargetMode;
        } else {
            mode = this.lastDropTargetMode;
        }
        // This flag, not the mode, is what drag-time activity is decided from.
        this.mUninstallDropTarget.setIsContainUninstallOrDeleteItem(hasDelete || hasUninstall);
        this.mUninstallDropTarget.setMode(mode);
    }

    public ConflictsListener getDropTargetBarConflictsListener() {
        return this.mDropTargetBarConflictsListener;
    }

    public List<Object> getEventBusHandlers() {
        // The holder registers these five objects; their subscriber methods run on the main
        // thread.
        return Arrays.asList(new Object[]{this.mShortcutIconCheckChangedHandler, this.mEditStateChangedMessageHandler, this.mWidgetsPreviewHandler, this.mDefaultScreenPreviewVisibilityHandler, this.mLauncherBottomMenuHandler});
    }

    public View getTargetContainer() {
        return this.mTargetContainer;
    }

    public ConflictsListener getUninstallDialogConflictsListener() {
        return this.mUninstallDialogWrapper.getUninstallDialogConflictsListener();
    }

    public UninstallDialogWrapper getUninstallDialogWrapper() {
        return this.mUninstallDialogWrapper;
    }

    public ButtonDropTarget getUninstallDropTarget() {
        return this.mUninstallDropTarget;
    }

    public boolean isUninstallAnimShowing() {
        return this.mUninstallDialogWrapper.isUninstallAnimShowing();
    }

    public boolean isUninstallDialogShowing() {
        return this.mUninstallDialogWrapper.isUninstallDialogShowing();
    }

    public boolean isUninstallMode() {
        return this.mUninstallDropTarget.isUninstallMode();
    }

    public boolean onCancelUninstall() {
        // Restores views by default; the conflicts path calls the overload with false instead.
        return onCancelUninstall(true);
    }

    public boolean onCancelUninstall(boolean restoreViews) {
        return this.mUninstallDialogWrapper.onCancelUninstall(restoreViews);
    }

    /**
     * The flag is cleared first so the updates use the checked-shortcut source and the
     * not-dragging rule. With editing disabled, only activity is recomputed and the mode stays as
     * the drag left it.
     */
    public void onDragEnd(DragObject dragObject) {
        this.mIsDragging = false;
        if (this.mLauncher.isInDisableEditing()) {
            updateUninstallDropTargetActive();
        } else {
            updateUninstallDropTarget();
        }
    }

    /**
     * onDragStart skips the update when a shortcut menu can show (outside state 10); it happens
     * here once the drag passes the threshold instead.
     */
    public void onDragOverThresholdWhenShortcutMenuShowing(DragObject dragObject) {
        updateUninstallDropTarget();
    }

    public void onDragStart(DragSource[] ds, DragObject dragObject) {
        // Set before updating so the mode reads the drag list rather than the checked shortcuts.
        this.mIsDragging = true;
        if (!ShortcutMenuManager.canShowShortcutMenu(dragObject) || this.mEditModeState == 10) {
            updateUninstallDropTarget();
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created before anything queries the dialog state, such as showIndicateBackground or the
        // conflicts listener.
        this.mUninstallDialogWrapper = new UninstallDialogWrapper(this);
        this.mIndicateBgAnimator.setDuration((long) getResources().getInteger(17694720));
        // The animator moves the launcher screen, not this bar; values come from
        // showIndicateBackground.
        this.mIndicateBgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                FrameLayout screen = DropTargetBar.this.mLauncher.getScreen();
                screen.setTranslationY((float) value);
            }
        });
        this.mTargetContainer = findViewById(R.id.drop_target_container);
        searchDropTarget();
        // Registers as a candidate so the conflicts manager can grant or deny the lock requested
        // in updateDropTargetBar.
        this.mLauncher.getTipConflictsManager().addCandidate(this.mDropTargetBarConflictsListener);
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Guards calls that arrive before inflation has found the target.
        if (this.mUninstallDropTarget != null) {
            this.mUninstallDropTarget.setPaddingTop();
        }
    }

    public void onSecondaryPointerDownWhenShortcutMenuShowing(DragObject dragObject) {
        onDragOverThresholdWhenShortcutMenuShowing(dragObject);
    }

    public void onWallpaperColorChanged() {
        for (ButtonDropTarget buttonDropTarget : this.mDropTargets) {
            buttonDropTarget.onWallpaperColorChanged();
        }
    }

    /**
     * Must follow onFinishInflate; earlier, mDropTargets is empty and no drop target gets
     * registered.
     */
    public void setup(DragController dragController) {
        for (ButtonDropTarget buttonDropTarget : this.mDropTargets) {
            dragController.addDropTarget(buttonDropTarget);
        }
        dragController.addDragListener(this);
        dragController.addShortcutMenuDragListener(this);
    }

    /**
     * Animates the screen's translationY from its current value, so an interrupted animation
     * continues without a jump: to mIndicatePanelBgHeight when shown, to 0 when hidden. Hiding is
     * skipped while the uninstall dialog shows, leaving the screen pushed down.
     */
    void showIndicateBackground(boolean isShow) {
        FrameLayout screen = this.mLauncher.getScreen();
        if (isShow) {
            this.mIndicateBgAnimator.setIntValues(new int[]{(int) screen.getTranslationY(), this.mIndicatePanelBgHeight});
            this.mIndicateBgAnimator.start();
        } else if (!this.mUninstallDialogWrapper.isUninstallDialogShowing()) {
            this.mIndicateBgAnimator.setIntValues(new int[]{(int) screen.getTranslationY(), 0});
            this.mIndicateBgAnimator.start();
        }
    }

    /**
     * When active, the status bar is hidden; targets are shown directly if the lock is already
     * held, otherwise the lock is requested. When inactive, the lock is released.
     */
    public void updateDropTargetBar() {
        if (this.mUninstallDropTarget.isActive()) {
            this.mLauncher.showStatusBar(false);
            if (this.mLauncher.getTipConflictsManager().isHoldLock(this.mDropTargetBarConflictsListener)) {
                showDropTargets();
            } else {
                this.mLauncher.getTipConflictsManager().obtainLock(this.mDropTargetBarConflictsListener);
            }
            return;
        }
        this.mLauncher.getTipConflictsManager().releaseLock(this.mDropTargetBarConflictsListener);
    }
}

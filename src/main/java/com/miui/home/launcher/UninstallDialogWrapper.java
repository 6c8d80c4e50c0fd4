/*
 * Runs the uninstall confirmation panel inside the drop target bar. One ValueAnimator stretches
 * the panel's height while it fades and shifts the home screen or the open folder, and the panel's
 * cancel and confirm buttons are routed here. Showing takes two steps: showUninstallDialog records
 * the new state and asks the tip conflicts manager for a lock, and the listener's onGainLock then
 * starts the show animation. Hiding starts the reverse animation at once, and the lock is released
 * when that animation ends. The showing, animating and hide-running flags are shared between these
 * calls and the animator callbacks.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.common.ConflictsListenerAdapter;
import com.miui.home.launcher.common.ConflictsManager.ConflictsListener;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.multiselect.MultiSelectMonitor;
import com.miui.home.launcher.uninstall.SecondConfirmDialog;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.List;
import java.util.function.Consumer;

import miui.home.lib.dialog.AlertDialog;

public class UninstallDialogWrapper implements OnClickListener {
    private final String TAG = "UninstallDialogWrapper";
    private DropTargetBar mDropTargetBar;
    private UninstallDialog mUninstallDialog;
    private ValueAnimator mShowUninstallDialogAnimator = new ValueAnimator();
    private int mShowUninstallDialogAnimDuration;
    private int mShowUninstallDialogStartSize;
    /**
     * Logical state, set by showUninstallDialog before any animation runs. A request that matches
     * it is ignored, so a repeated show or hide does nothing.
     */
    private boolean mUninstallDialogShowing = false;
    /**
     * True from the start of each show or hide animation until the animator's end callback.
     */
    private boolean mUninstallAnimShowing = false;
    /**
     * Records whether the current hide came from cancel or from confirm. It is passed to the
     * panel's onShow and decides whether the hide animation is delayed.
     */
    private boolean mUninstallDialogCanceled = false;
    /**
     * Set only when a hide animation starts and cleared when a show starts. The end callback uses
     * it to tell a finished hide from a finished show.
     */
    private boolean mIsUninstallDialogHideAnimRunning = false;
    /**
     * Runs at the end of each animation when it is non-null, and is cleared whenever a show
     * starts. While it is non-null, the cancel button does nothing.
     */
    private Runnable mConfirmUninstall;
    private AlertDialog mUninstallConfirmAppDialog;
    private Launcher mLauncher;
    private ConflictsListener mUninstallDialogConflictsListener;

    UninstallDialogWrapper(DropTargetBar dropTargetBar) {
        // The show animation does not start in showUninstallDialog; it starts here, once the tip
        // conflicts manager grants this listener the lock.
        this.mUninstallDialogConflictsListener = new ConflictsListenerAdapter() {
            public void onGainLock() {
                UninstallDialogWrapper.this.showUninstallDialogAnim(true, null);
            }
        };
        this.mDropTargetBar = dropTargetBar;
        this.mLauncher = Launcher.getLauncher(this.mDropTargetBar);
        this.mUninstallDialog = (UninstallDialog) this.mDropTargetBar.findViewById(R.id.uninstall_dialog_panel);
        this.mUninstallDialog.setLauncher(this.mLauncher);
        this.mUninstallDialog.findViewById(R.id.cancel_uninstall_button).setOnClickListener(this);
        this.mUninstallDialog.findViewById(R.id.confirm_uninstall_button).setOnClickListener(this);
        this.mShowUninstallDialogAnimDuration = this.mLauncher.getResources().getInteger(R.integer.uninstall_dialog_anim_duration);
        this.mShowUninstallDialogAnimator.setDuration((long) this.mShowUninstallDialogAnimDuration);
        this.mShowUninstallDialogAnimator.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the panel height in pixels, and the screen or folder is
                // shifted down by that same amount.
                int animatedValue = ((Integer) animation.getAnimatedValue()).intValue();
                FrameLayout launcherContent = UninstallDialogWrapper.this.mLauncher.getScreen();
                // Fraction of the dialog's stretch from its start height to its full height
                float progress = ((float) (animatedValue - UninstallDialogWrapper.this.mShowUninstallDialogStartSize)) / ((float) (UninstallDialogWrapper.this.mUninstallDialog.getMeasuredHeight() - UninstallDialogWrapper.this.mShowUninstallDialogStartSize));
                // Background alpha goes from 1 at progress 0 down to 0.3 at progress 1; progress
                // 0.25 gives 0.825. The 0.3 end value matches the alpha that is pinned once the
                // show finishes.
                float alpha = 1.0f - (0.7f * progress);
                if (UninstallDialogWrapper.this.mLauncher.isFolderShowing()) {
                    UninstallDialogWrapper.this.mLauncher.getFolderCling().setContentAlpha(alpha);
                }
                UninstallDialogWrapper.this.mLauncher.getScreenContent().setAlpha(alpha);
                // In normal editing, or when no folder is open, the whole screen moves down.
                // Otherwise only the folder and its recommend view move, leaving the screen behind
                // them in place.
                if (UninstallDialogWrapper.this.mLauncher.isInNormalEditing() || !UninstallDialogWrapper.this.mLauncher.isFolderShowing()) {
                    launcherContent.setTranslationY((float) animatedValue);
                } else {
                    UninstallDialogWrapper.this.mLauncher.getFolderCling().getFolder().setTranslationY((float) animatedValue);
                    UninstallDialogWrapper.this.mLauncher.getFolderCling().getRecommendScreenView().setTranslationY((float) animatedValue);
                }
                // The panel's own content fades in at the same rate that the background fades out.
                UninstallDialogWrapper.this.mUninstallDialog.setContentAlpha(progress);
                UninstallDialogWrapper.this.mUninstallDialog.stretctHeightTo(animatedValue);
            }
        });
        this.mShowUninstallDialogAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (UninstallDialogWrapper.this.mConfirmUninstall != null) {
                    UninstallDialogWrapper.this.mConfirmUninstall.run();
                }
                // TalkBack focus moves to the panel info only when the animation ended in the
                // shown state.
                if (UninstallDialogWrapper.this.mUninstallDialogShowing) {
                    Utilities.focusTalkBackToView(UninstallDialogWrapper.this.mUninstallDialog.findViewById(R.id.uninstall_dialog_info_container));
                }
                UninstallDialogWrapper.this.mUninstallAnimShowing = false;
                // Cleanup for a finished hide only: the tip lock taken in showUninstallDialog is
                // released and the multi-select monitor is told the panel is gone.
                if (UninstallDialogWrapper.this.mIsUninstallDialogHideAnimRunning) {
                    UninstallDialogWrapper.this.mLauncher.getTipConflictsManager().releaseLock(UninstallDialogWrapper.this.mUninstallDialogConflictsListener);
                    MultiSelectMonitor.getMonitor().onShowOrHideUninstallDialog(false);
                    UninstallDialogWrapper.this.mIsUninstallDialogHideAnimRunning = false;
                }
            }
        });
    }

    public int getShowUninstallDialogAnimDuration() {
        return this.mShowUninstallDialogAnimDuration;
    }

    UninstallDialog getUninstallDialog() {
        return this.mUninstallDialog;
    }

    public ConflictsListener getUninstallDialogConflictsListener() {
        return this.mUninstallDialogConflictsListener;
    }

    public boolean isUninstallAnimShowing() {
        return this.mUninstallAnimShowing;
    }

    public boolean isUninstallDialogShowing() {
        return this.mUninstallDialogShowing;
    }

    public boolean onCancelUninstall() {
        return onCancelUninstall(true);
    }

    /**
     * Returns false when the panel is already hidden, leaving any second dialog untouched. The
     * showAnim flag is passed on to the panel's own cancelUninstall.
     */
    public boolean onCancelUninstall(boolean showAnim) {
        if (!showUninstallDialog(false, true, null)) {
            return false;
        }
        // Closes the second confirmation dialog so that it does not stay open after the panel
        // hides.
        dismissUninstallDualAppDialog();
        this.mUninstallDialog.cancelUninstall(showAnim);
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_uninstall_button /*2131361957*/:
                if (this.mConfirmUninstall == null) {
                    onCancelUninstall();
                    return;
                }
                return;
            case R.id.confirm_uninstall_button /*2131361958*/:
                confirmUninstall();
                return;
            default:
                return;
        }
    }

    /**
     * Returns false when the requested state is already current. Showing only takes the lock, and
     * the animation waits for onGainLock. Hiding animates at once and hands shortcutInfos to the
     * panel's onShow.
     */
    public boolean showUninstallDialog(boolean isShow, boolean isCancel, List<ShortcutInfo> shortcutInfos) {
        boolean z;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mUninstallDialogShowing != isShow");
        if (this.mUninstallDialogShowing != isShow) {
            z = true;
        } else {
            z = false;
        }
        stringBuilder.append(z);
        stringBuilder.append(", mUninstallDialogShowing");
        stringBuilder.append(this.mUninstallAnimShowing);
        stringBuilder.append(",isShow");
        stringBuilder.append(isShow);
        Log.d("UninstallDialogWrapper", stringBuilder.toString());
        if (this.mUninstallDialogShowing == isShow) {
            return false;
        }
        this.mUninstallDialogShowing = isShow;
        this.mUninstallDialogCanceled = isCancel;
        if (isShow) {
            this.mLauncher.getTipConflictsManager().obtainLock(this.mUninstallDialogConflictsListener);
        } else {
            showUninstallDialogAnim(false, shortcutInfos);
        }
        return true;
    }

    public void showUninstallDialogAnim(boolean isShow, List<ShortcutInfo> shortcutInfos) {
        long startDelay = 0;
        this.mUninstallAnimShowing = true;
        // While the panel is shown, the background is blurred and the folder does not take input.
        // Both are restored on hide.
        this.mLauncher.blurBehindWithAnim(isShow);
        this.mLauncher.enableFolderInteractive(!isShow);
        this.mUninstallDialog.onShow(isShow, this.mUninstallDialogCanceled, shortcutInfos);
        if (isShow) {
            this.mConfirmUninstall = null;
            // The animation starts from the panel's current height rather than zero, so a show
            // that interrupts a hide continues from where the panel is.
            this.mShowUninstallDialogStartSize = this.mUninstallDialog.getHeight();
            this.mShowUninstallDialogAnimator.setIntValues(new int[]{this.mShowUninstallDialogStartSize, this.mUninstallDialog.getMeasuredHeight()});
            this.mShowUninstallDialogAnimator.setStartDelay(0);
            // After the post, the status bar is hidden. Once the animator finishes, the final
            // positions are pinned: an offset equal to the status bar's y inset, and screen alpha
            // 0.3.
            Utilities.useViewToPost(new Runnable() {
                public void run() {
                    UninstallDialogWrapper.this.mLauncher.showStatusBar(false);
                    Utilities.runWhenAnimationFinish(UninstallDialogWrapper.this.mLauncher, UninstallDialogWrapper.this.mShowUninstallDialogAnimator, new Runnable() {
                        public void run() {
                            LauncherContent screenContent = UninstallDialogWrapper.this.mLauncher.getScreenContent();
                            float statusBarY = (float) UninstallDialogWrapper.this.mLauncher.getWindowInsets().getStatusBar().y;
                            FolderCling folderCling = UninstallDialogWrapper.this.mLauncher.getFolderCling();
                            // An open folder outside normal editing moves together with its
                            // recommend view. Otherwise a visible folder moves alone, and failing
                            // that the screen content moves.
                            if (!UninstallDialogWrapper.this.mLauncher.isInNormalEditing() && UninstallDialogWrapper.this.mLauncher.isFolderShowing()) {
                                folderCling.getFolder().setTranslationY(statusBarY);
                                folderCling.getRecommendScreenView().setTranslationY(statusBarY);
                            } else if (folderCling.getContentAlpha() > 0.0f) {
                                folderCling.getFolder().setTranslationY(statusBarY);
                            } else {
                                screenContent.setTranslationY(statusBarY);
                            }
                            screenContent.setAlpha(0.3f);
                        }
                    });
                }
            });
            this.mIsUninstallDialogHideAnimRunning = false;
            MultiSelectMonitor.getMonitor().onShowOrHideUninstallDialog(true);
        } else {
            this.mShowUninstallDialogStartSize = 0;
            // Shrinks from the current height to 0. The start size is 0 so the progress formula
            // stays in the same range as during a show.
            this.mShowUninstallDialogAnimator.setIntValues(new int[]{this.mUninstallDialog.getHeight(), 0});
            ValueAnimator valueAnimator = this.mShowUninstallDialogAnimator;
            if (!this.mUninstallDialogCanceled) {
                // The 600 ms delay applies only to a confirmed uninstall on devices that support
                // the complete animation. A cancel hides the panel with no delay.
                startDelay = DeviceConfig.isSupportCompleteAnimation() ? 600 : 0;
            }
            valueAnimator.setStartDelay(startDelay);
            // The status bar comes back on hide unless the launcher is in normal editing.
            if (!this.mLauncher.isInNormalEditing()) {
                this.mLauncher.showStatusBar(true);
            }
            this.mIsUninstallDialogHideAnimRunning = true;
        }
        this.mShowUninstallDialogAnimator.start();
    }

    private void confirmUninstall() {
        // GetConfirmDialogTask runs in parallel off the caller, and its Integer result picks the
        // path. A result of -1 hides the panel directly with a null list; any other value opens
        // the second confirmation dialog.
        AsyncTaskExecutorHelper.execParallel(new GetConfirmDialogTask(this), new Consumer<Integer>() {
            public void accept(Integer integer) {
                if (integer.intValue() == -1) {
                    UninstallDialogWrapper.this.onConfirmUninstall(null);
                } else {
                    UninstallDialogWrapper.this.showUninstallConfirmAppDialog();
                }
            }
        }, null);
    }

    /**
     * Hides through the confirm path, so a non-cancel hide may get the 600 ms delay. Returns false
     * if the panel was already hidden.
     */
    private boolean onConfirmUninstall(List<ShortcutInfo> shortcutInfos) {
        if (!showUninstallDialog(false, false, shortcutInfos)) {
            return false;
        }
        return true;
    }

    private void dismissUninstallDualAppDialog() {
        if (this.mUninstallConfirmAppDialog != null) {
            this.mUninstallConfirmAppDialog.dismiss();
            this.mUninstallConfirmAppDialog = null;
        }
    }

    private void showUninstallConfirmAppDialog() {
        // The second dialog is built from every shortcut the panel currently holds.
        List<ShortcutInfo> items = this.mUninstallDialog.getAllInfos();
        SecondConfirmDialog dialog = new SecondConfirmDialog(this.mLauncher, items);
        dialog.setPositiveConsumer(new Consumer<List<ShortcutInfo>>() {
            public void accept(List<ShortcutInfo> shortcutInfos) {
                // The confirm action ignores the consumer argument and reads
                // getCancelShortcutInfos from the dialog, then passes that list to the hide.
                UninstallDialogWrapper.this.onConfirmUninstall(dialog.getCancelShortcutInfos());
            }
        });
        dialog.setCancelConsumer(new Consumer<List<ShortcutInfo>>() {
            public void accept(List<ShortcutInfo> shortcutInfos) {
                // Cancelling here takes the full cancel path, which also dismisses this dialog
                // through dismissUninstallDualAppDialog.
                UninstallDialogWrapper.this.onCancelUninstall();
            }
        });
        // Keeps a reference so that a later cancel can dismiss this dialog.
        this.mUninstallConfirmAppDialog = dialog;
        dialog.setPositiveButTitle(miui.home.library.R.string.uninstall_unremovable_tips_confirm);
        this.mUninstallConfirmAppDialog.show();
    }

    void startUninstallDialog() {
        // Does nothing when the panel holds no items. Otherwise layout is forced first, so the
        // measured height that the animator reads is current.
        if (this.mUninstallDialog.getUninstallItemCount() > 0) {
            Launcher.performLayoutNow(this.mDropTargetBar.getRootView());
            showUninstallDialog(true, false, null);
        }
    }
}

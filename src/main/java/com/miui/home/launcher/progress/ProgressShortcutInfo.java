/*
 * Models a launcher shortcut that shows an app's pending progress as a percent, a title and a
 * status, and routes clicks and removals by that state. Callers push new states through
 * updateStatus. It animates the percent over 550 ms and redraws the bound icon view or its folder
 * preview through updateProgressIcon. The icon view is filled by the consumer from
 * getFillShortcutIconConsumer, which prefers mProgressTitle over the normal title. Clicks go to
 * the superclass first, then to the auto-install service, a market details page or
 * ProgressManager, chosen by item flags, mAppProgressServer and mProgressStatus.
 * onProgressFinished and onRemovedFromLauncher take the item out of the database, the launcher and
 * ProgressManager.
 */
package com.miui.home.launcher.progress;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.ProgressShortcutIcon;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.common.ResultRunnable;
import com.miui.home.launcher.common.Utilities;

import java.util.function.Consumer;

public class ProgressShortcutInfo extends RemoteShortcutInfo {
    /**
     * Percent drawn by the icon. The update listener in updateStatus writes it on every animation
     * frame, so during an animation it lies between the old and new values.
     */
    public int mProgressPercent = 0;
    public String mProgressTitle;

    /**
     * A single animator is reused across updates; each new percent update strips its listeners and
     * cancels it before restarting it from 0 to 1.
     */
    ValueAnimator mChangeProgressAnimator = null;
    private boolean mHasStarted = true;
    /**
     * Package of the app reporting progress. isInstalledByServer compares it with the installer
     * package and handleClick with com.android.vending, and onProgressFinished clears it when it
     * removes the icon.
     */
    public String mAppProgressServer;
    /**
     * -5 is the status of an item built by the no-arg constructor, and handleClick consumes a
     * click in that state without doing anything.
     */
    public int mProgressStatus = -5;

    public ProgressShortcutInfo() {
        this.itemType = 15;
    }

    /**
     * Builds a fresh progress item at status -1, which needShowProgress counts as showing
     * progress. The intent's component package is the one onAddToDatabase stores as iconPackage.
     */
    public ProgressShortcutInfo(Context context, String packageName, Uri localIconUri, String progressServer, long container) {
        this.itemType = 11;
        mIconType = 4;
        this.mProgressTitle = context.getResources().getString(2131821724);
        this.mProgressStatus = -1;

        this.mAppProgressServer = progressServer;
        this.mRemotePkgName = packageName;
        setLocalIconUri(localIconUri);
        this.mIntent = new Intent();
        this.mIntent.setComponent(new ComponentName(packageName, "invalidClassName"));
        this.container = container;
    }

    public boolean canBeDeleted(Context context) {
        return true;
    }

    /**
     * The returned callback ignores the drawable it receives and pushes this item's own icon
     * drawable and bitmap into the view. Views that are not ProgressShortcutIcon are left
     * untouched, and an empty mProgressTitle falls back to getTitle.
     */
    public Consumer<Drawable> getFillShortcutIconConsumer(Launcher launcher, ShortcutIcon iconView) {
        return (Drawable iconDrawable) -> {
            if (iconView != null && iconView instanceof ProgressShortcutIcon) {
                ProgressShortcutIcon progressShortcutIcon = (ProgressShortcutIcon) iconView;
                progressShortcutIcon.setIconImageView(getIconDrawable(), getIconBitmap());
                if (!TextUtils.isEmpty(mProgressTitle)) {
                    progressShortcutIcon.setTitle(mProgressTitle);
                    return;
                }
                progressShortcutIcon.setTitle(getTitle(launcher));
            }
        };
    }

    /**
     * Every branch returns true, so the click is always consumed. The auto-install flag is checked
     * before the store server, and status -5 only after both.
     */
    public boolean handleClick(Launcher launcher, View view) {
        if (super.handleClick(launcher, view)) {
            return true;
        }
        if (isAutoInstallShortcut()) {
            handleAutoInstallShortcutClick(launcher);
            return true;
        } else if (TextUtils.equals(this.mAppProgressServer, "com.android.vending")) {
            // A failure to start the activity is only printed, and the click still counts as
            // handled.
            try {
                String pkgName = getPackageName();
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(pkgName);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                Application.getLauncherApplication().startActivity(Application.getInstance(), intent, null);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (this.mProgressStatus == -5) {
            return true;
        } else {
            ProgressManager.getManager(launcher).onProgressIconClicked(this);
            return true;
        }
    }

    /**
     * Without system SDK support it shows a short toast and starts no service. Otherwise the
     * package name goes to the service in com.miui.core, and any exception is only printed.
     */
    private void handleAutoInstallShortcutClick(Launcher launcher) {
        if (!Utilities.isSystemSdkEnabled()) {
            Toast.makeText(launcher, 2131821740, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent("miui.autoinstall.config.action.AUTOINSTALL");
            intent.setPackage("com.miui.core");
            intent.putExtra("extra_package_name", getPackageName());
            launcher.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Flag bit 0x10 marks an auto-install shortcut
    private boolean isAutoInstallShortcut() {
        return (this.itemFlags & 16) != 0;
    }

    /**
     * True for -1, -3, -4 and 0 to 100 inclusive; -2, -5 and anything above 100 are excluded. For
     * example, status 101 returns false.
     */
    public boolean needShowProgress() {
        return this.mProgressStatus == -1 || this.mProgressStatus == -3 || this.mProgressStatus == -4 || (this.mProgressStatus >= 0 && this.mProgressStatus <= 100);
    }

    /**
     * Adds the local icon URI as iconResource and the component's package as iconPackage on top of
     * the superclass columns. A missing intent or component is only logged, and iconPackage is
     * left unset.
     */
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        if (getLocalIconUri() != null) {
            values.put("iconResource", getLocalIconUri().toString());
        }
        if (this.mIntent != null && this.mIntent.getComponent() != null) {
            values.put("iconPackage", this.mIntent.getComponent().getPackageName());
        } else {
            Log.e("ProgressShortcutInfo", "progress shortcut's intent or component is null");
        }
    }

    /**
     * The install check runs asynchronously. Only if the package is not installed are the row
     * deleted, the server cleared and the icon removed; an installed package leaves the item as it
     * is.
     */
    public void onProgressFinished(final Launcher launcher) {
        ScreenUtils.asynIsAlreadyInstalled(getPackageName(), launcher, new ResultRunnable<Boolean>() {
            public void run() {
                if (!getResult().booleanValue()) {
                    LauncherModel.deleteItemFromDatabase(launcher, ProgressShortcutInfo.this);
                    // Clearing the server first means that if onRemovedFromLauncher runs
                    // afterwards, it skips the ProgressManager calls, which only run for a
                    // non-empty server.
                    ProgressShortcutInfo.this.mAppProgressServer = null;
                    StringBuilder sb = new StringBuilder();
                    sb.append("remove icon on progress finished for app ");
                    sb.append(ProgressShortcutInfo.this.getPackageName());
                    Log.i("ProgressShortcutInfo", sb.toString());
                    launcher.removeProgressIcon(ProgressShortcutInfo.this);
                }
            }
        });
    }

    /**
     * With a non-empty server, ProgressManager is told of the deletion only when that server is
     * not the package's recorded installer. The package's progressing entry is dropped in either
     * case.
     */
    public void onRemovedFromLauncher(Launcher launcher) {
        if (!TextUtils.isEmpty(this.mAppProgressServer)) {
            if (!isInstalledByServer(launcher)) {
                ProgressManager.getManager(launcher).onProgressIconDeleted(this);
            }
            ProgressManager.getManager(launcher).removeProgressingInfo(getPackageName());
        }
        if (this.mBuddyIconView != null) {
            this.mBuddyIconView.onIconRemoved();
        }
    }

    /**
     * The old view is notified before the superclass replaces the reference, because afterwards
     * mBuddyIconView would no longer point to it.
     */
    public void setBuddyIconView(ShortcutIcon buddyIconView, ViewGroup container) {
        if (buddyIconView == null && this.mBuddyIconView != null) {
            this.mBuddyIconView.onIconSetNull();
        }
        super.setBuddyIconView(buddyIconView, container);
    }

    public void setStarted(boolean started) {
        this.mHasStarted = started;
    }

    public boolean canAcceptByHotSeats() {
        return true;
    }

    public void updateBuddyIconView(Launcher launcher) {
        super.updateBuddyIconView(launcher);
        if (this.mBuddyIconView != null) {
            this.mBuddyIconView.onProgressStatusChanged();
        }
    }

    /**
     * Applies a report in three independent steps: animate the percent, store the status and
     * title, then swap the icon URI. The percent step is gated on the old status, before
     * mProgressStatus is replaced. Example: percent 20 and status 60 animate 20 + 40 * fraction
     * over 550 ms, reaching 40 at the linear halfway point.
     */
    public void updateStatus(Launcher launcher, int status, String title, Uri progressIconUri, long screenId) {
        if (needShowProgress()) {
            if (status >= 0 && this.mProgressPercent != status) {
                final int originalPercent = this.mProgressPercent;
                final int deltaPercent = status - originalPercent;
                // The animator always runs from 0 to 1. The captured originalPercent and
                // deltaPercent map that range onto this update's percents only.
                if (this.mChangeProgressAnimator == null) {
                    this.mChangeProgressAnimator = new ValueAnimator();
                    this.mChangeProgressAnimator.setInterpolator(new LinearInterpolator());
                    this.mChangeProgressAnimator.setFloatValues(new float[]{0.0f, 1.0f});
                } else {
                    // Old listeners are dropped so that only the listener holding this update's
                    // start and delta drives the percent after the restart.
                    this.mChangeProgressAnimator.removeAllUpdateListeners();
                    this.mChangeProgressAnimator.cancel();
                }
                AnimatorUpdateListener cl = new AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator finalAnimation) {
                        // The cast truncates: with original 20 and delta 40, a fraction of 0.51
                        // gives 40.4 and stores 40.
                        ProgressShortcutInfo.this.mProgressPercent = (int) (((float) originalPercent) + (((float) deltaPercent) * ((Float) finalAnimation.getAnimatedValue()).floatValue()));
                        ProgressShortcutInfo.this.updateProgressIcon(launcher, screenId);
                    }
                };
                this.mChangeProgressAnimator.setDuration(550);
                this.mChangeProgressAnimator.addUpdateListener(cl);
                this.mChangeProgressAnimator.start();
            } else if (status == -4 || status == -5) {
                this.mProgressPercent = 100;
            }
        }
        // A null title never counts as a change by itself. When the status changes, though, the
        // null replaces mProgressTitle, and the icon falls back to getTitle.
        boolean updateStatus = this.mProgressStatus != status || (title != null && !title.equals(this.mProgressTitle));
        if (updateStatus) {
            this.mProgressTitle = title;
            this.mProgressStatus = status;
            updateProgressIcon(launcher, screenId);
        }
        // A new, different URI clears the cached drawable, saves the row and refreshes either the
        // parent folder or this item's own view. A null URI keeps the current icon.
        if (progressIconUri != null && (getLocalIconUri() == null || !getLocalIconUri().equals(progressIconUri))) {
            setLocalIconUri(progressIconUri);
            setIconDrawable(null);
            LauncherModel.updateItemInDatabase(launcher, this);
            FolderInfo info = launcher.getParentFolderInfo(this);
            if (info != null) {
                info.notifyDataSetChanged();
            } else if (this.mBuddyIconView != null) {
                updateBuddyIconView(launcher);
            }
        }
    }

    /**
     * Any exception from the package manager lookup yields false.
     */
    private boolean isInstalledByServer(Context context) {
        try {
            return TextUtils.equals(this.mAppProgressServer, context.getPackageManager().getInstallerPackageName(getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Redraws only what is visible. The item's own view is redrawn when its screen is current, its
     * container is -101, or its folder is the one open in the folder cling. An open parent folder
     * refreshes unless a folder animation is running; a closed one redraws its previews only when
     * its screen is current.
     */
    private void updateProgressIcon(Launcher launcher, long screenId) {
        FolderInfo folderInfo = launcher.getParentFolderInfo(this);
        if (!(this.mBuddyIconView == null || !(launcher.getWorkspace().isIdInCurrentScreen(screenId) || this.container == -101 || (folderInfo != null && launcher.getFolderCling().getFolderId() == folderInfo.id)))) {
            this.mBuddyIconView.onProgressStatusChanged();
        }
        if (folderInfo != null) {
            if (folderInfo.isOpened()) {
                if (!launcher.isFolderAnimating()) {
                    folderInfo.notifyDataSetChanged();
                }
            } else if (launcher.getWorkspace().isIdInCurrentScreen(folderInfo.screenId) && folderInfo.getBuddyIconView() != null) {
                folderInfo.getBuddyIconView().invalidatePreviews();
            }
        }
    }
}

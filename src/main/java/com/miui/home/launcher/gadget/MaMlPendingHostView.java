/*
 * Placeholder host view for a MaMl widget that starts installing its content through the launcher.
 * On attach it inflates a default view once and fills its icon from the item's transition bitmap,
 * a saved bitmap file or a system fallback. It then posts a download attempt 300 ms later. Clicks
 * retry the attempt unless a download is running, and updateProgress switches between the download
 * mark and a progress bar, setting the mIsDownloading flag that clicks check.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.interfaces.AutoAlignable;
import com.miui.home.launcher.maml.MaMlHostView;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.util.BitmapUtil;
import com.miui.home.launcher.util.ItemInfoConfigurationUtil;
import com.miui.home.launcher.widget.WidgetSettingHelper;
import com.miui.launcher.R;

import miuix.os.Build;

public class MaMlPendingHostView extends MaMlHostView implements View.OnClickListener, AutoAlignable {
    private View mDefaultView;
    private ImageView mIcon;
    /**
     * Set only by updateProgress; while true, clicks do not start another download.
     */
    private boolean mIsDownloading = false;
    private ImageView mNeedDownloadMark;
    private ProgressBar mProgress;

    public MaMlPendingHostView(Context context, String pkg) {
        super(context, pkg, 0);
    }

    /**
     * Assumes any item info is a MaMlWidgetInfo; another type throws ClassCastException.
     */
    private MaMlWidgetInfo getMaMlItemInfo() {
        if (getItemInfo() != null) {
            return (MaMlWidgetInfo) getItemInfo();
        }
        return null;
    }

    private void install(MaMlWidgetInfo item) {
        Application.getLauncher().installMaMl(item);
    }

    private boolean isCanAutoStartDownload() {
        return true;
    }

    /**
     * With item info present, installs at once when auto-start is allowed or the item's add source
     * needs no warning dialog; otherwise a Wi-Fi-only setting shows a toast, else the size warning
     * dialog is shown. Does nothing without item info.
     */
    private void scheduleDownloadAction() {
        if (getMaMlItemInfo() != null) {
            boolean isShowDialog = ItemInfoConfigurationUtil.isShowDownloadWaringDialog(getMaMlItemInfo().addSource);
            if (isCanAutoStartDownload() || !isShowDialog) {
                install(getMaMlItemInfo());
            } else if (WidgetSettingHelper.getInstance().isMamlDownloadOnlyWifi()) {
                Toast.makeText(getContext(), Build.IS_MMETMA_LAUNCHER ? 2131821225 : 2131821226, Toast.LENGTH_SHORT).show();
            } else {
                showMaMlDownloadWarnDialog();
            }
        }
    }

    private void showMaMlDownloadWarnDialog() {
        if (getMaMlItemInfo() != null) {
            MaMlUtil.showDownloadMaMlWarningDialog(Application.getLauncher(), getMaMlItemInfo().mtzSizeInKb, new MaMlUtil.DownloadDialogCallback() {

                @Override // com.miui.home.launcher.gadget.MaMlUtil.DownloadDialogCallback
                public boolean onOk() {
                    // Confirming the dialog installs the item, looked up again at click time.
                    install(getMaMlItemInfo());
                    return false;
                }
            });
        }
    }

    public boolean disableCutRoundCorner() {
        return true;
    }

    /**
     * Inflates and wires the views on the first call only; later calls return the cached view, so
     * mIcon, mProgress and mNeedDownloadMark stay null until this has run.
     */
    protected View getDefaultView() {
        if (this.mDefaultView == null) {
            this.mDefaultView = LayoutInflater.from(getContext()).inflate(2131558471, this, false);
            this.mIcon = (ImageView) this.mDefaultView.findViewById(R.id.image);
            this.mProgress = (ProgressBar) this.mDefaultView.findViewById(2131362463);
            this.mNeedDownloadMark = (ImageView) this.mDefaultView.findViewById(2131362083);
            this.mDefaultView.setOnClickListener(this);
            MaMlWidgetInfo maMlWidgetInfo = getMaMlItemInfo();
            BitmapDrawable iconDrawabe = null;
            if (!(maMlWidgetInfo == null || maMlWidgetInfo.transitionBitmap == null)) {
                iconDrawabe = new BitmapDrawable(getContext().getResources(), maMlWidgetInfo.transitionBitmap);
            }
            BitmapDrawable iconDrawabe2 = iconDrawabe;
            if (iconDrawabe == null) {
                // Failures while decoding the saved file, including a missing item info, are
                // caught and leave the icon unset.
                try {
                    Bitmap bm = BitmapFactory.decodeFile(BitmapUtil.getSaveBitmapAbsPathByUniqueTag(getContext(), maMlWidgetInfo.getUniqueTag()));
                    if (bm != null) {
                        iconDrawabe2 = new BitmapDrawable(getContext().getResources(), bm);
                    } else {
                        iconDrawabe2 = iconDrawabe;
                    }
                } catch (Exception e) {
                    iconDrawabe2 = iconDrawabe;
                }
            }
            Drawable iconDrawableb = iconDrawabe2;
            // With no bitmap from either source, a system drawable is shown centered on a
            // placeholder background.
            if (iconDrawabe2 == null) {
                iconDrawableb = ContextCompat.getDrawable(getContext(), 17629184);
                setBackground(getResources().getDrawable(2131232367));
                this.mIcon.setScaleType(ImageView.ScaleType.CENTER);
            }
            this.mIcon.setImageDrawable(iconDrawableb);
        }
        return this.mDefaultView;
    }

    public boolean isLoaded() {
        return true;
    }

    public void onAttachedDownload() {
        scheduleDownloadAction();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the default view from being added twice when the view is detached and attached
        // again.
        if (this.mDefaultView == null) {
            addView(getDefaultView());
        }
        // Start the download shortly after the view is attached.
        postDelayed(new Runnable() {

            public final void run() {
                MaMlPendingHostView.this.onAttachedDownload();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks during a download are ignored; errors are printed rather than thrown back to
            // the click dispatcher.
            if (!this.mIsDownloading) {
                scheduleDownloadAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any downloadSize of zero or more counts as downloading, so 0 of 500 shows the progress bar
     * and hides the mark, while a negative size such as -1 does the reverse. Visibility 4 is
     * INVISIBLE and 0 is VISIBLE, so both views keep their layout space. getDefaultView must have
     * run first.
     */
    public void updateProgress(int downloadSize, int totalSize) {
        boolean isDownloading = false;
        if (downloadSize >= 0) {
            isDownloading = true;
        }
        this.mIsDownloading = isDownloading;
        this.mNeedDownloadMark.setVisibility(this.mIsDownloading ? 4 : 0);
        this.mProgress.setVisibility(this.mIsDownloading ? 0 : 4);
    }
}

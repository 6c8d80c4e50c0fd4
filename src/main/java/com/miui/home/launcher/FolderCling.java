/*
 * Full-area container around a Folder that opens, closes and animates it and shows the folder's
 * recommend screen. bind must come before open, since open and close read the folder's info. open
 * makes the container visible, brings it to the front and animates once the views are laid out;
 * close commits title edits, animates back and hides it. A click that reaches the container itself
 * asks the launcher to close the folder. mIsOpened and the info's opened flag are set and cleared
 * together.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.R;

public class FolderCling extends FrameLayout implements View.OnClickListener {
    private Folder mFolder;
    private boolean mIsOpened;

    public FolderCling(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Relayouts whenever the device profile changes.
        Launcher.getLauncher(context).addOnDeviceProfileChangeListener(new _$$Lambda$ojsdsA5GfjZNqNSdTNMJahDzC9M(this));
    }

    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mFolder = findViewById(R.id.folder);
        this.mRecommendScreen = findViewById(R.id.recommend_screen);
        setOnClickListener(this);
    }

    public Folder getFolder() {
        return this.mFolder;
    }

    public long getFolderId() {
        // Returns -1 before any folder is bound.
        return this.mFolder.getInfo() == null ? -1 : this.mFolder.getInfo().id;
    }

    public boolean isOpened() {
        return this.mIsOpened;
    }

    public void bind(FolderInfo info) {
        this.mFolder.bind(info);
    }

    public void open() {
        this.mIsOpened = true;
        this.mFolder.getInfo().opened = true;
        setVisibility(View.VISIBLE);
        bringToFront();
        // Waits for the next pre-draw, so the animation runs against laid-out views.
        androidx.core.view.OneShotPreDrawListener.add(this, () -> startFolderAnim(true));
        com.miui.home.launcher.commercial.recommend.RecommendController controller = this.mFolder.getInfo().getRecommendController();
        if (controller != null) {
            controller.onBind(true);
            controller.onFolderShowRecommends();
        }
        updateRecommendScreenVisibility(true);
        if (this.mFolder.getInfo().getPreinstallManager() instanceof com.miui.home.launcher.commercial.preinstall.global.GlobalFolderPreinstallManager) ((com.miui.home.launcher.commercial.preinstall.global.GlobalFolderPreinstallManager) this.mFolder.getInfo().getPreinstallManager()).requestPreinstallAds();
    }

    public void close() {
        // Closing an already closed cling does nothing.
        if (!this.mIsOpened) {
            return;
        }
        // Title edits are committed before the close animation starts.
        this.mFolder.exitEditStateInternal();
        startFolderAnim(false);
        this.mFolder.resetFolder();
        this.mIsOpened = false;
        this.mFolder.getInfo().opened = false;
        if (this.mFolder.getInfo().getRecommendController() != null) {
            this.mFolder.getInfo().getRecommendController().onBind(false);
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.closeFolder();
        }
    }

    private final com.miui.home.launcher.folder.FolderAnimHelper mFolderAnimHelper = new com.miui.home.launcher.folder.FolderAnimHelper();

    private void startFolderAnim(boolean isOpening) {
        android.widget.ImageView fakeIcon = findViewById(R.id.fake_icon);
        // The fake icon shows the folder's own icon image and is passed to the helper together
        // with the grid and the title.
        fakeIcon.setImageDrawable(this.mFolder.getInfo().getBuddyIconView().getIconImageView().getDrawable());
        this.mFolderAnimHelper.startFolderAnim(this.mFolder.getInfo(), this.mFolder.getContent(), fakeIcon, this.mFolder.getTitleText(), isOpening);
    }

    public boolean isFolderAnimating() {
        return this.mFolderAnimHelper.isAnimating();
    }

    private com.miui.home.launcher.commercial.recommend.FolderRecommendScreen mRecommendScreen;

    public View getRecommendScreenView() {
        return this.mRecommendScreen;
    }

    /**
     * The screen is bound even when no folder info exists, and it is shown only when a controller
     * exists and allows recommendations. With animation it fades from 0 to 1 over 200 ms, with an
     * event-bus message posted before and after the fade.
     */
    public void updateRecommendScreenVisibility(boolean withAnim) {
        FolderInfo info = this.mFolder.getInfo();
        com.miui.home.launcher.commercial.recommend.RecommendController controller = info == null ? null : info.getRecommendController();
        this.mRecommendScreen.bind(info);
        boolean show = controller != null && controller.canShowRecommends();
        this.mRecommendScreen.showOrHideRecommendScreen(show);
        if (withAnim && show) {
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.FolderRecommendScreenAnimStateMessage(2));
            this.mRecommendScreen.setAlpha(0f);
            this.mRecommendScreen.animate().alpha(1f).setDuration(200).withEndAction(() -> com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.FolderRecommendScreenAnimStateMessage(1)));
        }
    }

    public float getContentAlpha() {
        // Reports 0 while closed, whatever the folder's real alpha.
        return this.mIsOpened ? this.mFolder.getAlpha() : 0.0f;
    }

    public void setContentAlpha(float alpha) {
        this.mFolder.setAlpha(alpha);
    }
}

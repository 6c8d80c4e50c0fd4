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
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mFolder = findViewById(R.id.folder);
        setOnClickListener(this);
    }

    public Folder getFolder() {
        return this.mFolder;
    }

    public long getFolderId() {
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
        startFolderAnim(true);
    }

    public void close() {
        if (!this.mIsOpened) {
            return;
        }
        this.mFolder.exitEditStateInternal();
        startFolderAnim(false);
        this.mFolder.resetFolder();
        this.mIsOpened = false;
        this.mFolder.getInfo().opened = false;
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
        fakeIcon.setImageDrawable(this.mFolder.getInfo().getBuddyIconView().getIconImageView().getDrawable());
        this.mFolderAnimHelper.startFolderAnim(this.mFolder.getInfo(), this.mFolder.getContent(), fakeIcon, this.mFolder.getTitleText(), isOpening);
    }

    public boolean isFolderAnimating() {
        return this.mFolderAnimHelper.isAnimating();
    }
}

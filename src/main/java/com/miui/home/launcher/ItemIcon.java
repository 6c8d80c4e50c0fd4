/*
 * Base launcher item view: a LinearLayout whose icon image, title and optional message badge are
 * found once inflation finishes. Every child is drawn through a no-word adapter that can skip the
 * child or draw after it, and subclasses may supply their own adapter. The view also shows or
 * hides the message badge and a new-install mark on the title. It passes wallpaper light changes
 * on to one registered listener.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.util.noword.NoWordAutoAdaptViewGroup;
import com.miui.home.launcher.util.noword.NoWordItemIconAdapter;
import com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter;

public class ItemIcon extends LinearLayout implements WallpaperColorChangedListener, NoWordAutoAdaptViewGroup {
    protected LauncherIconImageView mIconImageView;
    protected TextView mTitle;
    protected NoWordLauncherElementAdapter<?> mNoWordAdapter;
    protected boolean mIsDrawingInThumbnailView;

    public ItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mIconImageView = findViewById(R.id.icon_icon);
        this.mTitle = findViewById(R.id.icon_title);
        this.mMessage = findViewById(R.id.icon_message);
        // initNoWordAdapter runs once, here, after the child views are found; the posted runnable
        // runs on a later turn of the message loop, after inflation is done.
        setNoWordAdapter(initNoWordAdapter());
        post(new ItemIconFolMeRunnable(this));
    }

    /**
     * Subclasses override this to supply a different adapter; onFinishInflate calls it once.
     */
    protected NoWordLauncherElementAdapter<?> initNoWordAdapter() {
        return new NoWordItemIconAdapter(this);
    }

    @Override
    public <V extends View> void setNoWordAdapter(NoWordLauncherElementAdapter<V> adapter) {
        this.mNoWordAdapter = adapter;
    }

    @Override
    public void setIsDrawingInThumbnailView(boolean isDrawingInThumbnailView) {
        this.mIsDrawingInThumbnailView = isDrawingInThumbnailView;
    }

    // each child is drawn through the no-word adapter: -1000 skips the child and its after-step
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (this.mNoWordAdapter == null) {
            // With no adapter, every child is drawn as usual.
            return super.drawChild(canvas, child, drawingTime);
        }
        if (this.mNoWordAdapter.preDrawChild(child) == -1000) {
            return false;
        }
        boolean result = super.drawChild(canvas, child, drawingTime);
        this.mNoWordAdapter.afterDrawChild(canvas, this.mIsDrawingInThumbnailView);
        return result;
    }

    public LauncherIconImageView getIconImageView() {
        return this.mIconImageView;
    }

    public void setTitle(CharSequence title) {
        this.mTitle.setText(title);
        // The title also becomes the content description, so accessibility reads the same text.
        setContentDescription(title);
    }

    public void setIcon(Drawable icon) {
        this.mIconImageView.setImageDrawable(icon);
    }

    IconMessage mMessage;
    boolean mIsShowMessageAnimation;
    Drawable mMessageBackground;

    /**
     * Does nothing if there is no message view, and returns early when asked to hide a badge that
     * is already not visible. Otherwise the target state goes into mIsShowMessageAnimation: a
     * posted runnable applies it when animated, or it is applied at once. For example,
     * setMessage("3", false) shows "3"; a later setMessage(null, false) clears the text and
     * background and makes the badge INVISIBLE, so it keeps its space.
     */
    public void setMessage(String message, boolean animate) {
        if (this.mMessage == null) {
            return;
        }
        boolean show = !TextUtils.isEmpty(message);
        if (show) {
            this.mMessage.setText(message);
        } else if (this.mMessage.getVisibility() != VISIBLE) {
            return;
        }
        this.mIsShowMessageAnimation = show;
        if (animate) {
            post(new ItemIconMessageRunnable(this));
        } else {
            if (!show) {
                this.mMessage.setText(null);
                this.mMessageBackground = null;
            }
            this.mMessage.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    public void setNewInstalledIndicator(boolean show) {
        Drawable indicator = show ? getContext().getDrawable(R.drawable.new_install_indicator) : null;
        // mutate gives this drawable its own state, so the tint does not reach other users of the
        // resource; show false puts null, which clears the start drawable.
        if (indicator != null && miuix.os.Build.IS_MMETMA_LAUNCHER) indicator.mutate().setTint(com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController.getController().getIndicatorColor());
        this.mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(indicator, null, null, null);
    }
    public boolean isMessageVisible() {
        return this.mMessage != null && this.mMessage.getVisibility() == VISIBLE;
    }

    private ItemIcon$ColorModeChangeListener mColorModeChangeListener;

    public void setColorModeChangeListener(ItemIcon$ColorModeChangeListener listener) {
        this.mColorModeChangeListener = listener;
    }

    @Override
    public void onWallpaperColorChanged() {
        if (this.mColorModeChangeListener != null) {
            // Passes whether a light wallpaper is applied; with no listener, nothing happens.
            this.mColorModeChangeListener.onColorModeChange(WallpaperUtils.hasAppliedLightWallpaper());
        }
    }

    // a press scales the icon down, the release springs it back
    public void initFolMeInternal() {
        // Skipped when the layout has no icon image; the whole item receives the touches, while
        // the image view is what scales.
        if (this.mIconImageView != null) {
            miuix.animation.Folme.useAt(this.mIconImageView).touch().handleTouchOf(this);
        }
    }
}

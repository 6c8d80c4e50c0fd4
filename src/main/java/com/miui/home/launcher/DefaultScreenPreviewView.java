/*
 * Shows a scrollable grid of thumbnails, one per workspace screen, and makes a tapped screen the
 * default screen. The host passes in the Workspace through setResource and controls visibility
 * through setIsShowing and onShow. onShow(true) builds the thumbnails and marks the default
 * screen, and onShow(false) removes them. Thumbnail sizes come from setPreviewSize, which uses the
 * screen width and dimension resources and runs on inflation and again on SoscEvents that are not
 * a half split. Grid child order matches screen index, and the border marking depends on that.
 */
package com.miui.home.launcher;

import com.miui.home.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.res.ResourcesCompat;

import com.miui.home.launcher.anim.BackgroundType;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.view.FixedChildSizeGridView;
import com.miui.home.launcher.view.LauncherActionBar;
import com.miui.launcher.sosc.interfaces.SoscingView;
import com.miui.launcher.sosc.module.SoscEvent;

public class DefaultScreenPreviewView extends LinearLayout implements WallpaperUtils.WallpaperColorChangedListener, SoscingView {
    private LauncherActionBar mDefaultScreenPreviewActionBar;
    private int mHomeIconLayoutHeight;
    private final LayoutInflater mInflater;
    private boolean mIsShowing;
    private FixedChildSizeGridView mPreviewContainer;
    private int mPreviewPaddingTop;
    private ScrollView mScrollView;
    private int mThumbnailHeight;
    private int mThumbnailWidth;
    /**
     * Shared by all thumbnails; it reads the screen id stored as the clicked view's Long tag and
     * ignores taps while mIsShowing is false.
     */
    private final OnClickListener THUMBNAIL_CLICK_HANDLER;
    private Workspace mWorkspace;

    public DefaultScreenPreviewView(Context context) {
        this(context, null);
    }

    public DefaultScreenPreviewView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DefaultScreenPreviewView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mIsShowing = false;
        mThumbnailHeight = 0;
        mThumbnailWidth = 0;
        THUMBNAIL_CLICK_HANDLER = new OnClickListener() {
            public void onClick(View view) {
                if (mIsShowing) {
                    Launcher.getLauncher(DefaultScreenPreviewView.this.getContext()).setAsDefaultScreen(((Long) view.getTag()).longValue());
                    UserExperienceStatHelper.recordSetDefaultScreen();
                }
            }
        };
        mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // Top padding becomes the status bar height only when DeviceConfig asks for room under the
        // status bar and notch, otherwise zero; start, end and bottom padding are kept.
        setPadding(getPaddingStart(), DeviceConfig.doLauncherHavePaddingTopForStatusBarAndNotch() ? Utilities.getStatusBarHeight(getContext()) : 0, getPaddingEnd(), getPaddingBottom());
    }

    /**
     * Index i is a grid child index, which lines up with the screen index because thumbnails are
     * appended in screen order.
     */
    private void handleContainer(int i, BackgroundType backgroundType) {
        ((ThumbnailContainerBorder) mPreviewContainer.getChildAt(i)).getThumbnailContainer().setIsCurrentScreen(backgroundType);
    }

    /**
     * Returns null and adds nothing for a null screen; otherwise the view is appended, so calls
     * must go in ascending screen order.
     */
    private View insertConvertView(CellScreen cellScreen, int i) {
        if (cellScreen == null) {
            return null;
        }
        long screenId = cellScreen.getCellLayout().getScreenId();
        View inflate = mInflater.inflate(R.layout.default_screen_preview_border, null);
        // This id is what the click handler passes to setAsDefaultScreen.
        inflate.setTag(Long.valueOf(screenId));
        inflate.setOnClickListener(THUMBNAIL_CLICK_HANDLER);
        ThumbnailContainer thumbnailContainer = (ThumbnailContainer) inflate.findViewById(R.id.thumbnail_container);
        thumbnailContainer.setCellLayoutThumbnail(cellScreen, mThumbnailWidth, mThumbnailHeight, inflate);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.current_screen_indicator);
        // Indicator and thumbnail take the sizes last computed by setPreviewSize, so that must run
        // before thumbnails are built.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = mThumbnailWidth;
        imageView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = thumbnailContainer.getLayoutParams();
        layoutParams2.width = mThumbnailWidth;
        layoutParams2.height = mThumbnailHeight;
        thumbnailContainer.setLayoutParams(layoutParams2);
        // Labels are one-based: screen index 0 reads as 1.
        thumbnailContainer.setContentDescription(getResources().getString(R.string.default_screen_preview_title, new Object[]{Integer.valueOf(i + 1)}));
        inflate.setContentDescription(getResources().getString(R.string.default_screen_preview_title, new Object[]{Integer.valueOf(i + 1)}));
        mPreviewContainer.addView(inflate);
        // Only the first thumbnail updates its anchor, and it does so later through a posted
        // Runnable rather than right away.
        if (i == 0) {
            Utilities.useViewToPost(new Runnable() {
                public void run() {
                    thumbnailContainer.updateContainerAnchor();
                }
            });
        }
        return inflate;
    }

    private void updateBorderLine() {
        int defaultScreenIndex = mWorkspace.getDefaultScreenIndex();
        int screenCount = mWorkspace.getScreenCount();
        int affiliatedIndex = defaultScreenIndex;
        // On fold large screens screens are shown in pairs; find the other screen of the default pair
        if (Application.getInstance().isInFoldLargeScreen() && screenCount > 1) {
            // Example with 5 screens: default 2 pairs with 3, default 3 pairs with 2, and default
            // 4, the lone last even screen, pairs with 3.
            affiliatedIndex = (defaultScreenIndex % 2 == 0 && defaultScreenIndex == screenCount - 1) || defaultScreenIndex % 2 != 0 ? defaultScreenIndex - 1 : defaultScreenIndex + 1;
        }
        handleContainer(defaultScreenIndex, BackgroundType.DEFAULT);
        if (Application.getInstance().isInFoldLargeScreen() && screenCount > 1) {
            handleContainer(affiliatedIndex, BackgroundType.FOLD_AFFILIATED);
        }
        // Off fold screens affiliatedIndex equals the default index, so only the default is
        // skipped; every other thumbnail is reset to NORMAL.
        for (int i = 0; i < mPreviewContainer.getChildCount(); i++) {
            if (i != defaultScreenIndex && i != affiliatedIndex) {
                handleContainer(i, BackgroundType.NORMAL);
            }
        }
        mPreviewContainer.invalidate();
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Needs setResource first, since it walks mWorkspace; it builds thumbnails for every screen,
     * then marks borders.
     */
    public void loadPreviewContainer() {
        for (int i = 0; i < mWorkspace.getScreenCount(); i++) {
            insertConvertView(mWorkspace.getCellScreen(i), i);
        }
        updateBorderLine();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHomeIconLayoutHeight = getResources().getDimensionPixelSize(R.dimen.default_screen_preview_home_icon_height);
        mPreviewContainer = (FixedChildSizeGridView) findViewById(R.id.preview_container);
        mPreviewPaddingTop = getResources().getDimensionPixelSize(R.dimen.default_screen_preview_padding_top);
        mDefaultScreenPreviewActionBar = (LauncherActionBar) findViewById(R.id.default_screen_preview_action_bar);
        mDefaultScreenPreviewActionBar.setTitle(R.string.default_screens_manage);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Runs after the views are looked up, because setPreviewSize writes into mPreviewContainer
        // and mScrollView.
        setPreviewSize();
    }

    public boolean onInterceptSoscEvent(SoscEvent soscEvent, SoscEvent soscEvent2) {
        return false;
    }

    public void onShow(boolean show) {
        if (show) {
            // Showing scrolls back to the top and rebuilds all thumbnails, while hiding removes
            // them, so each show reflects the current workspace.
            mScrollView.setScrollY(0);
            loadPreviewContainer();
            return;
        }
        mPreviewContainer.removeAllViews();
    }

    public void onSoscEvent(SoscEvent soscEvent, SoscEvent soscEvent2) {
        // Sizes are recomputed for any event whose second state is not a half split.
        if (!soscEvent2.isHalfSoscSplit()) {
            setPreviewSize();
        }
    }

    public void onWallpaperColorChanged() {
        mDefaultScreenPreviewActionBar.onWallpaperColorChanged();
        WallpaperUtils.varyViewGroupByWallpaper(mPreviewContainer);
    }

    public void setIsShowing(boolean isShowing) {
        mIsShowing = isShowing;
    }

    public void setPreviewSize() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.default_screen_preview_between_border);
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.default_screen_preview_between_column);
        int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.default_screen_margin_screen);
        if (Application.getInstance().isInFoldLargeScreen()) {
            // Fold screens use four columns: screen width minus two column gaps, one border gap
            // and both side margins, over 4; e.g. 2000 - 40 - 30 - 80 = 1850, giving 462 after
            // integer division.
            mThumbnailWidth = (DeviceConfig.getScreenWidth() - (dimensionPixelSize2 * 2) - dimensionPixelSize - (dimensionPixelSize3 * 2)) / 4;
        } else {
            // Otherwise two columns, e.g. (1080 - 30 - 80) / 2 = 485.
            mThumbnailWidth = (DeviceConfig.getScreenWidth() - dimensionPixelSize - (dimensionPixelSize3 * 2)) / 2;
        }
        // Height follows the indicator aspect ratio and is truncated to int.
        mThumbnailHeight = (int) (((float) mThumbnailWidth) * ResourcesCompat.getFloat(getResources(), R.dimen.current_screen_indicator_aspect_ratio));
        mPreviewContainer.setColumnNum(getResources().getInteger(R.integer.column_count));
        // Each grid cell reserves the home icon height below the thumbnail.
        mPreviewContainer.setLayoutSize(mThumbnailWidth, mThumbnailHeight + mHomeIconLayoutHeight, dimensionPixelSize, dimensionPixelSize2);
        // Side and bottom padding reuse the screen margin that the width formulas subtract.
        mScrollView.setPadding(dimensionPixelSize3, mPreviewPaddingTop, dimensionPixelSize3, dimensionPixelSize3);
    }

    public void setResource(Workspace workspace) {
        mWorkspace = workspace;
    }
}

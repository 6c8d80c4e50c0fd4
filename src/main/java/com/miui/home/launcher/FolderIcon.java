/*
 * Folder tile on the home screen: fromXml builds and binds it to a FolderInfo that points back to
 * it, and it draws up to nine of the folder's items over a folder backdrop in one LayerDrawable.
 * When the folder's content changes, FolderInfo.notifyDataSetChanged calls loadItemIcons again to
 * refresh the tile. During a drag, onDragEnter schedules a delayed open, and onDropStart or
 * onDragExit cancels it. The preview and back-animation hooks let folder open and close animations
 * hide, show or snapshot the single icon image view. Background work from getIconAsync runs on one
 * executor thread that every tile shares.
 */
package com.miui.home.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.folder.FolderIcon4x4NormalBackgroundDrawable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FolderIcon extends ItemIcon {
    public static final int PREVIEW_COLUMNS = 3;
    public static final float DEFAULT_DRAG_OVER_ANIM_SCALE = 1.2f;
    public static final float DRAG_OVER_ANIM_SCALE_SMALLER = 1.1f;
    public static final Paint sLayerPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Static, so the getIconAsync work of all tiles queues on the same single thread and runs in
     * the order it was submitted.
     */
    private static final Executor sSerialExecutor = Executors.newSingleThreadExecutor();
    protected FolderInfo mInfo;
    protected Launcher mLauncher;
    protected IconCache mIconCache;
    protected Drawable mFolderBackground;
    protected ViewGroup mIconContainer;
    protected View mTitleContainer;
    protected final float[] mTmpPos = new float[2];
    /**
     * Set by onDragEnter for a droppable item and cleared on drop or exit; the delayed open checks
     * it, so a run that comes after the drag has ended does nothing.
     */
    protected boolean mIsDragingEnter;
    protected final Executor mSerialExecutor = sSerialExecutor;
    private boolean mDrawTouchMask = true;
    /**
     * Posted 1600 ms after a droppable drag enters; it opens the folder only if the drag is still
     * over the tile when it runs.
     */
    protected final Runnable mDragOpenFolder = () -> {
        if (this.mIsDragingEnter) {
            this.mLauncher.openFolder(this.mInfo, this);
        }
    };
    protected final Runnable mPerformHapticRunnable = () -> performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mLauncher and mInfo are set before setTitle, onWallpaperColorChanged and loadItemIcons,
     * which read them; mIconCache and the child views were already found by onFinishInflate during
     * inflation. The launcher handles clicks and long clicks, and the folder gets a back-reference
     * so its content changes refresh this tile.
     */
    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mLauncher = launcher;
        icon.mInfo = folderInfo;
        icon.setTag(folderInfo);
        icon.setTitle(folderInfo.getTitle(launcher));
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        folderInfo.setBuddyIconView(icon);
        icon.onWallpaperColorChanged();
        icon.loadItemIcons();
        folderInfo.preLoadContentView(launcher);
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return this.mInfo;
    }

    public void loadItemIcons() {
        loadItemIcons(false);
    }

    public void loadItemIcons(boolean reload) {
        loadItemIcons(reload, false);
    }

    /**
     * Layer 0 is the folder backdrop at full icon size, and layers 1..count are the first preview
     * items placed on a 3x3 grid. An icon with a constant state is copied through
     * newDrawable().mutate(), so the bounds set here stay off the item's own drawable; a null icon
     * gets the cover placeholder instead.
     */
    public void loadItemIcons(boolean reload, boolean forceRefresh) {
        // Capped at nine; an empty folder gives count 0, so only the backdrop layer is drawn.
        int count = Math.min(this.mInfo.count(), PREVIEW_COLUMNS * PREVIEW_COLUMNS);
        Drawable[] layers = new Drawable[count + 1];
        java.util.List<ShortcutInfo> items = this.mInfo.getPreviewContents();
        layers[0] = getContext().getDrawable(R.drawable.icon_folder1x1);
        for (int i = 0; i < count; i++) {
            Drawable drawable = items.get(i).getIconDrawable();
            layers[i + 1] = drawable != null ? drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable : getContext().getDrawable(R.drawable.folder_icon_cover);
        }
        LayerDrawable preview = new LayerDrawable(layers);
        int size = getResources().getDimensionPixelSize(R.dimen.config_icon_width);
        int padding = size / 10;
        // With a 150 px icon: padding 15, cell (150 - 30) / 3 = 40 and gap 5, so each item is
        // 30x30 px and sits 5 px inside its 40 px cell.
        int cell = (size - padding * 2) / PREVIEW_COLUMNS;
        int gap = cell / 8;
        preview.setLayerSize(0, size, size);
        for (int i = 0; i < count; i++) {
            preview.setLayerSize(i + 1, cell - gap * 2, cell - gap * 2);
            // Items fill rows left to right. For i = 4 (column 1, row 1) and the numbers above,
            // left = top = 15 + 40 + 5 = 60, and the right and bottom insets are 150 - 60 - 40 +
            // 10 = 60, which leaves exactly 30 px.
            int left = padding + (i % PREVIEW_COLUMNS) * cell + gap;
            int top = padding + (i / PREVIEW_COLUMNS) * cell + gap;
            preview.setLayerInset(i + 1, left, top, size - left - cell + gap * 2, size - top - cell + gap * 2);
        }
        setIcon(preview);
    }

    /**
     * FolderInfo.add first sets the item's container, screen and cell and refreshes this tile;
     * those same fields are then written to the database by item id, and the drop is announced for
     * accessibility.
     */
    public void addItemInfo(ShortcutInfo info) {
        this.mInfo.add(info);
        ContentValues values = new ContentValues();
        values.put("container", info.container);
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        LauncherModel.updateItemInDatabase(this.mLauncher, info.id, values);
        announceForAccessibility(getContext().getString(R.string.announce_for_drop_folder_icon));
    }

    /**
     * Uses the same nine-item cap as loadItemIcons.
     */
    public int getPreviewCount() {
        return Math.min(this.mInfo.count(), PREVIEW_COLUMNS * PREVIEW_COLUMNS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mIconContainer = findViewById(R.id.icon_container);
        this.mTitleContainer = findViewById(R.id.icon_title_container);
        this.mIconCache = Application.getLauncherApplication().getIconCache();
    }

    public void enableDrawTouchMask(boolean enable) {
        this.mDrawTouchMask = enable;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // While the view is pressed, a translucent black filter darkens the icon image, and
        // SRC_ATOP keeps the tint to the image's opaque pixels; enableDrawTouchMask(false) or a
        // missing image view skips it.
        if (this.mDrawTouchMask && this.mIconImageView != null) {
            if (pressed) {
                this.mIconImageView.setColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP);
            } else {
                this.mIconImageView.clearColorFilter();
            }
        }
    }

    public ImageView getCover() {
        return findViewById(R.id.cover);
    }

    public Drawable getFolderBackground() {
        return this.mFolderBackground;
    }

    /**
     * Always returns the plain folder drawable; the cache argument is not read.
     */
    public Drawable getFolderIcon(IconCache iconCache) {
        return getContext().getDrawable(R.drawable.icon_folder1x1);
    }

    /**
     * Both 4x4 variants set the light mode on the drawable they are given and return that same
     * instance, so the caller's drawable is changed in place.
     */
    public Drawable getFolderBgGridFourLight(IconCache iconCache, FolderIcon4x4NormalBackgroundDrawable defaultDrawable) {
        defaultDrawable.setLightMode(true);
        return defaultDrawable;
    }

    public Drawable getFolderBgGridFourIcon(IconCache iconCache, FolderIcon4x4NormalBackgroundDrawable defaultDrawable) {
        defaultDrawable.setLightMode(false);
        return defaultDrawable;
    }

    /**
     * Only updates mFolderBackground; updateBackgroundInternal is what puts a background on the
     * image view.
     */
    public void onWallpaperColorChanged() {
        this.mFolderBackground = getFolderIcon(this.mIconCache);
    }

    static void updateBackgroundInternal(FolderIcon icon, Drawable drawable) {
        icon.mFolderBackground = drawable;
        // Under blur the new background stays transparent, matching the handling in drawChild.
        if (com.miui.home.launcher.common.BlurUtilities.isBlurSupported()) {
            drawable.setAlpha(0);
            drawable.invalidateSelf();
        }
        // Sets it with no foreground, and it replaces whatever preview the image view was showing.
        icon.setIconImageView(icon.mFolderBackground, null);
    }

    public void setIconImageView(Drawable drawable, Drawable foreground) {
        this.mIconImageView.setImageDrawable(drawable);
        this.mIconImageView.setForeground(foreground);
    }

    /**
     * Used when the view is bound to another folder. It updates the tag, the title and the
     * folder's back-reference, but the preview stays as it is until the next loadItemIcons.
     */
    public void rebindInfo(ItemInfo info, ViewGroup parent) {
        this.mInfo = (FolderInfo) info;
        setTag(info);
        setTitle(this.mInfo.getTitle(getContext()));
        this.mInfo.setBuddyIconView(this);
    }

    /**
     * Lays out the image view again and rebuilds the preview, whose layer sizes come from
     * config_icon_width.
     */
    public void updateSizeOnIconSizeChanged() {
        this.mIconImageView.requestLayout();
        loadItemIcons(true);
    }

    /**
     * Accepts only shortcuts, and only while the folder is closed.
     */
    public boolean isDropable(ItemInfo info) {
        return info instanceof ShortcutInfo && !this.mInfo.isOpened();
    }

    /**
     * Precondition: the drag info is a ShortcutInfo, as isDropable checks; any other type throws
     * ClassCastException here.
     */
    public void dropIconIntoFolderIcon(DragObject d) {
        addItemInfo((ShortcutInfo) d.getDragInfo());
    }

    public void onDragEnter(DragObject d) {
        // An item that can't be dropped leaves the flag false, so no open is scheduled.
        if (isDropable(d.getDragInfo())) {
            this.mIsDragingEnter = true;
            postDelayed(this.mDragOpenFolder, 1600L);
        }
    }

    public void onDropStart(DragObject d) {
        // A drop ends the hover, so the pending open is cancelled the same way as on exit.
        this.mIsDragingEnter = false;
        removeCallbacks(this.mDragOpenFolder);
    }

    public void onDragExit(DragObject d) {
        this.mIsDragingEnter = false;
        removeCallbacks(this.mDragOpenFolder);
    }

    public ImageView[] getPreviewArray() {
        // The single image view stands in for every preview item, so animations treat the whole
        // preview as one view.
        return new ImageView[]{this.mIconImageView};
    }

    public List<? extends View> getPreviewItems() {
        return Arrays.asList(getPreviewArray());
    }

    public float getPreviewIconHeight() {
        return this.mIconImageView.getHeight();
    }

    public float getPreviewPosition(Rect rect) {
        int[] pos = new int[2];
        this.mIconImageView.getLocationInWindow(pos);
        // Fills rect with the image view's bounds in window coordinates and reports a scale of 1.
        rect.set(pos[0], pos[1], pos[0] + this.mIconImageView.getWidth(), pos[1] + this.mIconImageView.getHeight());
        return 1.0f;
    }

    public Bitmap getPreviewContainerSnapshot() {
        // Returns null when the bitmap can't be created; otherwise it holds the image view's
        // current drawing.
        Bitmap bitmap = com.miui.home.launcher.common.Utilities.createBitmapSafely(this.mIconImageView.getWidth(), this.mIconImageView.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            this.mIconImageView.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    public Drawable getBackAnimPreviewDrawable() {
        return this.mIconImageView.getDrawable();
    }

    public void onBackAnimStart() {
        // Hides the real image while an animation draws its own copy; onBackAnimStop and
        // resetBackAnim both make it visible again.
        this.mIconImageView.setVisibility(INVISIBLE);
    }

    public void onBackAnimStop() {
        this.mIconImageView.setVisibility(VISIBLE);
    }

    public void resetBackAnim() {
        this.mIconImageView.setVisibility(VISIBLE);
    }

    public void updateBackAnim(String animName) {
    }

    public float getFolderPreviewAlpha(boolean display) {
        // Returns only fully opaque or fully transparent, never a value in between.
        return display ? 1.0f : 0.0f;
    }

    public void showPreview(boolean display) {
        this.mIconImageView.setAlpha(getFolderPreviewAlpha(display));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onIconRemoved() {
        // Rebuilds the preview at once; the ShortcutInfo overload reaches the same rebuild through
        // invalidatePreviews.
        loadItemIcons(true);
    }

    public void onIconRemoved(ShortcutInfo info) {
        invalidatePreviews();
    }

    public boolean isDrawingInThumbnailView() {
        return this.mIsDrawingInThumbnailView;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Delegates to ItemIcon.drawChild, so the children are still drawn through the no-word
        // adapter.
        return super.drawChild(canvas, child, drawingTime);
    }

    public boolean needTransformedTouchPointInView(float x, float y, View child, PointF touchPoint) {
        return false;
    }

    public void invalidatePreviews() {
        loadItemIcons();
    }

    public boolean isDrawingInScreenPreview() {
        return false;
    }

    public float[] getDragEnterAnimatorValues() {
        // Scale pairs for drag hover: grow from 1 to 1.2 on enter, and go back to 1 on exit.
        return new float[]{1.0f, DEFAULT_DRAG_OVER_ANIM_SCALE};
    }

    public float[] getDragExitAnimatorValues() {
        return new float[]{DEFAULT_DRAG_OVER_ANIM_SCALE, 1.0f};
    }

    public float getPreviewHeight() {
        return getPreviewIconHeight();
    }

    public void onDragOver(DragObject d) {
    }

    public void getIconAsync(java.util.function.Supplier<Drawable> supplier, java.util.function.Consumer<Drawable> consumer) {
        // The supplier runs on the shared serial executor, and only a non-null result reaches the
        // consumer.
        com.miui.home.library.utils.AsyncTaskExecutorHelper.execSerial(param -> supplier.get(), drawable -> {
            if (drawable != null) {
                consumer.accept(drawable);
            }
        }, null, this.mSerialExecutor);
    }
}

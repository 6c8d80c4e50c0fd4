/*
 * Draws a single-cell folder icon: a preview container of item icons over a folder background,
 * with a cover image on top. It also animates while something is dragged over it. onFinishInflate
 * must run before anything else, because it binds the preview container, item views, cover and
 * icon image and sets up two animators. The drag-over animator scales the icon and cover; when it
 * ends during a drag enter, it starts the alpha animator, which pulses both views until cancelled.
 * onDragEnter and onDragExit drive these animators and schedule or remove the haptic and
 * open-folder callbacks. Drops aim the drag view at a preview slot and add the shortcut to the
 * folder info.
 */
package com.miui.home.launcher.folder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.miui.home.R
import com.miui.home.launcher.Application
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.DragController
import com.miui.home.launcher.DragObject
import com.miui.home.launcher.FolderIcon
import com.miui.home.launcher.LauncherIconImageView
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.common.BlurUtilities
import com.miui.home.launcher.common.Utilities
import com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter

import kotlin.math.min
import kotlin.math.roundToInt

import miui.content.res.IconCustomizer

class FolderIcon1x1(context: Context, attr: AttributeSet) : FolderIcon(context, attr) {
    /**
     * Shared by getBackAnimPreviewDrawable, which binds it to a fresh bitmap on each call and
     * unbinds it afterwards.
     */
    private val sTmpCanvas = Canvas()
    private lateinit var mFolderCover: ImageView
    private lateinit var mImageView: LauncherIconImageView
    internal lateinit var mPreviewContainer: FolderIconPreviewContainer1X1
    /**
     * Empty until onFinishInflate copies the preview container's item views, so before then the
     * preview count is 0 and the icon height is -1.
     */
    private var mItemIcons: Array<out FolderIconPreviewContainer1X1.PreviewIconView> = emptyArray()
    private var mAlphaAnimator = ValueAnimator()
    private var mDragOverAnimator = ValueAnimator()

    init {
        mIconCache = Application.getLauncherApplication().iconCache
        setLayerPaint(sLayerPaint)
    }

    /**
     * True when scaling the measured icon image by the default drag-over scale would make it wider
     * than one cell; the drag animators then use the smaller scale.
     */
    private val isDefaultAnimScaleTooBig: Boolean
        get() = iconImageView.measuredWidth * DEFAULT_DRAG_OVER_ANIM_SCALE > DeviceConfig.getCellWidth()

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // In thumbnail or screen-preview drawing, the icon image gets the plain folder drawable at
        // full alpha, using the dark variant in dark mode.
        if ((isDrawingInThumbnailView || isDrawingInScreenPreview) && Utilities.isMiuiLauncher()) {
            val drawable = resources.getDrawable(if (DeviceConfig.isDarkMode()) R.drawable.icon_folder1x1_dark else R.drawable.icon_folder1x1).apply { alpha = 255 }
            mImageView.setImageDrawable(drawable)
        }
        // In live drawing with blur support, the icon image's drawable is made fully transparent.
        if (!(isDrawingInThumbnailView || isDrawingInScreenPreview) && BlurUtilities.isBlurSupported() && mImageView.drawable != null) {
            mImageView.drawable.alpha = 0
            mImageView.drawable.invalidateSelf()
        }
        // Thumbnails skip the title container entirely.
        if (isDrawingInThumbnailView && (child == mTitleContainer)) {
            return false
        }
        // An opened folder still shows its preview fully opaque in thumbnails
        return if (isDrawingInThumbnailView && mInfo.isOpened && (child == mIconContainer)) {
            // The saved alpha is put back right after drawing, so the live preview alpha is left
            // as it was.
            val alpha = mPreviewContainer.alpha
            mPreviewContainer.alpha = 1f
            super.drawChild(canvas, child, drawingTime).also {
                mPreviewContainer.alpha = alpha
            }
        }else {
            super.drawChild(canvas, child, drawingTime)
        }
    }

    override fun dropIconIntoFolderIcon(d: DragObject) {
        // The target slot defaults to the position after the existing items. A drop action of 3
        // with a cellX inside the preview range uses that cellX instead. Example: 5 items and 4
        // preview views give i = 5, so the view index is clamped to 3, and because i >= 4 the drag
        // view gets fake-target and fade-out modes.
        var i = mInfo.count()
        if (d.dropAction == 3 && (d.dragInfo.cellX < mItemIcons.size)) {
            i = d.dragInfo.cellX
        }
        val view: View? =
            mItemIcons[min(i, mItemIcons.size - 1)]
        val dragView = d.dragView
        // The negated preview margins offset the drag view so that it lines up with the preview
        // slot.
        dragView.setDragVisualizeOffset(
            -resources.getDimensionPixelOffset(R.dimen.folder_icon_preview_margin_start),
            -resources.getDimensionPixelSize(R.dimen.folder_icon_preview_margin_top)
        )
        // Example: a 40 px slot and 120 px drag content give a target scale of 1/3.
        dragView.targetScale =
            view?.let { it.width.toFloat() / dragView.content.width }!!
        if (i >= mItemIcons.size) {
            dragView.setFakeTargetMode()
            dragView.setFadeoutAnimationMode()
        }
        // With the pivot at the top-left, the drag view shrinks toward the slot's origin,
        // consistent with the offset above.
        dragView.pivotX = 0f
        dragView.pivotY = 0f
        dragView.setAnimateTarget(view)
        // The second argument is false only for drop action 3; listeners are notified once the
        // item is added.
        mInfo.add(

                (d.dragInfo as ShortcutInfo), d.dropAction != 3, mLauncher.launcherMode)
        mInfo.notifyDataSetChanged()
    }

    override fun getBackAnimPreviewDrawable(): Drawable? {
        // The bitmap has the icon image's size; the method returns null if the bitmap can't be
        // allocated.
        val createBitmapSafely = Utilities.createBitmapSafely(
            Math.round(mIconImageView.width.toFloat()), Math.round(mIconImageView.height.toFloat()), Bitmap.Config.ARGB_8888
        ) ?: return null
        val sTmpCanvas = sTmpCanvas
        // The save count is taken before the translate so that restoreToCount undoes it, and the
        // bitmap is detached so the shared canvas keeps no reference to it.
        val save = sTmpCanvas.save()
        sTmpCanvas.setBitmap(createBitmapSafely)
        // Centres the preview inside the icon bounds. Example: a 120 px icon and a 100 px preview
        // give an offset of 10 px on each axis.
        sTmpCanvas.translate(
            (mIconImageView.width - mPreviewContainer.width) / 2.0f, (mIconImageView.height - mPreviewContainer.height) / 2.0f
        )
        mPreviewContainer.draw(sTmpCanvas)
        sTmpCanvas.setBitmap(null)
        sTmpCanvas.restoreToCount(save)
        return BitmapDrawable(resources, createBitmapSafely)
    }

    override fun getCover(): ImageView {
        return mFolderCover
    }

    override fun getDragEnterAnimatorValues(): FloatArray {
        return floatArrayOf(
            1f,
            if (isDefaultAnimScaleTooBig) DRAG_OVER_ANIM_SCALE_SMALLER else DEFAULT_DRAG_OVER_ANIM_SCALE
        )
    }

    override fun getDragExitAnimatorValues(): FloatArray {
        return floatArrayOf(
            if (isDefaultAnimScaleTooBig) DRAG_OVER_ANIM_SCALE_SMALLER else DEFAULT_DRAG_OVER_ANIM_SCALE,
            1f
        )
    }

    override fun getFolderBackground(): Drawable? {
        return mFolderBackground
    }

    /**
     * The horizontal extent covers only the icon image, while the vertical extent covers the whole
     * view, in parent coordinates.
     */
    override fun getHitRect(outRect: Rect) {
        outRect.set(
            left + mIconImageView.left, top, left
                + mIconImageView.width + mIconImageView.left, bottom
        )
    }

    override fun getPreviewArray(): Array<ImageView> {
        return mItemIcons as Array<ImageView>
    }

    override fun getPreviewContainerSnapshot(): Bitmap? {
        return DragController.createViewBitmap(mPreviewContainer, 1.0f)
    }

    override fun getPreviewCount(): Int {
        return mItemIcons.size
    }

    override fun getPreviewHeight(): Float {
        // Rows times the first preview view's height; with no preview views the height is -1, so
        // the result is negative.
        return (context.resources.getInteger(R.integer.folder_1x1_preview_row_num) * previewIconHeight)
    }

    override fun getPreviewIconHeight(): Float {
        return (if (mItemIcons.size > 0) mItemIcons[0].height else -1).toFloat()
    }

    /**
     * mTmpPos starts at the preview container's origin and is converted to drag-layer coordinates.
     * The returned cumulative scale sizes the rectangle: a 200 px measured width at scale 0.5
     * gives a 100 px wide rect. The scale is also the return value.
     */
    override fun getPreviewPosition(rect: Rect): Float {
        mTmpPos.let {
            it[0] = 0f
            it[1] = 0f
            val descendantCoordRelativeToAncestor = Utilities.getDescendantCoordRelativeToAncestor(
                mPreviewContainer, mLauncher.dragLayer, it, true, false, PreviewPositionScale(this@FolderIcon1x1)
            )
            rect.set(it[0].roundToInt(),
                it[1].roundToInt(),
                Math.round(it[0] + (mPreviewContainer.measuredWidth).toFloat() * descendantCoordRelativeToAncestor),
                Math.round(it[1] + (mPreviewContainer.measuredHeight).toFloat() * descendantCoordRelativeToAncestor))
            return descendantCoordRelativeToAncestor
        }
    }

    override fun initNoWordAdapter(): NoWordLauncherElementAdapter<*> {
        return FolderIcon1x1NoWordAdapter(this, this)
    }

    override fun invalidatePreviews() {
        for (previewIconView in mItemIcons) {
            previewIconView.invalidate()
        }
    }

    override fun loadItemIcons(reload: Boolean) {
        this.let {
            // Loading is delegated to the preview container with the icon cache and serial
            // executor, then the folder message is updated.
            mPreviewContainer.loadItemIcons(mInfo, mIconCache, mSerialExecutor)
            mLauncher.updateFolderMessage(mInfo)
        }
    }

    /**
     * The preview stays hidden while the back animation runs; onBackAnimStop and resetBackAnim
     * show it again.
     */
    override fun onBackAnimStart() {
        mPreviewContainer.visibility = View.INVISIBLE
    }

    override fun onBackAnimStop() {
        mPreviewContainer.visibility = View.VISIBLE
    }

    override fun onDragEnter(d: DragObject) {
        // Outside normal editing, an empty folder ignores the drag
        if (isDropable(d.dragInfo) && (mLauncher.isInNormalEditing() || folderInfo?.contents?.size != 0)) {
            // Example: with a 200 ms drag-over duration and the 300 ms alpha cycle, the haptic
            // fires at 100 ms and the folder opens at 800 ms, unless onDragExit removes these
            // callbacks first.
            mDragOverAnimator.setFloatValues(*getDragEnterAnimatorValues())
            mIsDragingEnter = true
            mDragOverAnimator.start()
            postDelayed(mPerformHapticRunnable, mDragOverAnimator.duration / 2)
            postDelayed(mDragOpenFolder, mAlphaAnimator.duration * 2 + mDragOverAnimator.duration)
        }
    }

    override fun onDragExit(dragObject: DragObject?) {
        // Runs even if onDragEnter ignored the drag. Clearing mIsDragingEnter before start keeps
        // the drag-over end listener from restarting the pulse.
        mDragOverAnimator.setFloatValues(*getDragExitAnimatorValues())
        mIsDragingEnter = false
        mDragOverAnimator.start()
        // Cancelling triggers the alpha animator's end listener, which restores full opacity.
        mAlphaAnimator.cancel()
        removeCallbacks(mPerformHapticRunnable)
        removeCallbacks(mDragOpenFolder)
    }

    override fun onDragOver(dragObject: DragObject?) {
    }

    override fun onDropStart(dragObject: DragObject?) {
        // Stops the pulse; the end listener resets both views to full alpha.
        mAlphaAnimator.cancel()
    }

    override fun onFinishInflate() {
        // The container and item views are bound before the superclass's inflation step runs.
        mPreviewContainer = findViewById<FolderIconPreviewContainer1X1>(R.id.preview_icons_container)!!
        mItemIcons = mPreviewContainer.itemViews
        super.onFinishInflate()
        val resources = mContext.resources
        // The bundled folder drawable is used for default icons, with a dark variant in dark mode;
        // otherwise the icon cache supplies the background.
        mFolderBackground =
            if (DeviceConfig.isDefaultIcon()) {
                mContext.resources.getDrawable(if (DeviceConfig.isDarkMode()) R.drawable.icon_folder1x1_dark else R.drawable.icon_folder1x1)
            } else {
                getFolderIcon(mIconCache)
            }
        mDragOverAnimator.apply {
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener { animation ->
                val floatValue = animation.animatedValue as Float
                mIconImageView.scaleX = floatValue
                mIconImageView.scaleY = floatValue
                mFolderCover.scaleX = floatValue
                mFolderCover.scaleY = floatValue
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Chains into the pulse only while the drag is still inside; onDragExit clears
                    // the flag first.
                    if (mIsDragingEnter) {
                        mAlphaAnimator.start()
                    }
                }
            })
        }
        mAlphaAnimator.apply {
            // One 300 ms cycle goes 1 → 0.5 → 0 → 0.5 → 1 and restarts forever until cancelled.
            setFloatValues(1f, 0.5f, 0f, 0.5f, 1f)
            duration = 300
            addUpdateListener { animation ->
                animation.animatedValue.also {
                    mIconImageView.alpha = it as Float
                    mFolderCover.alpha = it
                }

            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mFolderCover.alpha = 1f
                    mIconImageView.alpha = 1f
                }
            })
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // This local shadows the field. It tries two themed cover images, and the bundled resource
        // is the fallback.
        var mFolderCover =
            IconCustomizer.getRawIconDrawable("folder_icon_cover.png")
        if (mFolderCover == null) {
            mFolderCover =
                IconCustomizer.getRawIconDrawable("folder_icon_cover_01.png")
        }
        findViewById<ImageView>(R.id.folder_cover).let {
            this.mFolderCover = it!!
            if (mFolderCover != null) {
                this.mFolderCover.setImageDrawable(mFolderCover)
            } else {
                this.mFolderCover.setImageResource(R.drawable.folder_icon_cover)
            }
            mImageView = findViewById<LauncherIconImageView>(R.id.icon_image)!!
            // Icon sizes are calculated last, after every view is bound.
            mPreviewContainer.calculateItemIconSize()
        }

    }

    override fun onIconRemoved() {
        var i = 0
        val count: Int = mInfo.count()
        // Calls the single-item onIconRemoved for each item index, and skips the loop when there
        // are no preview views.
        while (i < count && mItemIcons.size > 0) {
           onIconRemoved(mInfo.getAdapter(mLauncher).getItem(i))
            i++
        }
    }

    override fun onWallpaperColorChanged() {
        super.onWallpaperColorChanged()
        // The background is loaded asynchronously from the wallpaper colour and applied by the
        // consumer.
        getIconAsync(WallpaperColorSupplier(this), com.miui.home.launcher.FolderIconBackgroundConsumer(this) as java.util.function.Consumer<Drawable>)
    }

    override fun resetBackAnim() {
        mPreviewContainer.visibility = View.VISIBLE
    }

    override fun showPreview(visible: Boolean) {
        // After the preview alpha changes, the no-word adapter refreshes its bound element in edit
        // mode.
        mPreviewContainer.alpha = getFolderPreviewAlpha(visible)
        mPreviewContainer.invalidate()
        mNoWordAdapter.invalidateBindElementWhenLauncherInEditMode()
    }

    override fun updateBackAnim(name: String?) {
    }

    override fun updateSizeOnIconSizeChanged() {
        super.updateSizeOnIconSizeChanged()
        // After the superclass resizes, the preview, icon image and cover are relaid out to pick
        // up the new size.
        mPreviewContainer.requestLayout()
        mImageView.requestLayout()
        mFolderCover.requestLayout()
    }

}

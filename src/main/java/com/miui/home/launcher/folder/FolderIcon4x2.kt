/*
 * A launcher folder icon that shows the folder's items as preview views inside a preview
 * container, drawn over a background picked by wallpaper brightness and under a cover image. Slot
 * counts come from the grid size, and createOrRemoveView keeps the number of preview children in
 * step with the folder's item count on rebind, load and removal. A drop sets up the drag view's
 * animation toward a preview, adds the item to the folder, then refreshes the data when the
 * animation ends. Drag enter and exit scale the previews and schedule or cancel a delayed folder
 * open and haptic feedback.
 */
package com.miui.home.launcher.folder

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.miui.home.R
import com.miui.home.launcher.Application
import com.miui.home.launcher.DragObject
import com.miui.home.launcher.FolderIcon
import com.miui.home.launcher.ItemInfo
import com.miui.home.launcher.LauncherIconImageView
import com.miui.home.launcher.LauncherState
import com.miui.home.launcher.ShortcutIcon
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.WallpaperUtils
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget
import com.miui.home.launcher.common.Utilities
import com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter
import com.miui.privacy.track.SensorsAnalyticsCollector
import miui.content.res.IconCustomizer
import java.util.function.Predicate

open class FolderIcon4x2
    (context: Context, attr: AttributeSet) : FolderIcon(context, attr), ListenerInfo {

    // Assigned in onFinishInflate before super.onFinishInflate runs, so it is already set while
    // the parent inflates.
    protected lateinit var mPreviewContainer: BaseFolderIconPreviewContainer2X2
    // Reused by every getBackAnimPreviewDrawable call, which attaches a new bitmap and detaches it
    // afterwards.
    protected val sTmpCanvas = Canvas()
    protected lateinit var mFolderCover: ImageView
    // Found by the same view id as mPreviewContainer, but looked up only after
    // super.onFinishInflate; getPreviewPosition is its only reader.
    private lateinit var mPreviewIconsContainer: BaseFolderIconPreviewContainer2X2
    protected lateinit var mImageView: LauncherIconImageView
    // Built on first use and passed as the fallback when onWallpaperColorChanged picks a light or
    // dark background.
    protected val mDefaultFolderBackground by lazy {
        FolderIcon4x4NormalBackgroundDrawable(context)
    }
    private var mIconNumX = 1
    private var mIconNumY = 1
    // With the default 1x1 grid this is 0, and mItemsMaxCount is 0 + 4 = 4.
    protected var mLargeIconNum = mIconNumX * mIconNumY - 1
    protected var mItemsMaxCount = mLargeIconNum + passiveIconNum

    /**
     * large icon slot count
     */
    private var mRealLargeIconNum = mIconNumX * mIconNumY
    // Time of the last notifyDataSetChanged made from a drop animation's end callback.
    var mPreViewLastRefreshTime: Long = 0
    // Smallest gap in milliseconds allowed between two such refreshes.
    private var mScreenRefreshRate = 8

    init {
        mIconCache = Application.getLauncherApplication().iconCache
        setLayerPaint(sLayerPaint)
        enableDrawTouchMask(false)
    }

    // Derives every count from the grid size; for 2x2 this gives 4 real slots, 3 large slots and 4
    // + 3 = 7 items at most.
    protected fun setIconNum() {
        mRealLargeIconNum = mIconNumX * mIconNumY
        mLargeIconNum = mRealLargeIconNum - 1
        mItemsMaxCount = mLargeIconNum + passiveIconNum
    }

    // Recomputes nothing, so the new width only counts once setIconNumY runs; call this one first.
    protected fun setIconNumX(iconNumX: Int) {
        mIconNumX = iconNumX
    }

    protected fun setIconNumY(iconNumY: Int) {
        mIconNumY = iconNumY
        setIconNum()
    }


    override fun getCover(): ImageView = mFolderCover

    override fun getFolderBackground() = mFolderBackground

    override fun getPreviewContainerSnapshot(): Bitmap? = null

    override fun updateSizeOnIconSizeChanged() {
        super.updateSizeOnIconSizeChanged()
        mPreviewContainer.requestLayout()
        mImageView.requestLayout()
        mFolderCover.requestLayout()
    }

    // Turns off clipping on this view, the icon container's parent, the icon container and the
    // preview container, so children can draw past their bounds.
    private fun adjustsAllIconContainerNotClipChildren() {
        clipChildren = false
        (mIconContainer.parent as ViewGroup).clipChildren = false
        (mIconContainer.parent as ViewGroup).clipToPadding = false
        mIconContainer.clipChildren = false
        mIconContainer.clipToPadding = false
        mPreviewContainer.clipChildren = false
    }

    override fun onFinishInflate() {
        mPreviewContainer = findViewById<View>(R.id.preview_icons_container) as BaseFolderIconPreviewContainer2X2
        super.onFinishInflate()
        mFolderBackground = this.getFolderIcon(mIconCache)
        mPreviewIconsContainer = findViewById<BaseFolderIconPreviewContainer2X2>(R.id.preview_icons_container)!!
        // The cover comes from the first customizer asset, then the second, and finally the
        // bundled folder_icon_cover resource.
        val coverDrawable = IconCustomizer.getRawIconDrawable(FOLDER_COVER_BIGGER_ICON)
        val cover = coverDrawable
                ?: IconCustomizer.getRawIconDrawable(FOLDER_COVER_BIGGER_ICON_EU)
        mFolderCover = findViewById<ImageView>(R.id.cover)!!
        if (cover != null) mFolderCover.setImageDrawable(cover) else mFolderCover.setImageResource(R.drawable.folder_icon_cover)
        mImageView = findViewById<LauncherIconImageView>(R.id.icon_icon)!!
        adjustsAllIconContainerNotClipChildren()
    }

    override fun onWallpaperColorChanged() {
        super.onWallpaperColorChanged()
        // A light wallpaper selects the light grid background; either lookup receives the default
        // drawable as its fallback.
        mFolderBackground = if (WallpaperUtils.hasAppliedLightWallpaper()) {
            getFolderBgGridFourLight(mIconCache, mDefaultFolderBackground)
        } else {
            getFolderBgGridFourIcon(mIconCache, mDefaultFolderBackground)
        }
        setIconImageView(mFolderBackground, null)
        mPreviewContainer.setFolderIconPlaceholderDrawableMatchingWallpaperColor()
    }

    override fun rebindInfo(info: ItemInfo, parent: ViewGroup?) {
        super.rebindInfo(info, parent)
        createOrRemoveView()
    }

    // Caps the wanted count at the container's maximum: with 10 items, a maximum of 7 and 5
    // children, 2 previews are added; with 3 items and 5 children, previews are removed from the
    // end.
    private fun createOrRemoveView() {
        val folderCount = mInfo.count()
        val pvViewCount = folderCount.coerceAtMost(mPreviewContainer.itemsMaxCount)
        val currPreViewCount = pvViewCount - mPreviewContainer.mRealPvChildCount
        if (currPreViewCount > 0) {
            for (i in 0 until currPreViewCount) {
                val childView = this.getPreviewIconView()
                mPreviewContainer.addPreView(childView)
            }
        } else if (currPreViewCount < 0) {
            // Ends only once removeLastPreView has brought mRealPvChildCount down to pvViewCount.
            while (pvViewCount - mPreviewContainer.mRealPvChildCount < 0) {
                mPreviewContainer.removeLastPreView()
            }
        }
        addItemOnclickListener()
    }


    @Suppress("UsePropertyAccessSyntax")
    open fun addItemOnclickListener() {
        val pvChildList = mPreviewContainer.mPvChildList ?: return
        for ((i, view) in pvChildList.withIndex()) {
            val realLargeIconNum =
                if (mPreviewContainer.mRealPvChildCount == mRealLargeIconNum) mRealLargeIconNum else mLargeIconNum
            view?.setViewClickListener(if (i < realLargeIconNum) this else null)
            view?.setClickable(i < realLargeIconNum)
        }
    }


    override fun dropIconIntoFolderIcon(d: DragObject) {
        // Measured before the new preview is added, so it reflects the container as it was before
        // this drop.
        val isOverflow = mPreviewContainer.isPreViewContainerOverload()
        val target = getPreviewIconView()
        mPreviewContainer.addPreView(target)

        // Animates toward the last visible preview, or the new one when none is visible.
        var animateView = mPreviewContainer.lastVisibleView
        if (animateView == null) animateView = target
        val iconInfo = mPreviewContainer.getPreAddItemInfo(true)
        // A missing item info gives 0, which makes targetScale 0.
        val iconDestWidth = (iconInfo?.width ?: 0)
        val dragView = d.dragView
        val dragViewContent = dragView.content
        val sourceIconWidth = dragViewContent.width

        var targetScale = 1.0f
        dragView.setFlagBigFolderAnimStyle(dragView.content is ShortcutIcon)

        var paddingTop = 0
        if (dragView.content is ShortcutIcon) {
            val iconImageView = (dragView.content as ShortcutIcon).iconImageView
            if (iconImageView != null) {
                // Scales the dragged icon to the destination width, e.g. 60 / 120 gives 0.5; any
                // other content keeps scale 1 and no top padding.
                targetScale = iconDestWidth.toFloat() / iconImageView.width
                paddingTop = BigFolderConfig.bigFolderPaddingTop()
            }
        }

        dragView.setDragVisualizeOffset(0, paddingTop)
        dragView.setTargetScale(targetScale)
        // When the container was already full, the drag view goes to a fake target and fades out
        // instead.
        if (isOverflow) {
            dragView.setFakeTargetMode()
            dragView.setFadeoutAnimationMode()
        }
        // Pivot at the top-left so scaling keeps that corner fixed.
        dragView.setPivotX(0f)
        dragView.setPivotY(0f)
        dragView.setAnimateTarget(animateView)

        val info = d.dragInfo as ShortcutInfo
        // Every drop action other than 3 passes true.
        val dropInto = d.dropAction != 3
        mInfo.add(info, dropInto, mLauncher.getLauncherMode())


        dragView.setOnAnimationEndCallback {
            // Skips the refresh when the previous one happened less than mScreenRefreshRate (8 ms)
            // ago.
            if (System.currentTimeMillis() - mPreViewLastRefreshTime < mScreenRefreshRate) {
                return@setOnAnimationEndCallback
            }
            mInfo.notifyDataSetChanged()
            mPreViewLastRefreshTime = System.currentTimeMillis()
        }
    }

    override fun onDragEnter(d: DragObject) {
        // Only droppable items react; the folder opens after 1600 ms and haptics fire after 150 ms
        // unless onDragExit cancels them first.
        if (this.isDropable(d.dragInfo)) {
            mIsDragingEnter = true
            FolderAnimHelper.scaleEachIcon(this.mPreviewContainer, true)
            if (mImageView is IFolderContainerAnimationAble) {
                (mImageView as IFolderContainerAnimationAble).onDragEnter()
            }

            postDelayed(mDragOpenFolder, 1600L)
            postDelayed(mPerformHapticRunnable, 150L)
        }
    }

    override fun onDropStart(dragObject: DragObject?) {}

    override fun onDragExit(dragObject: DragObject?) {
        mIsDragingEnter = false
        FolderAnimHelper.scaleEachIcon(this.mPreviewContainer, false)
        if (mImageView is IFolderContainerAnimationAble) {
            (mImageView as IFolderContainerAnimationAble).onDragExit()
        }
        removeCallbacks(mPerformHapticRunnable)
        removeCallbacks(mDragOpenFolder)
    }


    override fun getPreviewArray(): Array<ImageView> {
        return mPreviewContainer.mPvChildList.toTypedArray<ImageView>()
    }

    override fun getPreviewCount(): Int {
        return mPreviewContainer.mPvChildList.size
    }

    override fun getPreviewItems(): List<FolderPreviewIconView> {
        return mPreviewContainer.mPvChildList
    }

    override fun getPreviewIconHeight(): Float {
        // Height of the first preview view, or -1 when there are none.
        return if (mPreviewContainer.mPvChildList?.isNotEmpty() == true)
            mPreviewContainer.mPvChildList[0].height.toFloat()
        else
            -1f
    }

    // A preview matches on package, user id and item id, and its index must lie inside the child
    // list. An exact class match wins; if several match, the last one found is kept.
    fun getPreviewByComponentName(name: ComponentName?, userId: Int, itemId: Long): LaunchAppAndBackHomeAnimTarget? {
        var target: LaunchAppAndBackHomeAnimTarget? = null
        val samePackageViews = ArrayList<FolderPreviewIconView>()
        if (name != null) {
            if (mInfo == null || mInfo.count() <= 0) {
                return null
            }
            for (i in 0 until mInfo.count()) {
                val previewIconInfo = mPreviewContainer.getPreviewIconInfo(i) ?: continue
                val componentName = previewIconInfo.componentName ?: continue
                if (componentName.packageName == name.packageName
                    && previewIconInfo.userId == userId
                    && previewIconInfo.id == itemId
                    && mPreviewContainer.mPvChildList.size > i
                ) {
                    samePackageViews.add(mPreviewContainer.mPvChildList[i])
                    if (componentName.className == name.className) {
                        target = mPreviewContainer.mPvChildList[i] as LaunchAppAndBackHomeAnimTarget
                    }
                }
            }
        }
        // without an exact class match, fall back to the first preview of the same package
        if (target == null && samePackageViews.size > 0) {
            target = samePackageViews[0] as LaunchAppAndBackHomeAnimTarget
        }
        return target
    }

    override fun getPreviewPosition(rect: Rect): Float {
        mTmpPos[0] = 0f
        // Index 0 + 1 is 1, so this sets mTmpPos[1] to mTmpPos[0]; both start at 0 before the
        // mapping.
        mTmpPos[mTmpPos[0].toInt().inc()] = mTmpPos[0]
        val previewIconsRectF = mPreviewIconsContainer.smallItemsRectF
        // Maps the container's origin into drag-layer coordinates and returns the scale along that
        // path.
        val scale: Float = Utilities.getDescendantCoordRelativeToAncestor(
            mPreviewIconsContainer, mLauncher.dragLayer, this.mTmpPos,
            true, false,
            Predicate<View> { it === mLauncher.dragLayer }
        )

        // Left and top add the small-items rect's edges unscaled, while right and bottom add them
        // multiplied by scale; the scale is then returned to the caller.
        rect[mTmpPos[0].toInt() + previewIconsRectF.left.toInt(), mTmpPos[1].toInt() + previewIconsRectF.top.toInt(), Math.round(mTmpPos[0] + previewIconsRectF.right.toInt() * scale)] =
            Math.round(mTmpPos[1] + previewIconsRectF.bottom.toInt() * scale)
        return scale
    }

    override fun onResume() {
        super.onResume()
        mPreviewContainer.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPreviewContainer.onPause()
    }

    open fun getPreviewIconView(): FolderPreviewIconView {
        return FolderPreviewIconView(context)
    }


    override fun invalidatePreviews() {
        for (i in 0 until mPreviewContainer.mPvChildList.size) {
            mPreviewContainer.mPvChildList[i].invalidate()
        }
    }

    override fun getBackAnimPreviewDrawable(): Drawable? {

        // Returns null when the bitmap can't be created.
        val bitmap = Utilities.createBitmapSafely(
            Math.round(mIconImageView.width.toFloat()),
            Math.round(mIconImageView.height.toFloat()), Bitmap.Config.ARGB_8888
        ) ?: return null
        val save = sTmpCanvas.save()
        sTmpCanvas.setBitmap(bitmap)

        // Centers the preview container in the bitmap; an icon 200 wide with a container 180 wide
        // shifts it 10 pixels.
        sTmpCanvas.translate((mIconImageView.width - mPreviewContainer.width) / 2.0f, (mIconImageView.height - mPreviewContainer.height) / 2.0f)

        mPreviewContainer.draw(sTmpCanvas)
        sTmpCanvas.setBitmap(null)
        sTmpCanvas.restoreToCount(save)
        return BitmapDrawable(resources, bitmap)
    }

    // Hides the live previews while the back animation plays; stop and reset make them visible
    // again.
    override fun onBackAnimStart() {
        mPreviewContainer.visibility = View.INVISIBLE
    }

    override fun onBackAnimStop() {
        mPreviewContainer.visibility = View.VISIBLE
    }

    override fun resetBackAnim() {
        mPreviewContainer.visibility = View.VISIBLE
    }

    override fun updateBackAnim(animName: String?) {
    }

    override fun onViewClick(v: View?) {
        val childList = mPreviewContainer.mPvChildList ?: return
        for ((index, view) in childList.withIndex()) {
            // Tags the clicked preview with its item info before handing the click on, and logs a
            // tracking event only while the launcher is in the all-apps state.
            if (v == view) {
                val previewIconInfo = mPreviewContainer.getPreviewIconInfo(index)
                view.setTag(previewIconInfo)
                previewIconInfo?.handleClick(mLauncher, view)
                //track
                if (mLauncher.isInState(LauncherState.ALL_APPS)) {
                    SensorsAnalyticsCollector.trackLocalAppsClick(1)
                }
            }
        }
    }

    override fun showPreview(display: Boolean) {
        // Sets the preview alpha, redraws, then refreshes the no-word adapter's edit-mode
        // elements.
        mPreviewContainer.alpha = getFolderPreviewAlpha(display)
        mPreviewContainer.invalidate()
        mNoWordAdapter.invalidateBindElementWhenLauncherInEditMode()
    }


    override fun loadItemIcons(reload: Boolean) {
        loadItemIcons(reload, false)
    }

    override fun loadItemIcons(reload: Boolean, forceRefresh: Boolean) {
        // Resizes the preview children first so the container loads icons into the right number of
        // views.
        createOrRemoveView()
        mPreviewContainer.loadItemIcons(mInfo, mIconCache, mInfo.isAppPredictOpen, mSerialExecutor, forceRefresh)
        mLauncher.updateFolderMessage(mInfo)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // In a thumbnail the title is skipped; an opened folder's icon container is drawn with
        // preview alpha forced to 1, then the old alpha is restored.
        if (isDrawingInThumbnailView() && child == mTitleContainer) {
            return false
        } else if (isDrawingInThumbnailView() && mInfo.isOpened && child == mIconContainer) {
            val originAlpha = mPreviewContainer.alpha
            mPreviewContainer.alpha = 1.0f
            val result = super.drawChild(canvas, child, drawingTime)
            mPreviewContainer.alpha = originAlpha
            return result
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun needTransformedTouchPointInView(
        x: Float,
        y: Float,
        child: View?,
        touchPoint: PointF?
    ): Boolean {
        // Always true, so touch points are always transformed into the child's coordinates.
        return true
    }


    override fun onIconRemoved() {
        val size = mInfo.count()
        // Calls onIconRemoved for each adapter item in order and stops once the child list is
        // empty, then resyncs the preview views.
        for (i in 0 until size) {
            if (mPreviewContainer.mPvChildList.size > 0) {
                onIconRemoved(this.mInfo.getAdapter(mLauncher).getItem(i))
            } else {
                break
            }
        }
        this.createOrRemoveView()
    }

    override fun initNoWordAdapter(): NoWordLauncherElementAdapter<*> = object : FolderIconNoWordAdapter(this) {}

    private companion object {
        private const val FOLDER_COVER_BIGGER_ICON = "folder_cover_grids_four_reserved.png"
        private const val FOLDER_COVER_BIGGER_ICON_EU = "folder_cover_grids_four_01_reserved.png"
        /**
         * Extra item slots added to the large-slot count to give mItemsMaxCount.
         */
        private const val passiveIconNum = 4
    }
}

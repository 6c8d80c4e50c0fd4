/*
 * Holds the launcher's screen and device geometry and derives grid cell sizes from it. The
 * constructor stores the screen size through initScreenSize and keeps the device size as a max/min
 * pair, so deviceWidth and deviceHeight can swap with orientation. calculateCellSize turns the
 * working width and height, together with DeviceConfig spacing and counts, into workspace, widget
 * and hotseat cell sizes. It needs cellWorkingHeight set first, because only its setter assigns
 * it. subNavigationBarHeight and updateDeviceSize change the stored screen size later, and
 * getSoscSplitProfile builds a separate profile for a split window's bounds.
 */
package com.miui.home.launcher

import android.content.Context
import android.util.Log

import com.miui.home.R
import com.miui.home.launcher.common.Utilities
import com.miui.launcher.sosc.module.SoscEvent

class DeviceProfile(
    screenWidth: Int,
    screenHeight: Int,
    deviceWidth: Int,
    deviceHeight: Int,
    dpc: DeviceConfig,
    context: Context
) {
    private val TAG = "DeviceProfile"
    private var mDPC: DeviceConfig
    /**
     * Read from resources once, when the profile is created; calculateCellSize never recomputes
     * it, unlike the other hotseat values.
     */
    private val mHotSeatsListCellWidth = Application.getInstance().resources
        .getDimensionPixelSize(R.dimen.hot_seats_list_item_icon_width)
    /**
     * The -1 defaults here and below stay in place until initScreenSize or calculateCellSize
     * assigns a real size.
     */
    var cellWidth: Int = -1
        private set
    var cellHeight = -1
        private set
    /**
     * Larger and smaller of the device width and height given at construction, so the pair does
     * not depend on orientation.
     */
    private var mDeviceMaxSize = -1
    private var mDeviceMinSize = -1
    private var mScreenWidth = -1
    private var mScreenHeight = -1
    private var mCellWorkingWidth = -1
    private var mCellWorkingHeight = -1
    /**
     * Screen height before any navigation bar is subtracted. subNavigationBarHeight always starts
     * from this value, so calling it twice does not subtract twice.
     */
    private var mRealScreenHeight = -1
    private var mScreenLongSize = -1
    private var mScreenShortSize = -1

    //hotSeat
    private var mHotSeatsCellWidth = -1
    private var mHotSeatsCellHeight = -1
    private var mHotSeatsCellContentHeight = -1

    //widget
    private var mWidgetCellWidth = 0
    private var mWidgetCellHeight = 0
    fun initScreenSize(screenWidth: Int, screenHeight: Int, context: Context) {
        mScreenWidth = screenWidth
        // In fold large-screen mode only half the width is used for the grid, and side padding is
        // removed from both edges. For example, width 1080 with padding 40 gives 1000, or 540 − 80
        // = 460 in fold large-screen mode.
        mCellWorkingWidth = (if (DeviceConfig.isInFoldDeviceLargeScreen(context)) (mScreenWidth / 2) else mScreenWidth) - 2 * DeviceConfig.getWorkspaceCellPaddingSide()
        mScreenHeight = screenHeight
        mRealScreenHeight = mScreenHeight
        // These ignore orientation: a 1080×2400 or 2400×1080 screen both give long 2400 and short
        // 1080.
        mScreenLongSize = screenWidth.coerceAtLeast(screenHeight)
        mScreenShortSize = screenWidth.coerceAtMost(screenHeight)
        Log.d(
            TAG,
            "calculateCellSize: mScreenWidth $mScreenWidth , mScreenHeight = $mScreenHeight , mCellWorkingWidth  = $mCellWorkingWidth , mCellWorkingHeight = $mCellWorkingHeight"
        )
    }

    /**
     * Depends on mRealScreenHeight from initScreenSize. With the bar shown, a real height of 2400
     * and a bar of 130 gives 2270; otherwise mScreenHeight goes back to the real height.
     */
    fun subNavigationBarHeight(context: Context?) {
        if (DeviceConfig.isShowNavigationBar()) {
            mScreenHeight = mRealScreenHeight - Utilities.getNavigationBarHeight(context)
        } else {
            mScreenHeight = mRealScreenHeight
        }
    }

    fun calculateCellSize(context: Context) {
        // Spacing sits only between columns, so count − 1 gaps are removed before dividing.
        // Working width 1000, spacing 20 and 4 columns give round((1000 − 60) / 4) = 235.
        cellWidth =
            Math.round((mCellWorkingWidth * 1f - DeviceConfig.getCellHorizontalSpacing() * (DeviceConfig.getCellCountX() - 1)) / DeviceConfig.getCellCountX())
        cellHeight =
            Math.round((mCellWorkingHeight * 1f - DeviceConfig.getCellVerticalSpacing() * (DeviceConfig.getCellCountY() - 1)) / DeviceConfig.getCellCountY())
        // Widget cells divide the full screen width rather than the working width, with integer
        // truncation (1080 / 4 = 270), and never go below sWidgetCellMinWidth.
        mWidgetCellWidth = Math.max(
            mScreenWidth / DeviceConfig.getCellCountX(),
            DeviceConfig.sWidgetCellMinWidth
        )
        // The height left after the status bar and the widget top and bottom padding is split
        // across rows and clamped to sWidgetCellMinHeight. It uses mScreenHeight, so it reflects
        // any earlier subNavigationBarHeight call.
        mWidgetCellHeight = Math.max(
            (mScreenHeight - DeviceConfig.getStatusBarHeight()
                    - DeviceConfig.sWidgetCellPaddingTop - DeviceConfig.sWidgetCellPaddingBottom) / DeviceConfig.getCellCountY(),
            DeviceConfig.sWidgetCellMinHeight
        )
        val res = Application.getInstance().resources
        //hotSeats
        mHotSeatsCellWidth = cellWidth
        mHotSeatsCellHeight = cellHeight
        // The addition binds to the else branch. Special devices use dme_hot_seat_content_height
        // alone; all others use the without-shadow height plus two hotseat shadow heights.
        mHotSeatsCellContentHeight =
            if (DeviceConfig.isSpecialDevice()) res.getDimensionPixelSize(R.dimen.dme_hot_seat_content_height) else res.getDimensionPixelSize(
                R.dimen.dme_hot_seat_content_height_without_shadow
            ) + 2 * res.getDimensionPixelSize(R.dimen.hotseat_shadow_height)
        Log.d(
            TAG,
            "calculateCellSize: mCellWidth " + cellWidth + " , mCellHeight = " + cellHeight + " , mCellWorkingWidth  = " + mCellWorkingWidth + " , mCellWorkingHeight = " + mCellWorkingHeight
        )
    }

    val screenWidth: Int
        get() = mScreenWidth
    val screenHeight: Int
        get() = mScreenHeight
    val realScreenHeight: Int
        get() = mRealScreenHeight

    /**
     * The new profile takes the split bounds as its screen size and keeps this profile's
     * DeviceConfig. It reads the deviceWidth and deviceHeight properties, which follow the current
     * orientation. Its cell sizes stay -1 until calculateCellSize runs on it. Because context is
     * non-null here, build never returns null.
     */
    fun getSoscSplitProfile(context: Context, soscEvent: SoscEvent): DeviceProfile? {
        val splitWidth: Int = soscEvent.bounds.width()
        val splitHeight: Int = soscEvent.bounds.height()
        return DeviceProfile.Builder(context)
            .setScreenSize(splitWidth, splitHeight)
            .setDeviceSize(deviceWidth, deviceHeight)
            .setDeviceConfig(mDPC).build()
    }

    val screenShortSize: Int
        get() = mScreenShortSize
    val screenLongSize: Int
        get() = mScreenLongSize
    /**
     * The setter only stores the value; cellWidth and cellHeight do not change until
     * calculateCellSize runs again.
     */
    var cellWorkingWidth: Int
        get() = mCellWorkingWidth
        set(cellWorkingWidth) {
            mCellWorkingWidth = cellWorkingWidth
        }
    var cellWorkingHeight: Int
        get() = mCellWorkingHeight
        set(cellWorkingHeight) {
            mCellWorkingHeight = cellWorkingHeight
        }
    /**
     * Orientation picks which stored extreme is reported: with max 2400 and min 1080, height is
     * 1080 in landscape and 2400 otherwise.
     */
    val deviceHeight: Int
        get() = if (DeviceConfig.isScreenOrientationLandscape()) mDeviceMinSize else mDeviceMaxSize
    val deviceWidth: Int
        get() = if (DeviceConfig.isScreenOrientationLandscape()) mDeviceMaxSize else mDeviceMinSize
    val deviceMaxSize: Int
        get() = mDeviceMaxSize
    val deviceMinSize: Int
        get() = mDeviceMinSize

    //hotSeats
    val hotSeatsCellWidth: Int
        get() = mHotSeatsCellWidth
    val hotSeatsCellHeight: Int
        get() = mHotSeatsCellHeight

    val hotSeatsCellContentHeight: Int
        get() = mHotSeatsCellContentHeight

    val hotSeatsCellListWidth: Int
        get() = mHotSeatsListCellWidth

    /**
     * Keeps the current orientation (portrait when real height exceeds width) and gives the new
     * large and small sizes to the matching sides, returning true only if they differ. For
     * example, 1080×2400 with large 2520 and small 1080 calls initScreenSize(1080, 2520). That
     * call resets mScreenHeight, which drops any navigation-bar subtraction; device sizes and cell
     * sizes are left unchanged.
     */
    fun updateDeviceSize(largeSize: Int, smallSize: Int, context: Context): Boolean {
        Log.d(
            TAG,
            "updateDeviceSize: small = $smallSize , large = $largeSize , mRealScreenHeight = $mRealScreenHeight"
        )
        if (mRealScreenHeight > mScreenWidth) {
            if (mRealScreenHeight != largeSize || mScreenWidth != smallSize) {
                initScreenSize(smallSize, largeSize, context)
                return true
            }
        } else if (mRealScreenHeight != smallSize || mScreenWidth != largeSize) {
            initScreenSize(largeSize, smallSize, context)
            return true
        }
        return false
    }

    /**
     * Sizes that are never set stay -1. setDeviceConfig must be called before build, or reading
     * the lateinit dpc throws.
     */
    class Builder(private val context: Context?) {
        private var screenWidth = -1
        private var screenHeight = -1
        private var deviceWidth = -1
        private var deviceHeight = -1
        private lateinit var dpc: DeviceConfig
        fun setScreenSize(screenWidth: Int, screenHeight: Int): Builder {
            this.screenWidth = screenWidth
            this.screenHeight = screenHeight
            return this
        }

        fun setDeviceSize(deviceWidth: Int, deviceHeight: Int): Builder {
            this.deviceWidth = deviceWidth
            this.deviceHeight = deviceHeight
            return this
        }

        fun setDeviceConfig(deviceConfig: DeviceConfig): Builder {
            this.dpc = deviceConfig
            return this
        }

        fun build(): DeviceProfile? {
            // A null context gives null instead of a profile.
            return if (context != null) {
                DeviceProfile(
                    screenWidth,
                    screenHeight,
                    deviceWidth,
                    deviceHeight,
                    dpc,
                    context
                )
            } else null
        }
    }

    /**
     * Runs after every property initializer above, so mDPC and the device extremes are assigned
     * here, after the -1 defaults are already set.
     */
    init {
        initScreenSize(screenWidth, screenHeight, context)
        mDPC = dpc
        mDeviceMaxSize = deviceWidth.coerceAtLeast(deviceHeight)
        mDeviceMinSize = deviceWidth.coerceAtMost(deviceHeight)
        Log.d(TAG, "initScreenSize: mDeviceMaxSize = $mDeviceMaxSize mDeviceMinSize = $mDeviceMinSize")
    }

    interface OnDeviceProfileChangeListener {
        fun onDeviceProfileChanged(dp: DeviceProfile)
    }
}

/*
 * Drives the new-install animation and exposure tracking for icons in a scrolling container. It
 * registers itself as the container's scroll listener and re-checks visible icons whenever
 * scrolling settles or the parent becomes visible. `mExposeItemList` holds the shortcuts already
 * counted as exposed during the current visible period, so each icon is animated and tracked once
 * until it leaves view.
 */
package com.miui.home.launcher

import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener

class NewInstallAnimHelper(private val mContainer: NewInstallIconContainer) : OnScrollListener {
    /**
     * Scratch list that gathers the next exposed set during one check.
     */
    private val mBuffer: MutableList<ShortcutInfo> = ArrayList()
    private val mExposeItemList: MutableList<ShortcutInfo> = ArrayList()
    private var isParentVisible = false

    private fun checkExposeAndDoNewInstallAnim() {
        // Does nothing while hidden or when the container has no new installs, which leaves the
        // exposed set as it was.
        if (isParentVisible && mContainer.hasNewInstallApps()) {
            val allVisibleMIMarketNewInstallShortcuts = mContainer.allVisibleMIMarketNewInstallShortcuts
            allVisibleMIMarketNewInstallShortcuts
                .asSequence()
                .onEach { newInstallAppIcon -> newInstallAppIcon.shortcutInfo?.takeIf { mExposeItemList.contains(it) }?.let { mBuffer.add(it) } }
                .filter { newInstallAppIcon -> !mExposeItemList.contains(newInstallAppIcon.shortcutInfo) }
                .forEach { visiableNewInstallAppIcon ->
                    if (visiableNewInstallAppIcon.isNeedNewInstalledAnim) {
                        visiableNewInstallAppIcon.startNewInstallAnim()
                    }
                    visiableNewInstallAppIcon.shortcutInfo?.let { shortcutInfo ->
                        mBuffer.add(shortcutInfo)
                        AnalyticalDataCollector.trackShortcutIconExpose(shortcutInfo)
                    }
                }
            // For example, if {A,B} were exposed and {B,C} are visible now, B is carried over, C
            // is animated and tracked, and A is marked "static_icon". The exposed set becomes
            // {B,C}.
            mExposeItemList.asSequence().filter { shortcutInfo -> !mBuffer.contains(shortcutInfo) }
                .forEach { shortcutInfo -> shortcutInfo.setTrackMessage("static_icon") }
            mExposeItemList.clear()
            mExposeItemList.addAll(mBuffer)
            mBuffer.clear()
        }
    }

    fun onNewVisibleItemAdd(newAdd: NewInstallAppIcon) {
        // Only icons installed by that market package, newly installed and still needing
        // animation, are handled here.
        if (isParentVisible && "com.xiaomi.market" == newAdd.installerPackageName && newAdd.isNewInstalled && newAdd.isNeedNewInstalledAnim) {
            newAdd.startNewInstallAnim()
            val shortcutInfo = newAdd.shortcutInfo
            // Adding it now means the next idle check carries it over instead of animating and
            // tracking it a second time.
            mExposeItemList.add(shortcutInfo)
            AnalyticalDataCollector.trackShortcutIconExpose(shortcutInfo)
        }
    }

    fun onParentInvisible() {
        isParentVisible = false
        for (shortcutInfo in mExposeItemList) {
            shortcutInfo.setTrackMessage("static_icon")
        }
        // Clearing means every visible icon counts as a fresh exposure when the parent is shown
        // again.
        mExposeItemList.clear()
    }

    fun onParentVisible() {
        // Must be set before the check, which returns early while the parent is invisible.
        isParentVisible = true
        checkExposeAndDoNewInstallAnim()
    }

    init {
        mContainer.addOnScrollListener(this)
    }

    /**
     * Only the settled idle state triggers work, so icons passed over mid-scroll are never
     * counted.
     */
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            checkExposeAndDoNewInstallAnim()
        }
    }
}

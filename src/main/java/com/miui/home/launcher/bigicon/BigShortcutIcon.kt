/*
 * Shows a shortcut that covers several cells as a big icon. setTag stores the item's ShortcutInfo
 * and passes its spans to the image container, which then answers the size-difference queries. A
 * change in icon size or any sosc event drops the cached big icons and rebuilds the drawable. The
 * icon refuses drops, shows no checkbox and reports no transparent edge.
 */
package com.miui.home.launcher.bigicon

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.miui.home.R
import com.miui.home.launcher.Application
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.DragObject
import com.miui.home.launcher.ItemInfo
import com.miui.home.launcher.ShortcutIcon
import com.miui.home.launcher.ShortcutInfo
import com.miui.launcher.sosc.interfaces.SoscingView
import com.miui.launcher.sosc.module.SoscEvent

class BigShortcutIcon(context: Context, attributeSet: AttributeSet) :
    ShortcutIcon(context, attributeSet), SoscingView {
    private lateinit var mBigIconImageViewContainer: LauncherBigIconImageViewContainer
    private lateinit var mInfo: ShortcutInfo
    override fun onFinishInflate() {
        // The container is looked up before super.onFinishInflate runs. The !! throws during
        // inflation if the layout has no big_icon_top_container.
        mBigIconImageViewContainer = findViewById<LauncherBigIconImageViewContainer>(R.id.big_icon_top_container)!!
        super.onFinishInflate()
        if (DeviceConfig.isNewIcons()) {
            mIconImageView.setPadding(0, 0, 0, 0)
        }
    }

    override fun getIconTransparentEdge(): Int {
        return 0
    }

    override fun updateSizeOnIconSizeChanged() {
        // This needs mInfo to have been set by setTag earlier, or the lateinit access throws. The
        // cached big icons for this package and user are removed and the drawable is cleared
        // before updateBuddyIconView, so the update cannot reuse the old drawable.
        Application.getInstance().iconCache.removeBigIcons(mInfo.packageName, null, mInfo.user)
        mInfo.setIconDrawable(null as Drawable?)
        mInfo.updateBuddyIconView(Application.getLauncher())
        super.updateSizeOnIconSizeChanged()
    }

    override fun setTag(any: Any) {
        super.setTag(any)
        // updateInfo casts the tag, so every tag set here must be a non-null ShortcutInfo.
        updateInfo(any)
    }

    override fun isBigIcon(): Boolean {
        return true
    }

    fun getItemInfoFromTag(): ItemInfo {
        return mInfo as ItemInfo
    }

    override fun getWidthDiffBetweenImageAndImageView(): Int {
        return mBigIconImageViewContainer.getWidthDiffBetweenImageAndImageView()
    }

    override fun getHeightDiffBetweenImageAndImageView(): Int {
        return mBigIconImageViewContainer.getHeightDiffBetweenImageAndImageView()
    }

    override fun needChangeIconAlpha(): Boolean {
        return true
    }

    override fun isShownCheckBox(): Boolean {
        return false
    }

    override fun onLaunchAppAnimStart() {}
    override fun onSoscEvent(event: SoscEvent?, interceptorEvent: SoscEvent?) {
        // Every sosc event, whatever its kind, triggers the same cache drop and rebuild as a
        // change in icon size.
        updateSizeOnIconSizeChanged()
    }

    override fun onInterceptSoscEvent(event: SoscEvent?, interceptorEvent: SoscEvent?): Boolean {
        return false
    }

    override fun getSpanX(): Int {
        return mInfo.spanX
    }

    override fun acceptDrop(dragObject: DragObject): Boolean {
        return false
    }

    override fun onDrop(dragObject: DragObject): Boolean {
        return false
    }

    private fun updateInfo(info: Any?) {
        // A non-null tag of another type fails the cast with a ClassCastException. A null tag
        // throws the TypeCastException explicitly.
        if (info != null) {
            mInfo = info as ShortcutInfo
        } else {
            throw TypeCastException("null cannot be cast to non-null type com.miui.home.launcher.ShortcutInfo")
        }
        // The spans reach the container here, so its width and height differences follow the
        // current item.
        mBigIconImageViewContainer.setSpanXY(mInfo.spanX, mInfo.spanY)
    }
}

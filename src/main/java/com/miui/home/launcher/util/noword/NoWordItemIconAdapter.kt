/*
 * Binds the no-word adapter to an ItemIcon by supplying the icon container and title ids and the
 * icon's image view; the class is open for subclasses.
 */
package com.miui.home.launcher.util.noword

import android.view.View
import com.miui.home.R
import com.miui.home.launcher.ItemIcon

open class NoWordItemIconAdapter(mBindElement: ItemIcon):
    NoWordLauncherElementAdapter<ItemIcon>(mBindElement) {
    override fun iconContainerId(): Int = R.id.icon_container
    override fun iconView(): View? = (mBindElement as ItemIcon).iconImageView

    override fun titleViewId(): Int = R.id.icon_title
}

/*
 * Image view for big icons that overrides the base class's measure-spec hooks to return the specs
 * unchanged. The view is therefore measured with exactly the specs its parent passes in. The three
 * constructors only forward to the matching base constructors.
 */
package com.miui.home.launcher.bigicon

import android.content.Context
import android.util.AttributeSet
import com.miui.home.launcher.LauncherIconImageView

class LauncherBigIconImageView : LauncherIconImageView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context) : super(context)

    override fun getHeightMeasureSpec(heightMeasureSpec: Int): Int {
        return heightMeasureSpec
    }

    override fun getWidthMeasureSpec(widthMeasureSpec: Int): Int {
        return widthMeasureSpec
    }
}

/*
 * Makes click listeners that forward each click to the delegate's li as it is at click time,
 * ignoring clicks while li is null.
 */
package com.miui.home.launcher.folder

import android.view.View
import kotlin.jvm.functions.Function0

internal class PreviewIconClickDelegateOnClickListenerProvider(
    private val delegate: PreviewIconClickDelegate
) : Function0<View.OnClickListener> {
    override fun invoke(): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            val li = delegate.li
            li?.onViewClick(v)
        }
    }
}

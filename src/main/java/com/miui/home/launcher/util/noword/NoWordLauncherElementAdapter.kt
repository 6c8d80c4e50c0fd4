package com.miui.home.launcher.util.noword

import android.view.View
import com.miui.home.launcher.Application
import com.miui.home.launcher.common.Utilities

abstract class NoWordLauncherElementAdapter<T : View>(protected val mBindElement: T) {
    abstract fun iconContainerId(): Int

    abstract fun iconView(): View?

    abstract fun titleViewId(): Int

    open fun isNoWordModel(): Boolean = Utilities.isNoWordModel()

    open fun viewChangeAlphaWhenEditModeChange(): View? = iconView()

    open fun canDrawForegroundTitle(): Boolean = true

    fun invalidateBindElementWhenLauncherInEditMode() {
        val launcher = Application.getLauncher() ?: return
        if (isNoWordModel()) {
            mBindElement.post(NoWordLauncherElementAdapterChangeViewAlphaRunnable(this, launcher.isInEditing))
        }
        mBindElement.invalidate()
    }
}

package com.miui.home.launcher.common

import com.miui.home.launcher.Application
import java.util.Observable

object FoldScreenModeObservable : Observable() {
    private var mCurrentScreenMode: ScreenMode = obtainCurrentScreenMode(Application.getInstance().isInFoldLargeScreen)

    fun getCurrentScreenMode() = mCurrentScreenMode

    fun obtainCurrentScreenMode(isInLargerScreen: Boolean): ScreenMode {
        return if (isInLargerScreen) ScreenMode.LARGE_SCREEN else ScreenMode.NORMAL
    }

    fun screenModeUpdate(isInLargerScreen: Boolean) {
        val newScreenMode = obtainCurrentScreenMode(isInLargerScreen)
        // Observers are notified before the field is updated, so during the callback
        // getCurrentScreenMode still returns the old mode.
        if (newScreenMode != mCurrentScreenMode) {
            setChanged()
            notifyObservers()
            mCurrentScreenMode = newScreenMode
        }
    }

}

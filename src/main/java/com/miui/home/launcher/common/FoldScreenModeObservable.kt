/*
 * Holds the current fold screen mode as a process-wide observable, seeded from the application's
 * large-screen flag on first access. Observers are notified only when screenModeUpdate moves it to
 * a different mode.
 */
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
        if (newScreenMode != mCurrentScreenMode) {
            mCurrentScreenMode = newScreenMode
            setChanged()
            notifyObservers()
        }
    }

}

/*
 * When run, sets the hotseat back to full opacity and logs that it was made visible after loading
 * finished.
 */
package com.miui.home.launcher.anim

import android.util.Log
import com.miui.home.launcher.hotseats.HotSeats

internal class HotSeatsVisibleRunnable(hotSeats: HotSeats) : Runnable {

    private var hotSeats: HotSeats = hotSeats

    override fun run() {
        hotSeats.alpha = 1f
        Log.i("NoWordSwitchAnimHelper", "finish load make sure hotSeats visible")
    }
}

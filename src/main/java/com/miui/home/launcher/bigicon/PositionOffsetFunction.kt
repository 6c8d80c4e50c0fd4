/*
 * Shifts a cell position by a fixed offset. With x 2 and y 1, the position [3, 4] maps to the pair
 * (5, 5).
 */
package com.miui.home.launcher.bigicon

import android.util.Pair
import java.util.function.Function

internal class PositionOffsetFunction(private val x : Int, private val y : Int) : Function<IntArray, Pair<Int, Int>> {
    override fun apply(position: IntArray) : Pair<Int, Int> {
        return Pair(x + position[0], y + position[1])
    }
}

/*
 * Turns a requested screen index into a valid index for a fold screen, which is usually an even
 * index; any fixed-page adjustment runs only for odd indexes.
 */
package com.miui.home.launcher.util

object FoldScreenIndexCalculator {

    private fun calculateValidSteps(
        currentIndex: Int,
        screenCount: Int,
        fixedPageIndex: Int,
        isRtl: Boolean,
        useFixedPageForFoldScreen: Boolean
    ): Int {
        // maxIndex is odd here, so this starts at 1. Dropping to 0 keeps an odd index at or before
        // fixedPageIndex; for example, index 3 with fixedPageIndex 4 stays 3.
        var minusSteps = currentIndex % 2
        if (useFixedPageForFoldScreen) {
            if (!isOddScreenCount(screenCount) || isRtl) {
                if (currentIndex <= fixedPageIndex) {
                    minusSteps -= 1
                }
            }
        }
        return minusSteps
    }

    private fun isOddScreenCount(screenCount: Int) = screenCount % 2 == 0

    fun obtainValidCurrentScreenIndex(currentIndex: Int, pageCount: Int, fixedPageIndex: Int, isRtl: Boolean, useFixedPageForFoldScreen: Boolean): Int {
        // Clamps into 0..pageCount-1. When pageCount is 0 the result is 0, which takes the even
        // branch.
        val maxIndex = (pageCount - 1).coerceAtMost(currentIndex).coerceAtLeast(0)
        // With currentIndex 3, pageCount 6 and the flag off, the result is 3 - 1 = 2. The last
        // page of a multi-page set always steps back one, so pageCount 5 with index 4 gives 3.
        return when {
            pageCount > 1 && maxIndex == pageCount - 1 -> maxIndex - 1
            maxIndex % 2 == 0 -> maxIndex
            else -> maxIndex - calculateValidSteps(
                maxIndex, pageCount, fixedPageIndex, isRtl, useFixedPageForFoldScreen
            )
        }
    }
}

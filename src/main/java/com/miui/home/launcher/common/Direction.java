/*
 * Two opposite directions, start-to-end and end-to-start, plus an unknown value.
 */
package com.miui.home.launcher.common;

enum Direction {
    DIRECTION_START_TO_END,
    DIRECTION_END_TO_START,
    DIRECTION_UNKNOWN
}

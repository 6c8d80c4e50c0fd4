/*
 * Names the four states that the unlock animation state machine uses.
 */
package com.miui.home.launcher.common;

enum STATE {
   IDLE,
   PREPARE,
   PAUSE_WAIT,
   RESUME_WAIT;
}

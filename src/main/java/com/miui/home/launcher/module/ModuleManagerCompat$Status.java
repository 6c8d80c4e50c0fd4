/*
 * Lists the three outcomes a module load can be in: still processing, succeeded or failed.
 */
package com.miui.home.launcher.module;

enum Status {
    LOAD_PROCESSING,
    LOAD_SUCCESS,
    LOAD_FAILED
}

/*
 * Wraps android.os.Trace so callers can mark synchronous sections and cookie-keyed async sections
 * in system traces.
 */
package com.miui.home.recents.util;

import android.os.Trace;

public class TraceUtils {
    public static void beginSection(String sectionName) {
        // Trace rejects names longer than 127 characters, so longer names are cut to their first
        // 127.
        Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }

    public static void beginAsyncSection(String methodName, int cookie) {
        Trace.beginAsyncSection(methodName, cookie);
    }

    public static void endAsyncSection(String methodName, int cookie) {
        Trace.endAsyncSection(methodName, cookie);
    }
}

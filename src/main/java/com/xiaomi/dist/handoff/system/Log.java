/*
 * Logging facade over android.util.Log that prefixes every tag and tolerates bad format strings. d
 * and i format the message with String.format before logging, w appends the throwable's stack
 * trace to the message text, and e passes the throwable to the platform call. All of them build
 * the final tag through convertTag.
 */
package com.xiaomi.dist.handoff.system;

import android.app.Application;
import android.os.Build;

import java.util.Arrays;
import java.util.IllegalFormatException;

public final class Log {

    /**
     * Builds the tag from "ho_", then, on API 28 and later, the part of the process name after its
     * last dot plus "_", then the caller's tag; for example, process com.example.app and tag Foo
     * give ho_app_Foo.
     */
    private static String convertTag(int priority, String tag) {
        String processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        String processSuffix = "";
        if (processName != null) {
            // A name with no dot gives lastIndexOf -1, so the whole name is kept.
            processSuffix = processName.substring(processName.lastIndexOf(".") + 1) + "_";
        }
        return "ho_" + processSuffix + tag;
    }

    public static void d(String tag, String msg) {
        d(tag, msg, (Object[]) null);
    }

    /**
     * The two-argument overloads also come here with null args, so a message containing % is still
     * parsed as a format string.
     */
    public static void d(String tag, String msg, Object... args) {
        try {
            printDebug(tag, String.format(msg, args));
        } catch (IllegalFormatException e) {
            // A malformed format or mismatched argument does not lose the line: the raw message is
            // logged with the argument list appended, so "count %d" with "x" logs count %d[x].
            printDebug(tag, msg + Arrays.toString(args));
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, (Throwable) null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        printError(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, (Object[]) null);
    }

    public static void i(String tag, String msg, Object... args) {
        try {
            printInfo(tag, String.format(msg, args));
        } catch (IllegalFormatException e) {
            printInfo(tag, msg + Arrays.toString(args));
        }
    }

    private static boolean isDebug() {
        return false;
    }

    private static void printDebug(String tag, String msg) {
        if (isDebug()) {
            android.util.Log.d(convertTag(3, tag), msg);
        } else {
            android.util.Log.d(convertTag(3, tag), msg);
        }
    }

    private static void printError(String tag, String msg, Throwable tr) {
        if (isDebug()) {
            android.util.Log.e(convertTag(6, tag), msg, tr);
        } else {
            android.util.Log.e(convertTag(6, tag), msg, tr);
        }
    }

    private static void printInfo(String tag, String msg) {
        if (isDebug()) {
            android.util.Log.i(convertTag(4, tag), msg);
        } else {
            android.util.Log.i(convertTag(4, tag), msg);
        }
    }

    private static void printWarn(String tag, String msg, Throwable tr) {
        if (isDebug()) {
            String warnTag = convertTag(5, tag);
            StringBuilder sb = new StringBuilder();
            sb.append(msg);
            sb.append('\n');
            // The throwable is not passed to Log.w itself; its trace is appended to the text after
            // a newline.
            sb.append(android.util.Log.getStackTraceString(tr));
            android.util.Log.w(warnTag, sb.toString());
        } else {
            String warnTag = convertTag(5, tag);
            StringBuilder sb = new StringBuilder();
            sb.append(msg);
            sb.append('\n');
            sb.append(android.util.Log.getStackTraceString(tr));
            android.util.Log.w(warnTag, sb.toString());
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, (Throwable) null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        printWarn(tag, msg, tr);
    }
}

/*
 * Writes debug logs under a "Launcher." tag prefix and keeps per-tag buffers that batch
 * timestamped messages and emit them as one log entry. saveRecorded and setHead fetch the buffer
 * for a tag from a shared concurrent map, creating it if needed. Each buffer appends messages
 * until more than 50 are held, then prints them together, clears itself and re-seeds with its head
 * text.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.os.Build.VERSION;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class MiuiHomeLog {
    private static boolean sIsDebugLogEnable = false;
    /**
     * One buffer per tag, created on first use and never removed.
     */
    private static ConcurrentHashMap<String, RecordedLogHelper> sRecordedLogHashMap = new ConcurrentHashMap<>();

    private static class RecordedLogHelper {
        Date mDate;
        DateTimeFormatter mDateTimeFormatter;
        private String mHead;
        private int mCurrentSavedLogNum;
        private StringBuilder mStringBuilder;
        SimpleDateFormat mSimpleDateFormat;

        private String mTag;

        public RecordedLogHelper(String tag) {
            this.mDate = new Date();
            this.mCurrentSavedLogNum = 0;
            this.mStringBuilder = new StringBuilder();
            this.mTag = tag;
            // API 26 and above format through java.time, while older versions use
            // SimpleDateFormat; getDateToString must take the same branch as this constructor.
            if (VERSION.SDK_INT >= 26) {
                this.mDateTimeFormatter = DateTimeFormatter.ofPattern("mm:ss.SSS").withZone(ZoneId.systemDefault());
            } else {
                mSimpleDateFormat = new SimpleDateFormat("mm:ss.SSS");
            }
        }

        /**
         * The flush runs before appending, so with the count starting at 0 the 52nd message prints
         * the previous 51 and becomes the first of the next batch.
         */
        public void addMessage(String message) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.mCurrentSavedLogNum > 50) {
                printAll();
            }
            mCurrentSavedLogNum++;
            // Timestamp and message are appended with no separator, and consecutive entries have
            // no separator either.
            mStringBuilder.append(getDateToString(currentTimeMillis));
            mStringBuilder.append(message);
        }

        public String getDateToString(long time) {
            // Reuses one Date and one formatter per buffer instead of allocating them for each
            // message.
            mDate.setTime(time);
            return VERSION.SDK_INT >= 26 ? mDateTimeFormatter.format(mDate.toInstant()) : mSimpleDateFormat.format(mDate);
        }

        public void printAll() {
            Log.d(mTag, mStringBuilder.toString());
            // After printing, the buffer restarts with the head, so every batch begins with it.
            mStringBuilder.delete(0, mStringBuilder.length());
            if (!TextUtils.isEmpty(mHead)) {
                mStringBuilder.append(mHead);
            }
            mCurrentSavedLogNum = 0;
        }

        public void setHead(String head) {
            // Only a changed head is inserted, at the front of the current buffer; any earlier
            // head text already there stays.
            if (!TextUtils.equals(head, mHead)) {
                mHead = head;
                mStringBuilder.insert(0, head);
            }
        }
    }

    public static void debug(String tag, String message) {
    }

    private static RecordedLogHelper getRecordedLogHelper(String tag) {
        if (!sRecordedLogHashMap.containsKey(tag)) {
            RecordedLogHelper recordedLogHelper = new RecordedLogHelper(tag);
            sRecordedLogHashMap.put(tag, recordedLogHelper);
            return recordedLogHelper;
        }
        return sRecordedLogHashMap.get(tag);
    }

    public static void init(Context context) {
        sIsDebugLogEnable = false;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("init, sIsDebugLogEnable=");
        stringBuilder.append(sIsDebugLogEnable);
        log("MiuiHomeLog", stringBuilder.toString());
    }

    /**
     * For example, tag Workspace is logged as Launcher.Workspace at debug level.
     */
    public static void log(String tag, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Launcher.");
        stringBuilder.append(tag);
        Log.d(stringBuilder.toString(), message);
    }

    public static void saveRecorded(String tag, String message) {
        getRecordedLogHelper(tag).addMessage(message);
    }

    public static void setHead(String tag, String head) {
        getRecordedLogHelper(tag).setHead(head);
    }
}

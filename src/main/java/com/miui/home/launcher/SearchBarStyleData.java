/*
 * A process-wide singleton that turns the stored search bar JSON into the style entry in force
 * now. tryUpdate must run before the getters, which only read the entry it chose. State is guarded
 * by the instance lock, so one caller's update is seen whole by the others.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.miui.home.launcher.common.PreferenceUtils;

public class SearchBarStyleData {
    private static final String TAG = "Launcher.SearchBarStyle";
    private static final SearchBarStyleData sInstance = new SearchBarStyleData();
    /**
     * mRawData is the JSON last read, mResponse its parse (null when empty or bad), and mCurrent
     * the entry picked from it.
     */
    private String mRawData;
    private SearchBarTestResponseBean2 mCurrent;
    private SearchBarStyleData$SearchBarTestResponseBean mResponse;

    public static SearchBarStyleData getInstance() {
        return sInstance;
    }

    /**
     * Reads what the quick search box stored through SearchBarStyleDataProvider and takes the entry
     * whose time window holds now. Returns true when the entry in use changed.
     */
    public synchronized boolean tryUpdate() {
        String data = PreferenceUtils.getInstance().getSearchBarData();
        // Unchanged text reuses the earlier parse. If that parse failed, response is null and the
        // same text is parsed again.
        SearchBarStyleData$SearchBarTestResponseBean response = TextUtils.equals(data, mRawData) ? mResponse : null;
        if (response == null && !TextUtils.isEmpty(data)) {
            try {
                response = new Gson().fromJson(data, SearchBarStyleData$SearchBarTestResponseBean.class);
            } catch (JsonParseException e) {
                Log.e(TAG, "bad search bar data", e);
            }
        }
        // The window is evaluated again on each call, so unchanged data can still switch entries
        // as time passes.
        SearchBarTestResponseBean2 current = response == null ? null : response.getCurrent(System.currentTimeMillis());
        // Reference comparison is enough: a reused parse returns the same entry objects, and a new
        // parse only happens when the text itself changed. Example: same data, but the clock
        // passes entry A's end into entry B, so this returns true.
        boolean changed = !TextUtils.equals(data, mRawData) || current != mCurrent;
        mRawData = data;
        mResponse = response;
        mCurrent = current;
        return changed;
    }

    public synchronized boolean hasStyleData() {
        return mCurrent != null && mCurrent.getStyle() != null;
    }

    public synchronized SearchBarStyleData$SearchBarStyleBean getStyle() {
        return mCurrent == null ? null : mCurrent.getStyle();
    }

    public synchronized Uri getClickTargetUri() {
        if (mCurrent == null || mCurrent.getJump() == null) {
            return null;
        }
        return mCurrent.getJump().getUri();
    }

    /**
     * Not synchronized and reads no state: it checks whether that browser package has an activity
     * for the settings action, since resolveActivity returns null when none matches.
     */
    public boolean isSupportBrowser() {
        Intent intent = new Intent("com.android.browser.OPEN_SETTINGS");
        intent.setPackage("com.android.browser");
        return Application.getInstance().getPackageManager().resolveActivity(intent, 0) != null;
    }
}

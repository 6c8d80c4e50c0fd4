/*
 * Keeps the recents task loader's set of packages whose thumbnails are blurred in step with one
 * system setting that stores them as a comma-separated string. On construction the string is
 * loaded in the background and the parsed set is handed to the task loader. On a device that is
 * not yet provisioned, or on first entry into a second space, the setting is first seeded from a
 * resource list. Afterwards a content observer and an event-bus message re-read the setting and
 * replace the set.
 */
package com.miui.home.recents;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MiuiSettings;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.R;
import com.miui.home.launcher.common.StaticCommon;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.PackageDataClearMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.utils.MiuiSettingsUtils;
import com.miui.launcher.utils.ReflectUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThumbnailBlurManager {
    /**
     * Setting key read by reflection from a static field of the settings class; every read, write
     * and observer registration in this class goes through it.
     */
    private static final String RECENTS_PRIVACY_THUMBNAIL_BLUR_KEY = (String) ReflectUtils.getStaticFieldValue(MiuiSettings.System.class, "MIUI_RECENTS_PRIVACY_THUMBNAIL_BLUR", String.class);
    private Context mContext;
    private Handler mHandler;
    private ContentObserver mThumbnailBlurObserver;

    /**
     * Builds the default blur list from the resource array, with duplicates collapsed by the
     * HashSet. It writes the list to the setting and returns the same string, so the caller can
     * parse it without reading the setting back.
     */
    private String addDefalutBlurToSetting() {
        String convertSetToString = convertSetToString(new HashSet<>(Arrays.asList(this.mContext.getResources().getStringArray(R.array.mi_com_task_sensitive_components))));
        MiuiSettingsUtils.putStringToSystem(this.mContext.getContentResolver(), RECENTS_PRIVACY_THUMBNAIL_BLUR_KEY, convertSetToString);
        return convertSetToString;
    }

    /**
     * Joins the non-empty entries with commas, and null or empty input gives an empty string.
     * HashSet order is unspecified, so {"a","","b"} yields "a,b" or "b,a", never a doubled or
     * leading comma.
     */
    public static String convertSetToString(HashSet<String> hashSet) {
        if (hashSet == null || hashSet.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = hashSet.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!TextUtils.isEmpty(next)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(next);
                sb2.append(",");
                sb.append(sb2.toString());
            }
        }
        // Drop the trailing separator
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Inverse of convertSetToString, where null or empty input gives an empty set. String.split
     * drops trailing empty pieces but keeps inner ones, so "a,,b," gives {"a","","b"}.
     */
    static HashSet<String> convertStringToSet(String value) {
        if (TextUtils.isEmpty(value)) {
            return new HashSet<>();
        }
        String[] split = value.split(",");
        HashSet<String> hashSet = new HashSet<>();
        for (String item : split) {
            if (!hashSet.contains(item)) {
                hashSet.add(item);
            }
        }
        return hashSet;
    }

    /**
     * Chooses where the initial blur string comes from: the resource defaults, also written to the
     * setting, when the device is unprovisioned or a second space is entered for the first time.
     * Otherwise it is the stored setting, and convertStringToSet turns an empty value into an
     * empty set.
     */
    private String initThumbnailBlur() {
        boolean isNotProvisioned = !Utilities.isProvisioned(this.mContext);
        boolean isFirstEnterSecondSpace = Utilities.isFirstEnterSecondSpace(this.mContext);
        StringBuilder sb = new StringBuilder();
        sb.append("initThumbnailBlur:");
        sb.append(isNotProvisioned);
        sb.append(",");
        sb.append(isFirstEnterSecondSpace);
        Log.d("Recents_ThumbnailBlurManager", sb.toString());
        return (isNotProvisioned || isFirstEnterSecondSpace) ? addDefalutBlurToSetting() : loadBlurPackagesFromSetting();
    }

    private String loadBlurPackagesFromSetting() {
        return MiuiSettings.System.getString(this.mContext.getContentResolver(), RECENTS_PRIVACY_THUMBNAIL_BLUR_KEY);
    }

    /**
     * Creates the observer at most once but registers it on every call. Its onChange runs on
     * mHandler's thread, re-reads the setting for the current user id and replaces the task
     * loader's set. With notifyForDescendants false, only the exact setting URI triggers it.
     */
    private void registerThumbnailBlurResolver() {
        if (this.mThumbnailBlurObserver == null) {
            this.mThumbnailBlurObserver = new ContentObserver(this.mHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    RecentsModel.getInstance(ThumbnailBlurManager.this.mContext).getTaskLoader().setThumbnailBlurPkgSet(ThumbnailBlurManager.convertStringToSet(MiuiSettings.System.getStringForUser(ThumbnailBlurManager.this.mContext.getContentResolver(), ThumbnailBlurManager.RECENTS_PRIVACY_THUMBNAIL_BLUR_KEY, StaticCommon.sUserHandleCurrentUserId)));
                }
            };
        }
        this.mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(RECENTS_PRIVACY_THUMBNAIL_BLUR_KEY), false, this.mThumbnailBlurObserver);
    }

    /**
     * Runs on the main thread for every package-data-clear message. Only the package named here,
     * and only once the observer exists, schedules work on mHandler 100 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageDataClearMessage packageDataClearMessage) {
        if ("com.miui.securitycenter".equals(packageDataClearMessage.getPackageName()) && this.mThumbnailBlurObserver != null) {
            this.mHandler.postDelayed(new _$$Lambda$ThumbnailBlurManager$6RVWMWUbNl99lcWmU7yjwKr8lFw(this), 100L);
        }
    }

    /**
     * Forces a re-read by calling the observer's onChange directly, as if the setting had changed;
     * the observer must already be non-null.
     */
    public void _lambda$onMessageEvent$2$ThumbnailBlurManager() {
        this.mThumbnailBlurObserver.onChange(false);
    }

    public ThumbnailBlurManager(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        // The string returned by the first callback is passed to the second, which parses it and
        // hands the set to the task loader; observer and event-bus registration below do not wait
        // for this load.
        AsyncTaskExecutorHelper.execParallel(v -> initThumbnailBlur(),
                packages -> RecentsModel.getInstance(this.mContext).getTaskLoader().setThumbnailBlurPkgSet(convertStringToSet(packages)),
                null);
        registerThumbnailBlurResolver();
        AsyncTaskExecutorHelper.getEventBus().register(this);
    }
}

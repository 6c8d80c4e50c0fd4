// Stand-in for the MSA ad SDK's local store of preinstall folder counts (init, installed, deleted and
// the deleted packages per tag id), kept in the process's own preferences file.
package com.miui.msa.internal.preinstall.v2.utils;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderUtils {
    private static final String PREFS_NAME = "msa_preinstall_folder";

    private static SharedPreferences getPrefs() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFS_NAME, 0);
    }

    public static int getInitCount(String tagId) {
        return getPrefs().getInt("init_" + tagId, -1);
    }

    public static void putInitCount(String tagId, int count) {
        getPrefs().edit().putInt("init_" + tagId, count).commit();
    }

    public static int getInstallCount(String tagId) {
        return getPrefs().getInt("install_" + tagId, 0);
    }

    public static int getDeleteCount(String tagId) {
        return getPrefs().getInt("delete_" + tagId, 0);
    }

    public static List<String> getDeletePackages(String tagId) {
        String packages = getPrefs().getString("delete_packages_" + tagId, null);
        return TextUtils.isEmpty(packages) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(packages.split(",")));
    }
}

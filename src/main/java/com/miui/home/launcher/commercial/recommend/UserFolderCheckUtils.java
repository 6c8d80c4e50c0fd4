/*
 * Decides, at most a few times and with a weekly spacing, whether to ask the ad helper which
 * user-created folders hold games, and labels those folders as user game folders.
 * needToCheckIsGameFolder is the gate: build flag, attempt count, elapsed time, and no existing
 * game folder. checkForGameFolder then runs startToCheck off the UI thread. The attempt count and
 * last-check time live in shared preferences, so the limits hold across restarts.
 */
package com.miui.home.launcher.commercial.recommend;

import android.content.Context;
import android.text.TextUtils;

import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.library.utils.Preconditions;
import com.miui.msa.preinstall.v1.GlobalGuessYouLikeAdHelper;

import java.util.HashMap;
import java.util.List;

import miuix.os.Build;

public class UserFolderCheckUtils {
    /**
     * Set while a check runs, so another call arriving meanwhile returns without checking.
     */
    private static boolean isChecking = false;

    public static void checkForGameFolder(Context context, HashMap<Long, FolderInfo> folderInfos) {
        // The check performs preference writes and folder updates, so it must not run on the UI
        // thread.
        Preconditions.assertNonUiThread();
        if (folderInfos != null && !isChecking) {
            isChecking = true;
            startToCheck(context, folderInfos);
            isChecking = false;
        }
    }

    /**
     * Keeps only folders with an empty label, treated here as user-created. Each folder id, as a
     * decimal string, maps to its package list.
     */
    private static HashMap<String, List<String>> filterOutSystemCreatedFolders(HashMap<Long, FolderInfo> folderInfos) {
        HashMap<String, List<String>> folderAndPackageNames = new HashMap();
        for (FolderInfo folderInfo : folderInfos.values()) {
            if (TextUtils.isEmpty(folderInfo.getLable())) {
                folderAndPackageNames.put(String.valueOf(folderInfo.id), folderInfo.getPackageNameList());
            }
        }
        return folderAndPackageNames;
    }

    private static void handleCheckResult(Context context, List<String> gamePkgNames, HashMap<Long, FolderInfo> folderInfos) {
        if (gamePkgNames != null && gamePkgNames.size() > 0) {
            // Each returned string is handled as a folder id. Long.decode turns it back into a map
            // key, and ids not in the map are ignored.
            for (String folderId : gamePkgNames) {
                if (folderInfos.containsKey(Long.decode(folderId).longValue())) {
                    folderInfos.get(Long.decode(folderId).longValue()).setLabelAndUpdateDb(context, "user_game_folder");
                }
            }
        }
    }

    private static boolean hasGameFolder(Context context, HashMap<Long, FolderInfo> folderInfos) {
        for (FolderInfo folderInfo : folderInfos.values()) {
            if (folderInfo.isGamesFolder() || folderInfo.isUserGameFolder()) {
                // Finding a game folder sets the stored count to the limit of 3, so
                // isCheckCountAndTimeAvailable fails from then on.
                PreferenceUtils.putInt(context, "check_user_folder_count", 3);
                return true;
            }
        }
        return false;
    }

    private static boolean isCheckCountAndTimeAvailable(Context context) {
        boolean z = false;
        // Requires fewer than 3 past checks and more than 604800000 ms (7 days) since the last
        // one. With no stored time the default 0 lets the interval pass.
        if (PreferenceUtils.getInt(context, "check_user_folder_count", 0) < 3
                && System.currentTimeMillis() - PreferenceUtils.getLong(context, "last_check_user_folder_time", 0) > 604800000) {
            z = true;
        }
        return z;
    }

    public static boolean needToCheckIsGameFolder(Context context, HashMap<Long, FolderInfo> folderInfos) {
        // Both the build flag and the count/interval gate must pass before the folders are
        // scanned.
        if (Build.IS_MMETMA_LAUNCHER && isCheckCountAndTimeAvailable(context)) {
            return !hasGameFolder(context, folderInfos);
        }
        return false;
    }

    private static void startToCheck(Context context, HashMap<Long, FolderInfo> folderInfos) {
        boolean z;
        int checkCount = PreferenceUtils.getInt(context, "check_user_folder_count", 0);
        HashMap<String, List<String>> onlyUserCreatedFolderAndPackageNames = filterOutSystemCreatedFolders(folderInfos);
        GlobalGuessYouLikeAdHelper globalGuessYouLikeAdHelper = GlobalGuessYouLikeAdHelper.getInstance(context);
        // The flag passed to getGameFolders is true only on the first check, when the stored count
        // is still 0.
        if (checkCount == 0) {
            z = true;
        } else {
            z = false;
        }
        List<String> gameFolderIds = globalGuessYouLikeAdHelper.getGameFolders(onlyUserCreatedFolderAndPackageNames, z);
        // Count and time are saved before the result is applied. Each call therefore uses one of
        // the 3 attempts and restarts the 7-day wait, even when no folder id comes back.
        checkCount++;
        PreferenceUtils.putInt(context, "check_user_folder_count", checkCount);
        PreferenceUtils.putLong(context, "last_check_user_folder_time", System.currentTimeMillis());
        handleCheckResult(context, gameFolderIds, folderInfos);
    }
}

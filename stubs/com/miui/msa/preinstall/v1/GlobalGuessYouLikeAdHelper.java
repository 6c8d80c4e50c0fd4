// Stand-in for the global MSA guess-you-like SDK: the remote service that tells which user folders
// hold games. Here it answers from the apps' own category (ApplicationInfo.CATEGORY_GAME): a folder
// whose apps are mostly games is named.
package com.miui.msa.preinstall.v1;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalGuessYouLikeAdHelper {
    private static volatile GlobalGuessYouLikeAdHelper sInstance;
    private final Context mContext;

    private GlobalGuessYouLikeAdHelper(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static GlobalGuessYouLikeAdHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GlobalGuessYouLikeAdHelper.class) {
                if (sInstance == null) {
                    sInstance = new GlobalGuessYouLikeAdHelper(context);
                }
            }
        }
        return sInstance;
    }

    public List<String> getGameFolders(Map<String, List<String>> folderAndPackageNames, boolean isFirstCheck) {
        List<String> gameFolders = new ArrayList<>();
        PackageManager pm = this.mContext.getPackageManager();
        for (Map.Entry<String, List<String>> entry : folderAndPackageNames.entrySet()) {
            int games = 0;
            for (String packageName : entry.getValue()) {
                try {
                    if (pm.getApplicationInfo(packageName, 0).category == ApplicationInfo.CATEGORY_GAME) {
                        games++;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed: not a game
                }
            }
            if (games * 2 > entry.getValue().size()) {
                gameFolders.add(entry.getKey());
            }
        }
        return gameFolders;
    }
}

// Stand-in for the global MSA guess-you-like SDK: the remote service that tells which user folders
// hold games. Here it answers from the apps' own category (ApplicationInfo.CATEGORY_GAME): a folder
// whose apps are mostly games is named. Cloud control, preinstall ads, the image cache and the click/view/delete
// reports are asked of the ad service's provider (content://com.miui.msa.global); without it they answer nothing.
package com.miui.msa.preinstall.v1;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.miui.msa.global.guessyoulike.v1.GlobalColudControlInfo;
import com.miui.msa.global.guessyoulike.v1.GlobalImageCallback;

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

    private Bundle call(String method, String arg, java.io.Serializable value) {
        Bundle extras = new Bundle();
        extras.putSerializable("value", value);
        try {
            return this.mContext.getContentResolver().call(Uri.parse("content://com.miui.msa.global"), method, arg, extras);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public GlobalColudControlInfo getGlobalCloudControlInfo() {
        Bundle result = call("getCloudControlInfo", null, null);
        return result == null ? null : (GlobalColudControlInfo) result.getSerializable("value");
    }

    public List<PreinstallAdInfo> getPreinstallAds(String tagId) {
        Bundle result = call("getPreinstallAds", tagId, null);
        return result == null ? null : (List<PreinstallAdInfo>) result.getSerializable("value");
    }

    public void handleClick(PreinstallAdInfo info) {
        call("handleClick", info.getPackageName(), info);
    }

    public void handleView(ArrayList<PreinstallAdInfo> list) {
        call("handleView", null, list);
    }

    public void handleDelete(PreinstallAdInfo info) {
        call("handleDelete", info.getPackageName(), info);
    }

    public void loadImage(String url, GlobalImageCallback callback) {
        Bundle result = call("loadImage", url, null);
        Uri imageCache = result == null ? null : (Uri) result.getParcelable("value");
        if (imageCache != null) {
            callback.onImageLoadSuccess(url, imageCache);
        } else {
            callback.onImageLoadFailed(url);
        }
    }
}

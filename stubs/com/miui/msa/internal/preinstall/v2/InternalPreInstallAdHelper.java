// Stand-in for the MSA ad SDK's public facade; hands each call to InternalPreInstallAdHelperV2.
package com.miui.msa.internal.preinstall.v2;

import android.content.Context;

import java.util.List;

public class InternalPreInstallAdHelper {
    private static volatile InternalPreInstallAdHelper sInstance;
    private final InternalPreInstallAdHelperV2 mHelper;

    private InternalPreInstallAdHelper(Context context) {
        this.mHelper = InternalPreInstallAdHelperV2.getInstance(context);
    }

    public static InternalPreInstallAdHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InternalPreInstallAdHelper.class) {
                if (sInstance == null) {
                    sInstance = new InternalPreInstallAdHelper(context);
                }
            }
        }
        return sInstance;
    }

    public CNColudControlInfo getCNColudControl() {
        return this.mHelper.getCNColudControl();
    }

    public List<FolderRecommendAdInfo> loadFolderRecommendAdInfo(FolderInfo folderInfo) {
        return this.mHelper.loadFolderRecommendAdInfo(folderInfo);
    }

    public void handleClick(List<FolderRecommendAdInfo> list, int appIndex, long folderId) {
        this.mHelper.handleClick(list, appIndex, folderId);
    }

    public void handleView(FolderRecommendAdInfo info, int index) {
        this.mHelper.handleView(info, index);
    }

    public void handleDislike(FolderRecommendAdInfo info, int index) {
        this.mHelper.handleDislike(info, index);
    }

    public void loadImage(String url, ImageCallback callback) {
        this.mHelper.loadImage(url, callback);
    }
}

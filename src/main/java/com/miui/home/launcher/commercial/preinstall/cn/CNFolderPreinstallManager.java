/*
 * Keeps one list of recommendation entries behind the instance lock, so every method synchronizes
 * on it: setPreinstallData replaces the whole list and getPreinstallData returns a copy, so
 * callers never hold or change the stored list.
 */
package com.miui.home.launcher.commercial.preinstall.cn;

import com.miui.home.launcher.commercial.recommend.RecommendInfo;

import java.util.ArrayList;
import java.util.List;

public class CNFolderPreinstallManager {
    private final List<RecommendInfo> mPreinstallData = new ArrayList<>();

    public synchronized void setPreinstallData(List<RecommendInfo> list) {
        this.mPreinstallData.clear();
        this.mPreinstallData.addAll(list);
    }

    public synchronized List<RecommendInfo> getPreinstallData() {
        return new ArrayList<>(this.mPreinstallData);
    }

    public synchronized void clear() {
        this.mPreinstallData.clear();
    }
}

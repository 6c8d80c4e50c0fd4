// Stand-in for the global MSA guess-you-like SDK's cloud-control answer (close flag, refresh mode, per-tag configs).
package com.miui.msa.global.guessyoulike.v1;

import java.io.Serializable;
import java.util.List;

public class GlobalColudControlInfo implements Serializable {
    private final boolean mCloseAd;
    private final String mRefresh;
    private final List<GlobalCloudAdConfig> mConfigs;

    public GlobalColudControlInfo(boolean closeAd, String refresh, List<GlobalCloudAdConfig> configs) {
        this.mCloseAd = closeAd;
        this.mRefresh = refresh;
        this.mConfigs = configs;
    }

    public boolean isCloseAd() {
        return this.mCloseAd;
    }

    public String getRefresh() {
        return this.mRefresh;
    }

    public List<GlobalCloudAdConfig> getConfigs() {
        return this.mConfigs;
    }
}

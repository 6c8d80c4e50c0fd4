// Stand-in for the global MSA SDK's preinstall ad record (the fields the launcher reads).
package com.miui.msa.preinstall.v1;

import java.io.Serializable;

public class PreinstallAdInfo implements Serializable {
    private final String mPackageName;
    private final String mTitle;
    private final String mIconUri;

    public PreinstallAdInfo(String packageName, String title, String iconUri) {
        this.mPackageName = packageName;
        this.mTitle = title;
        this.mIconUri = iconUri;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getIconUri() {
        return this.mIconUri;
    }
}

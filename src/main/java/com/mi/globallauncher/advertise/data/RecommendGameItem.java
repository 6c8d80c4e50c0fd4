/*
 * Immutable value for one recommended game, holding a title, an icon URL and a package name, all
 * set once in the constructor. The icon URL may be null, in which case the grid adapter skips the
 * image load.
 */
package com.mi.globallauncher.advertise.data;

public class RecommendGameItem {
    private String mTitle;
    private String mIconUrl;
    private String mPackageName;

    public RecommendGameItem(String title, String iconUrl, String packageName) {
        mTitle = title;
        mIconUrl = iconUrl;
        mPackageName = packageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getPackageName() {
        return mPackageName;
    }
}

/*
 * Gson model of one app-category record: the JSON keys cat, newPkgs and ver map to category,
 * packageNames and version. toString prints all three, with the version wrapped in single quotes.
 */
package com.miui.home.launcher.allapps.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppCategoryJson {
    @SerializedName("cat")
    public int category;
    @SerializedName("newPkgs")
    public List<String> packageNames;
    @SerializedName("ver")
    public int version;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppCategoryJson{version='");
        sb.append(this.version);
        sb.append('\'');
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", packageNames=");
        sb.append(this.packageNames);
        sb.append('}');
        return sb.toString();
    }
}

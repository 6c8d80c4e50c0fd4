/*
 * Carries one recommended app entry between the launcher side and the remote ad service: identity,
 * display text, package and icon, size and timing values, monitor URL lists and three counters.
 * For two fixed tags, the helper sets the three counters from local storage before sending an
 * entry back for a click or view. The Parcel constructor and writeToParcel mirror each other field
 * by field, and toString prints every field for logging.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FolderRecommendAdInfo implements Parcelable {

    /**
     * Lets the Parcel framework rebuild entries and arrays of them; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FolderRecommendAdInfo> CREATOR = new Parcelable.Creator<FolderRecommendAdInfo>() {
        @Override // android.os.Parcelable.Creator
        public FolderRecommendAdInfo createFromParcel(Parcel parcel) {
            return new FolderRecommendAdInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FolderRecommendAdInfo[] newArray(int size) {
            return new FolderRecommendAdInfo[size];
        }
    };

    /**
     * Written and read as a long, like id, cacheTime and endTimeInMills; the other numeric fields
     * travel as ints.
     */
    private long apkSize;

    private String appName;

    private long cacheTime;

    private String categoryName;

    private int deleteCount;

    private long endTimeInMills;

    private String ex;

    private String iconUri;

    /**
     * First value in the parcel layout, so the reader starts with a readLong for it.
     */
    private long id;

    /**
     * initCount, installCount and deleteCount are the last three ints in the parcel; the helper's
     * setAdCount overwrites them for the two fixed tags.
     */
    private int initCount;

    private int installCount;

    private String packageName;

    private String passback;

    private String summary;

    private String title;

    private String landingPage;

    private int showAdMark;

    /**
     * Starts as an empty list so the Parcel constructor can fill it in place; a setter can still
     * replace it with another list or with null.
     */
    private List<String> viewMonitorUrls = new ArrayList();

    private List<String> clickMonitorUrls = new ArrayList();

    /**
     * The helper compares this against the two fixed preinstall tags to decide whether to copy
     * local counters in.
     */
    private String tagId;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public long getApkSize() {
        return this.apkSize;
    }

    public String getAppName() {
        return this.appName;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    /**
     * Returns the live list, not a copy; adding to it changes what writeToParcel sends.
     */
    public List<String> getClickMonitorUrls() {
        return this.clickMonitorUrls;
    }

    public int getDeleteCount() {
        return this.deleteCount;
    }

    public long getEndTimeInMills() {
        return this.endTimeInMills;
    }

    public String getEx() {
        return this.ex;
    }

    public String getIconUri() {
        return this.iconUri;
    }

    public long getId() {
        return this.id;
    }

    public int getInitCount() {
        return this.initCount;
    }

    public int getInstallCount() {
        return this.installCount;
    }

    public String getLandingPage() {
        return this.landingPage;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPassback() {
        return this.passback;
    }

    public int getShowAdMark() {
        return this.showAdMark;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTagId() {
        return this.tagId;
    }

    public String getTitle() {
        return this.title;
    }

    public List<String> getViewMonitorUrls() {
        return this.viewMonitorUrls;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Stores the given reference as is; no copy is made.
     */
    public void setClickMonitorUrls(List<String> clickMonitorUrls) {
        this.clickMonitorUrls = clickMonitorUrls;
    }

    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }

    public void setEndTimeInMills(long endTimeInMills) {
        this.endTimeInMills = endTimeInMills;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInitCount(int initCount) {
        this.initCount = initCount;
    }

    public void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPassback(String passback) {
        this.passback = passback;
    }

    public void setShowAdMark(int showAdMark) {
        this.showAdMark = showAdMark;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewMonitorUrls(List<String> viewMonitorUrls) {
        this.viewMonitorUrls = viewMonitorUrls;
    }

    public FolderRecommendAdInfo() {
    }

    /**
     * Must read in the same order writeToParcel writes: long id, six strings, long apkSize, four
     * strings, int showAdMark, two longs, two string lists, three ints. Swapping two reads of the
     * same type silently swaps the values; swapping a readInt with a readLong shifts every later
     * field.
     */
    protected FolderRecommendAdInfo(Parcel parcel) {
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.summary = parcel.readString();
        this.packageName = parcel.readString();
        this.iconUri = parcel.readString();
        this.ex = parcel.readString();
        this.passback = parcel.readString();
        this.apkSize = parcel.readLong();
        this.categoryName = parcel.readString();
        this.appName = parcel.readString();
        this.tagId = parcel.readString();
        this.landingPage = parcel.readString();
        this.showAdMark = parcel.readInt();
        this.cacheTime = parcel.readLong();
        this.endTimeInMills = parcel.readLong();
        // Reads into the lists made by the field initializers, which run before this body, so both
        // lists are non-null after unparcelling.
        parcel.readStringList(this.viewMonitorUrls);
        parcel.readStringList(this.clickMonitorUrls);
        this.initCount = parcel.readInt();
        this.installCount = parcel.readInt();
        this.deleteCount = parcel.readInt();
    }

    /**
     * flags is not used, so every write produces the same layout.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.summary);
        parcel.writeString(this.packageName);
        parcel.writeString(this.iconUri);
        parcel.writeString(this.ex);
        parcel.writeString(this.passback);
        parcel.writeLong(this.apkSize);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.appName);
        parcel.writeString(this.tagId);
        parcel.writeString(this.landingPage);
        parcel.writeInt(this.showAdMark);
        parcel.writeLong(this.cacheTime);
        parcel.writeLong(this.endTimeInMills);
        // Whatever list reference is held is written here, but the reader fills its own non-null
        // list, so a null field does not come back as null.
        parcel.writeStringList(this.viewMonitorUrls);
        parcel.writeStringList(this.clickMonitorUrls);
        parcel.writeInt(this.initCount);
        parcel.writeInt(this.installCount);
        parcel.writeInt(this.deleteCount);
    }

    /**
     * Builds a one-line dump in which string fields are wrapped in single quotes, numbers are bare
     * and the two lists use List.toString. For id 7 and title A it starts
     * FolderRecommendAdInfo{id=7, title='A', and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FolderRecommendAdInfo{");
        builder.append("id=").append(this.id);
        builder.append(", title='").append(this.title).append('\'');
        builder.append(", summary='").append(this.summary).append('\'');
        builder.append(", packageName='").append(this.packageName).append('\'');
        builder.append(", iconUri='").append(this.iconUri).append('\'');
        builder.append(", ex='").append(this.ex).append('\'');
        builder.append(", passback='").append(this.passback).append('\'');
        builder.append(", apkSize=").append(this.apkSize);
        builder.append(", categoryName='").append(this.categoryName).append('\'');
        builder.append(", appName='").append(this.appName).append('\'');
        builder.append(", tagId='").append(this.tagId).append('\'');
        builder.append(", landingPage='").append(this.landingPage).append('\'');
        builder.append(", showAdMark=").append(this.showAdMark);
        builder.append(", cacheTime=").append(this.cacheTime);
        builder.append(", endTimeInMills=").append(this.endTimeInMills);
        builder.append(", viewMonitorUrls=").append(this.viewMonitorUrls);
        builder.append(", clickMonitorUrls=").append(this.clickMonitorUrls);
        builder.append(", initCount=").append(this.initCount);
        builder.append(", installCount=").append(this.installCount);
        builder.append(", deleteCount=").append(this.deleteCount);
        // The closing brace ends the dump after deleteCount, which is also the last field in
        // parcel order.
        builder.append('}');
        return builder.toString();
    }
}

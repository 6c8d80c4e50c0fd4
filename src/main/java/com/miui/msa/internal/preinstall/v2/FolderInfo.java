/*
 * Holds one folder's data for transfer between processes: the installed package names, the title,
 * the tag, three counters and the deleted package names. The helper fills the counters and deleted
 * packages from local storage before it sends the object to the remote service. writeToParcel and
 * the Parcel constructor must keep the same field order, or the round trip breaks.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FolderInfo implements Parcelable {
    /**
     * Used by the Parcel framework to rebuild instances; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FolderInfo> CREATOR = new Parcelable.Creator<FolderInfo>() {
        @Override // android.os.Parcelable.Creator
        public FolderInfo createFromParcel(Parcel parcel) {
            return new FolderInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FolderInfo[] newArray(int size) {
            return new FolderInfo[size];
        }
    };
    /**
     * Package-private like folderTitle; it starts empty and is filled in place when the object is
     * read from a Parcel.
     */
    List<String> packages = new ArrayList();
    String folderTitle;
    private String tagId;
    private int initValue;
    private int installedValue;
    private int deletedValue;
    private List<String> deletedPackages = new ArrayList();

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this object.
     */
    public List<String> getDeletedPackages() {
        return this.deletedPackages;
    }

    public int getDeletedValue() {
        return this.deletedValue;
    }

    public String getFolderTitle() {
        return this.folderTitle;
    }

    public int getInitValue() {
        return this.initValue;
    }

    public int getInstalledValue() {
        return this.installedValue;
    }

    public List<String> getPackages() {
        return this.packages;
    }

    public String getTagId() {
        return this.tagId;
    }

    public void setDeletedPackages(List<String> deletedPackages) {
        this.deletedPackages = deletedPackages;
    }

    public void setDeletedValue(int deletedValue) {
        this.deletedValue = deletedValue;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public void setInitValue(int initValue) {
        this.initValue = initValue;
    }

    public void setInstalledValue(int installedValue) {
        this.installedValue = installedValue;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public FolderInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: a list, two strings, three
     * ints, then a list. Moving one read shifts every later value.
     */
    protected FolderInfo(Parcel parcel) {
        this.deletedPackages = new ArrayList();
        // Fills the list created by the field initializer, so after unparcelling this field is
        // never null.
        parcel.readStringList(this.packages);
        this.folderTitle = parcel.readString();
        this.tagId = parcel.readString();
        this.initValue = parcel.readInt();
        this.installedValue = parcel.readInt();
        this.deletedValue = parcel.readInt();
        parcel.readStringList(this.deletedPackages);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.packages);
        parcel.writeString(this.folderTitle);
        parcel.writeString(this.tagId);
        parcel.writeInt(this.initValue);
        parcel.writeInt(this.installedValue);
        parcel.writeInt(this.deletedValue);
        parcel.writeStringList(this.deletedPackages);
    }
}

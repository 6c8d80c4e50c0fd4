// Stands in for the Branch search SDK's parcel creator of local app results (missing core of the vendor SDK).
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

public class BranchLocalAppResultCreator implements Parcelable.Creator<BranchLocalAppResult> {
    @Override
    public BranchLocalAppResult createFromParcel(Parcel in) {
        return new BranchLocalAppResult(in);
    }

    @Override
    public BranchLocalAppResult[] newArray(int size) {
        return new BranchLocalAppResult[size];
    }
}

// Stands in for the Branch search SDK's on-device link result (missing core of the vendor SDK).
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import org.json.JSONObject;

public class BranchLocalLinkResult extends BranchLinkResult {
    public BranchLocalLinkResult(JSONObject result, String reqId, Integer resultId, String appName,
                                 String destinationPkg, UserHandle userHandle) {
        super(result, "local_search", reqId, resultId, appName, destinationPkg, null, ResultType.LOCAL_LINK, userHandle);
    }

    public BranchLocalLinkResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BranchLocalLinkResult> CREATOR = new Parcelable.Creator<BranchLocalLinkResult>() {
        @Override
        public BranchLocalLinkResult createFromParcel(Parcel in) {
            return new BranchLocalLinkResult(in);
        }

        @Override
        public BranchLocalLinkResult[] newArray(int size) {
            return new BranchLocalLinkResult[size];
        }
    };
}

// Stands in for the Branch search SDK's base of app results (missing core of the vendor SDK).
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

public abstract class BranchBaseAppResult<T extends BranchBaseLinkResult> extends AnalyticsEntity implements Parcelable {
    protected final String packageName;
    public final UserHandle userHandle;
    protected final String appName;
    protected final String textName;
    protected final String description;
    protected final float score;
    protected final List<T> links;
    protected final ResultType resultType;
    public final String imageUrl;
    protected final String title;
    protected final String deepLink;
    protected final String containerType;

    public BranchBaseAppResult(String requestId, String resultId, Integer containerType, String packageName,
                               UserHandle userHandle, String appName, String textName, String desc, float score,
                               List<T> links, ResultType resultType, String imageUrl, String title, String deepLink) {
        super("local_search", requestId, resultId == null ? 0 : resultId.hashCode());
        this.packageName = packageName;
        this.userHandle = userHandle;
        this.appName = appName;
        this.textName = textName;
        this.description = desc;
        this.score = score;
        this.links = links != null ? new ArrayList<>(links) : new ArrayList<T>();
        this.resultType = resultType;
        this.imageUrl = imageUrl;
        this.title = title;
        this.deepLink = deepLink;
        this.containerType = containerType == null ? null : String.valueOf(containerType);
        for (T link : this.links) {
            link.setParent(this);
        }
    }

    public BranchBaseAppResult(BranchBaseAppResult<T> src) {
        super(src.apiName, src.requestId, src.resultId);
        sessionId = src.sessionId;
        packageName = src.packageName;
        userHandle = src.userHandle;
        appName = src.appName;
        textName = src.textName;
        description = src.description;
        score = src.score;
        links = new ArrayList<>(src.links);
        resultType = src.resultType;
        imageUrl = src.imageUrl;
        title = src.title;
        deepLink = src.deepLink;
        containerType = src.containerType;
    }

    public BranchBaseAppResult(Parcel in, Parcelable.Creator<T> creator) {
        super(in.readString(), in.readString(), in.readInt());
        sessionId = in.readString();
        packageName = in.readString();
        userHandle = UserHandle.readFromParcel(in);
        appName = in.readString();
        textName = in.readString();
        description = in.readString();
        score = in.readFloat();
        links = in.createTypedArrayList(creator);
        resultType = ResultType.valueOf(in.readString());
        imageUrl = in.readString();
        title = in.readString();
        deepLink = in.readString();
        containerType = in.readString();
        for (T link : links) {
            link.setParent(this);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(apiName);
        out.writeString(requestId);
        out.writeInt(resultId);
        out.writeString(sessionId);
        out.writeString(packageName);
        UserHandle.writeToParcel(userHandle, out);
        out.writeString(appName);
        out.writeString(textName);
        out.writeString(description);
        out.writeFloat(score);
        out.writeTypedList(links);
        out.writeString(resultType.name());
        out.writeString(imageUrl);
        out.writeString(title);
        out.writeString(deepLink);
        out.writeString(containerType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public UserHandle getUserHandle() {
        return userHandle;
    }

    public String getAppName() {
        return appName;
    }

    public String getContainerType() {
        return containerType;
    }

    public List<T> getLinks() {
        return links;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public boolean isAd() {
        return resultType == ResultType.AD;
    }

    protected void initialize() {
        BranchCore core = BranchCore.getCore();
        if (core != null) {
            sessionId = core.session.getSessionId();
        }
    }
}

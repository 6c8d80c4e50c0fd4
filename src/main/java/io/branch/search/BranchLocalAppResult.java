package io.branch.search;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Local application result.
 *
 * Calling method {@link #open(Context)} on the result first tries the result's intent handlers,
 * then the first {@link BranchLocalLinkResult} if the result is an ad, and finally the standard
 * Android open (via launch intent).
 */
public class BranchLocalAppResult extends BranchBaseAppResult<BranchLocalLinkResult> implements Entity {

    @Nullable
    public List<LinkAction> intentHandlers;

    @Nullable
    public String trackingUrl;

    @NonNull
    public static final Parcelable.Creator<BranchLocalAppResult> CREATOR =
            new BranchLocalAppResultCreator();

    /**
     * Constructor.
     * @param requestId request identifier
     * @param resultId result identifier
     * @param containerType the container type
     * @param packageName package name for the app
     * @param userHandle user handle
     * @param appName app name
     * @param textName name in text form
     * @param desc description of the app
     * @param extra extra properties
     * @param _trackingUrl tracking URL for open
     * @param linkResults external links for the result
     * @param resultType the result type
     * @param imageUrl image url for the result
     * @param title title
     * @param deepLink deep link
     */
    public BranchLocalAppResult(@NonNull String requestId,
                                @Nullable String resultId, Integer containerType, @NonNull String packageName,
                                @NonNull UserHandle userHandle, @NonNull String appName, @NonNull String textName,
                                @Nullable String desc, @Nullable String extra,
                                @Nullable String _trackingUrl,
                                @Nullable List<BranchLocalLinkResult> linkResults, ResultType resultType, @Nullable String imageUrl, @Nullable String title,
                                @Nullable String deepLink) {
        super(requestId, resultId, containerType, packageName,
                userHandle, appName, textName, desc, 0.0f, linkResults, resultType, imageUrl, title, deepLink);
        trackingUrl = _trackingUrl;
        // Parses the extra JSON into intent handlers; these are tried in order by open() before
        // the ad link and the launch intent.
        intentHandlers = JsonListParser.parse(extra);
    }

    /**
     * Copy constructor.
     * @param src source
     */
    public BranchLocalAppResult(@NonNull BranchLocalAppResult src) {
        super(src);
        trackingUrl = src.trackingUrl;
        intentHandlers = src.intentHandlers;
    }

    /**
     * Parcelable constructor.
     * @param in parcel
     */
    public BranchLocalAppResult(@NonNull Parcel in) {
        super(in, BranchLocalLinkResult.CREATOR);
        trackingUrl = in.readString();
        intentHandlers = in.createTypedArrayList(LinkAction.CREATOR);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(trackingUrl);
        out.writeTypedList(intentHandlers);
    }

    public String getName() {
        return getAppName();
    }

    /**
     * Description is not set for local app results.
     * @return null
     */
    @Nullable
    public String getDescription() {
        return null;
    }
    public String getImageUrl() { return super.imageUrl; }

    @Override
    public String getDestinationPackageName() {
        return getPackageName();
    }

    /**
     * Open the result.
     * Launches the best link, if exists, otherwise the default app launch intent.
     * @param context context
     * @return error if a problem occurred, or null if the Intent(s) were delivered successfully
     */
    @Nullable
    public BranchSearchError open(@NonNull Context context) {
        BranchCore core = BranchCore.getCore();
        IBranchIntentHandler branchIntentHandler = core != null ? core.getConfiguration().getIntentHandler() : null;
        return open(context, branchIntentHandler);
    }

    @Nullable
    public BranchSearchError open(@NonNull Context context, @Nullable IBranchIntentHandler branchIntentHandler) {
        BranchCore core = BranchCore.getCore();
        // The tracking request is sent before any open attempt, so it fires even when the open
        // later fails.
        if (!TextUtils.isEmpty(trackingUrl)) {
            BranchSearchManager.sendRequest(this.trackingUrl, null, Channel.TRACKING, core, null);
        }

        // if there is an open action, try that
        if (intentHandlers != null && !intentHandlers.isEmpty()) {
            for (LinkAction action : intentHandlers) {
                ActionResult result = action.tryOpen(context, this, branchIntentHandler);
                // The first handler that reports handled wins; later handlers are not tried and no
                // launch intent is sent.
                if (result.isHandled) {
                    // core is dereferenced here without a null check, so this path needs an
                    // initialized core.
                    core.recordActionOpen(this, LinkAction.getActionType(action), result.data);
                    return null;
                }
            }
        }

        if(this.isAd()){
            if(getLinks().size() > 0){
                // Ads open through their first link and return that link's result, skipping the
                // launch intent and the app-click record.
                return getLinks().get(0).open(context, branchIntentHandler);
            }else{
                Logger.logError("BranchLocalAppResult.openAd", getPackageName());
            }
        }

        // couldn't open it, use default app launch
        if (branchIntentHandler == null || !branchIntentHandler.openApp(context, getPackageName(), super.userHandle)) {
            Logger.logError("BranchLocalAppResult.open", getPackageName());
            return new BranchSearchError(BranchSearchError.ERR_CODE.APP_LAUNCH_FAILED);
        }

        // record app click
        core.recordOpen(this, "launch_intent");
        // The click row uses the current wall-clock time and this result's session and request
        // IDs.
        AppClick click = new AppClick(sessionId, requestId, System.currentTimeMillis(), getPackageName());
        UnifiedDao dao = core.localEntityDao;
        dao.insertAppClick(click);

        return null;
    }
}

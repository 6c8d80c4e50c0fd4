package io.branch.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.widget.ImageView;

import io.branch.search.LinkAction.HandlerGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>Base class for link results: a result/suggestion to do something in an app.</p>
 *
 * <p>Links can be parceled, opened through their handlers and described to the analytics
 * system.</p>
 */
public abstract class BranchBaseLinkResult extends AnalyticsEntity implements Parcelable, Entity {

    /**
     * The entity ID of this link.
     */
    public String entity_id;

    /**
     * The user handle this link is used under.
     */
    public UserHandle userHandle;

    /**
     * Ranking hint of this link. Links whose hint starts with "featured" are ads.
     */
    public String ranking_hint;

    /**
     * The package name of the intended app for this Link.
     */
    public String destination_store_id;

    /**
     * An ordered list of {@link LinkAction} objects that know how to handle this Link.
     * When opening, the handlers are tried in order until one succeeds.
     */
    public final List<LinkAction> handlers = new ArrayList<>();

    /**
     * URL of an image for this link.
     */
    public String image_url;

    /**
     * Result type of this link.
     */
    private ResultType resultType;

    /**
     * Name of this link result.
     */
    private String name;

    /**
     * Description of this link result.
     */
    private String description;

    /**
     * App name of the package used to open this.
     */
    private String app_name;

    /**
     * URL that is hit when this link is clicked.
     */
    private String click_tracking_url;

    /**
     * Parent app result, set through {@link #setParent(BranchBaseAppResult)}.
     */
    private BranchBaseAppResult<? extends BranchBaseLinkResult> parent;

    /**
     * Impression URL of this link.
     */
    private String impressionUrl;

    /**
     * Bundle source id, reported in the analytics JSON.
     */
    private String bundle_source_id;

    /**
     * Container type of this result, if any.
     */
    public final String containerType;

    /**
     * Entity type of this result, if any.
     */
    public final String contentType;

    /**
     * Cached result of the search for a shortcut handler.
     */
    private ShortcutHandler cachedShortcut = null;
    /**
     * Separate flag so a search that found no shortcut (null) is cached as well and not repeated.
     */
    private boolean cachedShortcutSearchDone = false;

    /**
     * Builds a {@link BranchBaseLinkResult} from JSON data.
     * @param result the json data
     */
    public BranchBaseLinkResult(JSONObject result, String api, String reqId, Integer resultId,
                                String app_name, String destinationPkg,
                                ResultType resultType, UserHandle userHandle, String impressionUrl) {
        super(api, reqId, resultId);
        entity_id = Util.getString(result, "entity_id");
        name = Util.getString(result, "name");
        description = Util.getString(result, "description");
        image_url = Util.getString(result, "image_url");
        this.app_name = app_name;
        this.destination_store_id = destinationPkg;
        this.click_tracking_url = Util.getString(result, "click_tracking_link");
        this.ranking_hint = Util.getString(result, "ranking_hint");
        this.bundle_source_id = Util.getString(result, "bundle_source_id");
        this.impressionUrl = impressionUrl;
        // A missing "linking" array yields no handlers; such a link has nothing to open or
        // validate with.
        List<LinkAction> actions = JsonListParser.parseList(result.optJSONArray("linking"));
        if (actions != null && !actions.isEmpty()) {
            handlers.addAll(actions);
        }
        this.resultType = resultType;
        this.userHandle = userHandle;
        // Absent keys stay null so the analytics JSON below can skip them; present but empty
        // values are skipped there too.
        containerType = result.has("container_type") ? Util.getString(result, "container_type") : null;
        contentType = result.has("entity_type") ? Util.getString(result, "entity_type") : null;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; reordering or adding a
     * field on one side only shifts every later read and corrupts the result.
     */
    public BranchBaseLinkResult(Parcel in) {
        // The analytics base state is written first as api name, request id and result id, so it
        // is read back first to feed the super constructor.
        super(in.readString(), in.readString(), in.readInt());
        userHandle = UserHandle.readFromParcel(in);
        entity_id = in.readString();
        name = in.readString();
        description = in.readString();
        image_url = in.readString();
        app_name = in.readString();
        destination_store_id = in.readString();
        click_tracking_url = in.readString();
        ranking_hint = in.readString();
        // Handlers are appended to the already empty final list, keeping their order so open still
        // tries them in the same sequence.
        in.readTypedList(handlers, LinkAction.CREATOR);
        // valueOf throws if the parceled name no longer matches a ResultType constant, and
        // writeToParcel throws on a null resultType, so a null type cannot round-trip.
        resultType = ResultType.valueOf(in.readString());
        bundle_source_id = in.readString();
        impressionUrl = in.readString();
        containerType = in.readString();
        contentType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get the name of the application through which this {@link BranchBaseLinkResult} is intended to
     * be opened.
     * @return the name
     */
    public String getAppName() {
        return app_name;
    }

    /**
     * Gets the package name of the intended app for this {@link BranchBaseLinkResult}.
     * @return the package name
     */
    @Override
    public String getDestinationPackageName() {
        return destination_store_id;
    }

    /**
     * Gets the click tracking URL for this {@link BranchBaseLinkResult}.
     * This can be null.
     * @return the click tracking URL
     */
    public String getClickTrackingUrl() {
        return click_tracking_url;
    }

    /**
     * Returns the "container_type" value of this link result.
     * @return the container type, or null
     */
    public String getContainerType() {
        return containerType;
    }

    /**
     * Returns the "entity_type" value of this link result.
     * @return the entity type, or null
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Gets the description of this {@link BranchBaseLinkResult}.
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the image URL of this {@link BranchBaseLinkResult}.
     * For some results, this might not be set. You can use
     * {@link #loadImageDrawable(ImageView)} to fill an image view with the right image.
     * @return the image URL
     */
    public String getImageUrl() {
        return image_url;
    }

    /**
     * Retrieves the impression URL for this link.
     * @return impression URL
     */
    public String getImpressionUrl() {
        return impressionUrl;
    }

    /**
     * Gets the title of this {@link BranchBaseLinkResult}.
     * @return the title.
     */
    public String getName() {
        // Throws if name is null; a JSON result without "name" depends on what Util.getString
        // returns for a missing key.
        return name.trim();
    }

    /**
     * Gets the parent app result of this {@link BranchBaseLinkResult}.
     * @return the parent
     */
    public BranchBaseAppResult<? extends BranchBaseLinkResult> getParent() {
        return parent;
    }

    /**
     * Sets current parent for this {@link BranchBaseLinkResult}.
     * @param parent the parent
     */
    public void setParent(BranchBaseAppResult<? extends BranchBaseLinkResult> parent) {
        this.parent = parent;
    }

    /**
     * Describes a click on this {@link BranchBaseLinkResult} to the analytics system.
     * @return the click JSONObject
     */
    @Override
    public JSONObject getClickJson() {
        JSONObject clickJson = new JSONObject();
        // Empty ids are left out of the JSON; session, request and result ids are always put.
        if (!TextUtils.isEmpty(entity_id)) {
            AnalyticsJson.putClick(this, clickJson, "entity_id", entity_id);
        }
        AnalyticsJson.putClick(this, clickJson, "analytics_window_id", getSessionId());
        AnalyticsJson.putClick(this, clickJson, "request_id", getRequestId());
        // Time of building the JSON, not of the click itself.
        AnalyticsJson.putClick(this, clickJson, "timestamp", System.currentTimeMillis());
        AnalyticsJson.putClick(this, clickJson, "result_id", getResultId());
        if (!TextUtils.isEmpty(containerType)) {
            AnalyticsJson.putClick(this, clickJson, "container_type", containerType);
        }
        if (!TextUtils.isEmpty(contentType)) {
            AnalyticsJson.putClick(this, clickJson, "entity_type", contentType);
        }
        if (!TextUtils.isEmpty(bundle_source_id)) {
            AnalyticsJson.putClick(this, clickJson, "bundle_source_id", bundle_source_id);
        }
        return clickJson;
    }

    /**
     * Describes an impression of this {@link BranchBaseLinkResult} to the analytics system.
     * @return the impression JSONObject
     */
    @Override
    public JSONObject getImpressionJson() {
        JSONObject impressionJson = new JSONObject();
        if (!TextUtils.isEmpty(entity_id)) {
            AnalyticsJson.putImpression(this, impressionJson, "entity_id", entity_id);
        }
        AnalyticsJson.putImpression(this, impressionJson, "analytics_window_id", getSessionId());
        AnalyticsJson.putImpression(this, impressionJson, "request_id", getRequestId());
        AnalyticsJson.putImpression(this, impressionJson, "result_id", getResultId());
        if (!TextUtils.isEmpty(containerType)) {
            AnalyticsJson.putImpression(this, impressionJson, "container_type", containerType);
        }
        if (!TextUtils.isEmpty(contentType)) {
            AnalyticsJson.putImpression(this, impressionJson, "entity_type", contentType);
        }
        if (!TextUtils.isEmpty(bundle_source_id)) {
            AnalyticsJson.putImpression(this, impressionJson, "bundle_source_id", bundle_source_id);
        }
        return impressionJson;
    }

    /**
     * Describes this {@link BranchBaseLinkResult} entity to the analytics system.
     * @return the parse JSONObject
     */
    @Override
    public JSONObject getParseJson() {
        JSONObject parsedEntity = new JSONObject();
        if (!TextUtils.isEmpty(entity_id)) {
            AnalyticsJson.putParse(this, parsedEntity, "entity_id", entity_id);
        }
        // Package name is put even when empty or null.
        AnalyticsJson.putParse(this, parsedEntity, "package_name", getDestinationPackageName());
        AnalyticsJson.putParse(this, parsedEntity, "result_id", getResultId());
        if (!TextUtils.isEmpty(containerType)) {
            AnalyticsJson.putParse(this, parsedEntity, "container_type", containerType);
        }
        if (!TextUtils.isEmpty(contentType)) {
            AnalyticsJson.putParse(this, parsedEntity, "entity_type", contentType);
        }
        if (!TextUtils.isEmpty(bundle_source_id)) {
            AnalyticsJson.putParse(this, parsedEntity, "bundle_source_id", bundle_source_id);
        }
        return parsedEntity;
    }

    /**
     * Describes the removal of this {@link BranchBaseLinkResult} entity to the analytics system.
     * @param closeReason the removal reason
     * @return the removal JSONObject
     */
    @Override
    public JSONObject getRemovalJson(String closeReason) {
        JSONObject parsedEntity = new JSONObject();
        if (!TextUtils.isEmpty(entity_id)) {
            AnalyticsJson.putRemoval(this, parsedEntity, "entity_id", entity_id);
        }
        AnalyticsJson.putRemoval(this, parsedEntity, "package_name", getDestinationPackageName());
        AnalyticsJson.putRemoval(this, parsedEntity, "result_id", getResultId());
        // The close reason is put as given, even null.
        AnalyticsJson.putRemoval(this, parsedEntity, "reason", closeReason);
        if (!TextUtils.isEmpty(containerType)) {
            AnalyticsJson.putRemoval(this, parsedEntity, "container_type", containerType);
        }
        if (!TextUtils.isEmpty(contentType)) {
            AnalyticsJson.putRemoval(this, parsedEntity, "entity_type", contentType);
        }
        if (!TextUtils.isEmpty(bundle_source_id)) {
            AnalyticsJson.putRemoval(this, parsedEntity, "bundle_source_id", bundle_source_id);
        }
        return parsedEntity;
    }

    /**
     * Retrieves the result type of this link.
     * @return result type
     */
    public ResultType getResultType() {
        return resultType;
    }

    /**
     * Whether this Link is an "ad", aka a featured result.
     * @return true if the ranking hint starts with "featured".
     */
    public boolean isAd() {
        // Throws on a null ranking_hint; the case-insensitive check also counts "Featured" or
        // "FEATURED_x" as ads.
        return ranking_hint.toLowerCase().startsWith("featured");
    }

    /**
     * Loads the drawable that should be displayed for this {@link BranchBaseLinkResult}. The flow
     * will generally be :
     * - If we have a shortcut icon, we'll show that
     * - Otherwise, we will try load the image linked to this entity, or else the app icon URL.
     * - Otherwise, as a fallback, we will show the installed app icon
     * - If we don't manage to find an app icon, we just log this.
     * @param view the ImageView that will host the image
     */
    public void loadImageDrawable(final ImageView view) {
        Drawable placeHolderDrawable = null;
        // A shortcut icon, when it can be loaded, takes priority over every URL and the app icon.
        ShortcutHandler shortcut = findShortcut();
        if (shortcut != null) {
            placeHolderDrawable = IconLoader.Companion.getShortcutIconFromBranch(
                    getDestinationPackageName(),
                    shortcut.userHandle,
                    shortcut.shortcutId,
                    BranchCore.get());
            if (placeHolderDrawable != null) {
                // We have a drawable for the shortcut, so we can show it without using the ImageLoader.
                view.setImageDrawable(placeHolderDrawable);
                return;
            }
        }
        // Don't have a shortcut drawable. Get the default app icon as placeholder.
        placeHolderDrawable = IconLoader.Companion.getAppIconFromBranch(
                destination_store_id, userHandle, BranchCore.get());
        String appIconUrl = null;
        // Only BranchLinkResult carries an app icon URL; other subclasses go without one.
        if (this instanceof BranchLinkResult) {
            appIconUrl = ((BranchLinkResult) this).getAppIconUrl();
        }
        // Now that we have the placeholder image, try to load the image_url for this entity.
        if (!TextUtils.isEmpty(image_url)) {
            // The app icon URL is passed as the loader's next choice after image_url.
            ImageLoader.getInstance().loadImage(
                new ImageRequest(image_url, resultType), view, placeHolderDrawable, appIconUrl, null);
            return;
        } else if (!TextUtils.isEmpty(appIconUrl)) {
            // There is no image_url for this. But if we have an app icon URL, we
            // can show it instead of the placeholder.
            ImageLoader.getInstance().loadImage(
                    new ImageRequest(appIconUrl, resultType), view, placeHolderDrawable, null, null);
            return;
        } else {
            // We don't have an image url for this entity, and we don't have an app icon URL.
            // Show the placeholder if there is one.
            if (placeHolderDrawable != null) {
                view.setImageDrawable(placeHolderDrawable);
                return;
            } else {
                // Nothing is set on the view here, so it keeps whatever image it held before.
                Logger.log("Link.loadImageDrawable", entity_id);
            }
        }
    }

    /**
     * Opens this result inside its intended application, as long as the package name is visible and
     * accessible.
     * @param context current context
     * @return a {@link BranchSearchError} on failure, null on success
     */
    public BranchSearchError open(Context context) {
        return open(context, BranchCore.get().getConfig().getIntentHandler());
    }

    public BranchSearchError open(Context context, IBranchIntentHandler handler) {
        // This is a user action, and we always register click events after user actions.
        registerClickEventInternal();
        // Record the click.
        BranchClick click = new BranchClick(
                getSessionId(),
                getRequestId(),
                System.currentTimeMillis(),
                getDestinationPackageName(),
                getResultId(),
                entity_id
        );
        BranchCore.get().clickTracker.track(click);
        // Try all possible handlers for this entity until one succeeds.
        for (LinkAction h : handlers) {
            // The first handler reporting isHandled stops the loop; later handlers are never
            // tried.
            ActionResult r = h.open(context, this, handler);
            if (r.isHandled) {
                // The handler key and data of the succeeding handler are passed on.
                BranchCore.get().onLinkOpened(this, LinkAction.getHandlerKey(h), r.data);
                return null;
            }
        }
        Logger.log("LINK_FAILED_TO_OPEN", entity_id);
        // Reached with an empty handler list as well.
        return new BranchSearchError(BranchSearchError.ERR_CODE.NO_HANDLER);
    }

    /**
     * Returns the shortcut handler contained within this result (if any), or null.
     * Handler groups are searched as well.
     * @return the ShortcutHandler describing the shortcut that should be opened, or null.
     */
    public ShortcutHandler findShortcut() {
        // The cache is never reset, so handlers added after the first call are not searched again.
        if (!cachedShortcutSearchDone) {
            cachedShortcut = findShortcut(handlers);
            cachedShortcutSearchDone = true;
        }
        return cachedShortcut;
    }

    /**
     * Depth-first search in handler order; the first ShortcutHandler wins, including one nested
     * inside a HandlerGroup before later top-level handlers.
     */
    private ShortcutHandler findShortcut(List<LinkAction> handlers) {
        for (LinkAction h : handlers) {
            if (h instanceof ShortcutHandler) {
                return (ShortcutHandler)h;
            }
            if (h instanceof HandlerGroup) {
                ShortcutHandler s = findShortcut(((HandlerGroup)h).handlers);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Validates the link: it is valid if one of its handlers is available or can handle it.
     * Otherwise the failure is reported to the query response, if any.
     *
     * @param queryResponse the query response to report a failure to, or null
     * @return true if valid
     */
    public boolean validate(final LocalQueryResponse queryResponse) {
        return validate(queryResponse, BranchCore.get().getConfig().getIntentHandler());
    }

    public boolean validate(final LocalQueryResponse queryResponse, IBranchIntentHandler intentHandler) {
        final Context c = BranchCore.get().getContext();
        // Availability is checked across all handlers first; canHandle, which takes a context and
        // intent handler, runs only if none is available.
        for (LinkAction handler : handlers) {
            // If a handler is available, the link is valid.
            if (handler.isAvailable()) {
                return true;
            }
        }
        // If one handler can handle this request, we keep it alive.
        for (LinkAction handler : handlers) {
            if (handler.canHandle(c, this, intentHandler)) {
                return true;
            }
        }
        // No handler could handle this request. We ditch it.
        if (queryResponse != null) {
            // The failure is reported only when a response is given; the return value still says
            // false.
            queryResponse.reportFailure(this, "Entity failed the linking validation test.");
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getApiName());
        out.writeString(getRequestId());
        out.writeInt(getResultId());
        // UserHandle.writeToParcel accepts a null handle, and readFromParcel then returns null.
        UserHandle.writeToParcel(userHandle, out);
        out.writeString(entity_id);
        out.writeString(name);
        out.writeString(description);
        out.writeString(image_url);
        out.writeString(app_name);
        out.writeString(destination_store_id);
        out.writeString(click_tracking_url);
        out.writeString(ranking_hint);
        // Typed list of handlers; the reader uses LinkAction.CREATOR, so every handler must be a
        // parcelable LinkAction.
        out.writeTypedList(handlers);
        out.writeString(resultType.toString());
        out.writeString(bundle_source_id);
        out.writeString(impressionUrl);
        out.writeString(containerType);
        out.writeString(contentType);
    }

    @Override
    public UnifiedEntity prepareUnifiedEntity() {
        String shortcutId = null;
        Long serial = null;
        ShortcutHandler shortcut = findShortcut();
        if (shortcut != null) {
            shortcutId = shortcut.shortcutId;
            // Serial is looked up for the shortcut's own user handle, which can differ from this
            // link's userHandle.
            UserManager userManager = (UserManager)BranchCore.get().getContext().getSystemService(UserManager.class);
            serial = userManager.getSerialNumberForUser(shortcut.userHandle);
        }
        // Timestamp is taken when the entity is prepared.
        return new UnifiedEntity(
                requestId,
                resultId,
                entity_id,
                destination_store_id,
                shortcutId,
                serial,
                System.currentTimeMillis()
        );
    }

    /*
     * Fires a click event on the click tracking URL, assuming this is not null. Some results will
     * not have a click tracking URL and a click event.
     */
    public void registerClickEventInternal() {
        // No request is sent without a tracking URL or before BranchCore exists.
        if (!TextUtils.isEmpty(click_tracking_url) && BranchCore.get() != null) {
            BranchSearchManager.sendClickEvent(click_tracking_url, null, Channel.CLICK_TRACKING, BranchCore.get(), null);
        }
    }
}

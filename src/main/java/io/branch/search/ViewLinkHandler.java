/*
 * Action that views the JSON data URI with ACTION_VIEW, optionally restricted to a forced package.
 * data is required and forcePackage is optional.
 */
package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewLinkHandler extends ActionWithExtras {
    public final String forcePackage;
    public final Uri uri;

    public ViewLinkHandler(@NonNull final JSONObject json) throws JSONException {
        super(json);
        uri = Uri.parse(json.getString("data"));
        forcePackage = json.has("forcePackage")
                ? json.getString("forcePackage")
                : null;
    }

    @Nullable
    @Override
    public Intent createIntent(Context context, Entity entity) {
        Intent result = new Intent(Intent.ACTION_VIEW, uri);
        // With forcePackage set, the intent resolves only to activities in that package.
        if (forcePackage != null) {
            result.setPackage(forcePackage);
        }
        return result;
    }

    @Override
    public boolean isBrowsable() {
        // The link is browsable only with no forced package, no extras and an http or https
        // scheme, matched in any case. An HTTPS URI with one extra gives false, and a URI without
        // a scheme gives false.
        return (
                forcePackage == null &&
                this.extras.size() == 0 &&
                (
                        "http".equalsIgnoreCase(uri.getScheme()) ||
                        "https".equalsIgnoreCase(uri.getScheme())
                )
        );
    }
}

// Stands in for the Branch search SDK's parser of link handler lists (missing core of the vendor SDK).
package io.branch.search;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class JsonListParser {
    public static List<LinkAction> parseList(JSONArray array) {
        List<LinkAction> actions = new ArrayList<>();
        if (array == null) {
            return actions;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                LinkAction action = LinkAction.fromJson(array.getJSONObject(i));
                if (action != null) {
                    actions.add(action);
                }
            } catch (JSONException e) {
                Logger.logException("JsonListParser.parseList", e);
            }
        }
        return actions;
    }

    public static List<LinkAction> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return parseList(new JSONArray(json));
        } catch (JSONException e) {
            Logger.logException("JsonListParser.parse", e);
            return null;
        }
    }
}

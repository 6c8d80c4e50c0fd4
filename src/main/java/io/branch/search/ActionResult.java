/*
 * Result of opening a link action: whether it was handled and, when handled, the acting handler's
 * JSON. The unhandled form carries null data.
 */
package io.branch.search;

import org.json.JSONObject;

public class ActionResult {
    public boolean isHandled;
    public JSONObject data;

    public ActionResult(boolean isHandled, JSONObject data) {
        this.isHandled = isHandled;
        this.data = data;
    }

    public static ActionResult unhandled() {
        return new ActionResult(false, null);
    }

    public static ActionResult handled(LinkAction handler) {
        return new ActionResult(true, handler.json);
    }
}

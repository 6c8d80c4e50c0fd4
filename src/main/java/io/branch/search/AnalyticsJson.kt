/*
 * Writes one key and value into a JSONObject the caller supplies, catching JSONException so that a
 * bad put is logged and not thrown. The four public putters differ only in the kind label they
 * pass on, which becomes part of the log tag.
 */
package io.branch.search

import org.json.JSONException
import org.json.JSONObject

/**
 * Puts the analytics fields of an entity into its click, impression, parse and removal JSON.
 */
object AnalyticsJson {
    private fun put(kind: String, entity: AnalyticsEntity, json: JSONObject, key: String, value: Any?) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            // On failure, json is left without the key. The tag reads, for example,
            // "AnalyticsJson.click", and the message is the entity's requestId followed by the
            // key.
            Logger.logException("AnalyticsJson.$kind", "${entity.requestId} $key", e)
        }
    }

    @JvmStatic fun putClick(entity: AnalyticsEntity, json: JSONObject, key: String, value: Any?) = put("click", entity, json, key, value)
    @JvmStatic fun putImpression(entity: AnalyticsEntity, json: JSONObject, key: String, value: Any?) = put("impression", entity, json, key, value)
    @JvmStatic fun putParse(entity: AnalyticsEntity, json: JSONObject, key: String, value: Any?) = put("parse", entity, json, key, value)
    @JvmStatic fun putRemoval(entity: AnalyticsEntity, json: JSONObject, key: String, value: Any?) = put("removal", entity, json, key, value)
    @JvmStatic fun log(message: String) = Logger.log("AnalyticsJson", message)
}

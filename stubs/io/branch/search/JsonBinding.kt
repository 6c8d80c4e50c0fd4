// Stands in for the Branch search SDK's JSON binding (missing core of the vendor SDK): a value table sent by
// the server; a raw value found in it becomes its table entry, any other goes through the default transformer.
package io.branch.search

import org.json.JSONObject

internal class JsonBinding(private val json: JSONObject, private val default: BindingTransformer) : BindingTransformer() {
    override fun transform(value: String): String = json.optString(value, default.transform(value))
}

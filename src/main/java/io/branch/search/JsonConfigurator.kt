/*
 * A shared function object that makes a JSON builder skip unknown keys instead of failing, and
 * invoking it simply calls configure.
 */
package io.branch.search

import kotlinx.serialization.json.JsonBuilder

internal class JsonConfigurator : (JsonBuilder) -> Unit {
    companion object {
        @JvmField
        val instance: JsonConfigurator = JsonConfigurator()
    }

    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

    override fun invoke(builder: JsonBuilder) {
        configure(builder)
    }
}

/*
 * Combines one fallback transformer for single names with any number of repeated-binding
 * transformers, and the factory builds one JsonBinding per JSON object, each sharing that
 * fallback.
 */
package io.branch.search

import org.json.JSONObject

/**
 * Container of a [default] binding transformer and a list of
 * [repeatedBinding] transformers.
 */
internal class BindingChain(
    private val default: BindingTransformer,
    private val repeatedBinding: List<BindingTransformer>
) : BindingTransformer() {

    override fun transform(name: String): String = default.transform(name)

    /**
     * Returns null rather than an empty list when there are no repeated transformers.
     */
    override fun bindRepeated(rawBindings: String): List<Array<String?>>? =
        repeatedBinding.map { it.transformCsv(rawBindings) }.ifEmpty { null }

    internal companion object BindingChainFactory {

        @JvmStatic
        fun create(
            default: BindingTransformer,
            api: List<JSONObject>
        ): BindingTransformer = BindingChain(default, api.map { JsonBinding(it, default) })
    }
}

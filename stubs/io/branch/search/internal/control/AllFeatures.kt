// Stands in for the Branch search SDK's feature switches of the remote configuration (AllFeatures, missing
// core of the vendor SDK); it has the constructor and writeSelf that its first-commit serializer calls.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.branch.search.internal.control

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = AllFeaturesSerializer::class)
internal class AllFeatures(
    seen: Int,
    remoteSearch: FeatureFlag?,
    appStoreSearch: FeatureFlag?,
    queryHint: FeatureFlag?,
    autoSuggest: FeatureFlag?,
    analytics: FeatureFlag?,
    @Suppress("UNUSED_PARAMETER") marker: Any?
) {
    val remoteSearch = remoteSearch.takeIf { seen and 0x1 != 0 } ?: FeatureFlag()
    val appStoreSearch = appStoreSearch.takeIf { seen and 0x2 != 0 } ?: FeatureFlag()
    val queryHint = queryHint.takeIf { seen and 0x4 != 0 } ?: FeatureFlag()
    val autoSuggest = autoSuggest.takeIf { seen and 0x8 != 0 } ?: FeatureFlag()
    val analytics = analytics.takeIf { seen and 0x10 != 0 } ?: FeatureFlag()

    companion object {
        fun writeSelf(value: AllFeatures, output: CompositeEncoder, descriptor: SerialDescriptor) {
            listOf(value.remoteSearch, value.appStoreSearch, value.queryHint, value.autoSuggest, value.analytics)
                .forEachIndexed { i, flag -> output.encodeSerializableElement(descriptor, i, FeatureFlag.serializer(), flag) }
        }
    }
}

// Stands in for the Branch search SDK's ad logic of a UI skeleton (missing core of the vendor SDK): how ad
// links are turned into entities; Static resolves every ad with one link entity resolver.
package io.branch.search.internal.ui

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
sealed class AdLogic {
    @Serializable(with = AdLogicStaticSerializer::class)
    class Static(val resolver: LinkEntityResolver) : AdLogic() {
        companion object {
            fun writeSelf(value: Static, output: CompositeEncoder, descriptor: SerialDescriptor) {
                output.encodeSerializableElement(descriptor, 0, LinkEntityResolver.serializer(), value.resolver)
            }
        }
    }
}

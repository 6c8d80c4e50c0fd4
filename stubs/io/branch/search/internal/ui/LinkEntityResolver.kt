// Stands in for the Branch search SDK's link entity resolver (missing core of the vendor SDK): which strings,
// images and extra make a link's entity; it has the constructor and write$Self its first-commit serializer calls.
@file:[Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") OptIn(kotlinx.serialization.InternalSerializationApi::class)]

package io.branch.search.internal.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.ObjectSerializer

@Serializable(with = LinkEntityResolverSerializer::class)
class LinkEntityResolver(
    seen: Int,
    name: StringResolver?,
    description: StringResolver?,
    primaryImage: ImageResolver?,
    secondaryImage: ImageResolver?,
    extra: ExtraResolver?,
    @Suppress("UNUSED_PARAMETER") marker: Any?
) {
    val name: StringResolver = if (seen and 0x1 != 0) name!! else throw MissingFieldException("name")
    val description: StringResolver? = if (seen and 0x2 != 0) description else throw MissingFieldException("description")
    val primaryImage: ImageResolver = primaryImage.takeIf { seen and 0x4 != 0 } ?: ImageResolver.FromApp
    val secondaryImage: ImageResolver? = secondaryImage.takeIf { seen and 0x8 != 0 }
    val extra: ExtraResolver? = extra.takeIf { seen and 0x10 != 0 }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun `write$Self`(value: LinkEntityResolver, output: CompositeEncoder, descriptor: SerialDescriptor) {
            val children = LinkEntityResolverSerializer.childSerializers()
            output.encodeSerializableElement(descriptor, 0, children[0] as KSerializer<StringResolver>, value.name)
            output.encodeNullableSerializableElement(descriptor, 1, children[0] as KSerializer<StringResolver>, value.description)
            output.encodeSerializableElement(descriptor, 2, children[2] as KSerializer<ImageResolver>, value.primaryImage)
            output.encodeNullableSerializableElement(descriptor, 3, children[2] as KSerializer<ImageResolver>, value.secondaryImage)
            output.encodeNullableSerializableElement(descriptor, 4, SealedClassSerializer("io.branch.search.internal.ui.ExtraResolver",
                ExtraResolver::class, arrayOf(ExtraResolver.FromAppStoreLink::class),
                arrayOf(ObjectSerializer("FromAppStoreLink", ExtraResolver.FromAppStoreLink))), value.extra)
        }
    }
}

// Stands in for the Branch search SDK's string resolvers (missing core of the vendor SDK): a constant, a
// template over another resolver, or the link's app name, title or description; Constant and Template have
// the constructors and write$Self their first-commit serializers call.
@file:[Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") OptIn(kotlinx.serialization.InternalSerializationApi::class)]

package io.branch.search.internal.ui

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

sealed class StringResolver {
    @Serializable(with = ConstantSerializer::class)
    class Constant(seen: Int, value: String?, @Suppress("UNUSED_PARAMETER") marker: Any?) : StringResolver() {
        val value: String = if (seen and 0x1 != 0) value!! else throw MissingFieldException("value")

        companion object {
            @JvmStatic
            fun `write$Self`(self: Constant, output: CompositeEncoder, descriptor: SerialDescriptor) {
                output.encodeStringElement(descriptor, 0, self.value)
            }
        }
    }

    @Serializable(with = TemplateSerializer::class)
    class Template(seen: Int, template: String?, field: StringResolver?, @Suppress("UNUSED_PARAMETER") marker: Any?) : StringResolver() {
        val template: String = if (seen and 0x1 != 0) template!! else throw MissingFieldException("template")
        val field: StringResolver = if (seen and 0x2 != 0) field!! else throw MissingFieldException("field")

        companion object {
            @JvmStatic
            fun `write$Self`(self: Template, output: CompositeEncoder, descriptor: SerialDescriptor) {
                output.encodeStringElement(descriptor, 0, self.template)
                @Suppress("UNCHECKED_CAST")
                output.encodeSerializableElement(descriptor, 1, TemplateSerializer.childSerializers()[1] as kotlinx.serialization.KSerializer<StringResolver>, self.field)
            }
        }
    }

    object AppName : StringResolver()

    object LinkTitle : StringResolver()

    object LinkDescription : StringResolver()
}

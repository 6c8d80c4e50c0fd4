/*
 * Reads and writes StringResolver.Template as a two-element structure: a required string named
 * template and a required element named field that may hold any StringResolver. The field element
 * goes through a sealed-class serializer over the five StringResolver subclasses. Because that
 * serializer maps Template back to this object, templates can nest inside one another. deserialize
 * gathers both elements plus a bit mask of those seen and passes them to the Template constructor.
 * serialize wraps Template.write$Self between beginStructure and endStructure.
 */
@file:[Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") OptIn(kotlinx.serialization.InternalSerializationApi::class)]

package io.branch.search.internal.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TemplateSerializer : GeneratedSerializer<StringResolver.Template> {
    override val descriptor: SerialDescriptor
            get() = serialDesc
    private val serialDesc: SerialDescriptor =
            PluginGeneratedSerialDescriptor("Template", this, 2).apply {
        addElement("template", false)
        addElement("field", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The class array and the serializer array pair up by position. Constant goes to
        // ConstantSerializer, Template to this object, and AppName, LinkTitle and LinkDescription
        // each to an ObjectSerializer. The same sealed serializer is built again in both decode
        // branches, so every copy must list the same classes in the same order.
        return arrayOf<KSerializer<*>>(StringSerializer,
                SealedClassSerializer("io.branch.search.internal.ui.StringResolver", StringResolver::class, arrayOf(StringResolver.Constant::class, StringResolver.Template::class, StringResolver.AppName::class, StringResolver.LinkTitle::class, StringResolver.LinkDescription::class), arrayOf(ConstantSerializer, this, ObjectSerializer("AppName", StringResolver.AppName), ObjectSerializer("LinkTitle", StringResolver.LinkTitle), ObjectSerializer("LinkDescription", StringResolver.LinkDescription))))
    }

    override fun deserialize(decoder: Decoder): StringResolver.Template {
        var local0: String? = null
        var local1: StringResolver? = null
        val bitMask0: Int
        val descriptor: SerialDescriptor = descriptor
        val inp: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask: Int
        // With sequential decoding, both elements are read in declaration order and every bit of
        // the mask is set.
        if (inp.decodeSequentially()) {
            local0 = inp.decodeStringElement(descriptor, 0)
            local1 = inp.decodeSerializableElement(descriptor, 1,
                    SealedClassSerializer("io.branch.search.internal.ui.StringResolver", StringResolver::class, arrayOf(StringResolver.Constant::class, StringResolver.Template::class, StringResolver.AppName::class, StringResolver.LinkTitle::class, StringResolver.LinkDescription::class), arrayOf(ConstantSerializer, this, ObjectSerializer("AppName", StringResolver.AppName), ObjectSerializer("LinkTitle", StringResolver.LinkTitle), ObjectSerializer("LinkDescription", StringResolver.LinkDescription))))
            bitMask = Int.MAX_VALUE
        } else {
            var done1 = false
            bitMask = 0
            // Index 0 sets bit 1 and index 1 sets bit 2. A body with both elements gives mask 3,
            // while one with only template gives 1 and leaves local1 null.
            while (true) {
                val elem = inp.decodeElementIndex(descriptor)
                when (elem) {
                    -1 -> done1 = true
                    0 -> {
                        local0 = inp.decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        // The current local1 is passed as the previous value, in case field
                        // appears more than once.
                        local1 = inp.decodeSerializableElement(descriptor, 1,
                                SealedClassSerializer("io.branch.search.internal.ui.StringResolver", StringResolver::class, arrayOf(StringResolver.Constant::class, StringResolver.Template::class, StringResolver.AppName::class, StringResolver.LinkTitle::class, StringResolver.LinkDescription::class), arrayOf(ConstantSerializer, this, ObjectSerializer("AppName", StringResolver.AppName), ObjectSerializer("LinkTitle", StringResolver.LinkTitle), ObjectSerializer("LinkDescription", StringResolver.LinkDescription))), local1)
                        bitMask = bitMask or 2
                    }
                    else -> throw UnknownFieldException(elem)
                }

                if (done1) {
                    break
                }
            }
        }
        bitMask0 = bitMask
        inp.endStructure(descriptor)
        return StringResolver.Template(bitMask0, local0, local1, null)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * Constant, Template and the sealed field element all go through write$Self, so the structure
     * must be opened first and closed after.
     */
    override fun serialize(encoder: Encoder, value: StringResolver.Template) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        StringResolver.Template.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}

/*
 * Reads and writes StringResolver.Constant as a one-element structure through
 * kotlinx.serialization's GeneratedSerializer API, where the single required element is a string
 * named value. The descriptor names that element and childSerializers supplies its string
 * serializer. deserialize rebuilds the object from the string plus a bit mask of the elements it
 * saw. serialize hands field writing to Constant.write$Self, between beginStructure and
 * endStructure.
 */
@file:[Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") OptIn(kotlinx.serialization.InternalSerializationApi::class)]

package io.branch.search.internal.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ConstantSerializer : GeneratedSerializer<StringResolver.Constant> {
    override val descriptor: SerialDescriptor
            get() = serialDesc
    /**
     * The element count of 1 must match the number of addElement calls, and false marks value as
     * not optional.
     */
    private val serialDesc: SerialDescriptor =
            PluginGeneratedSerialDescriptor("Constant", this, 1).apply {
        addElement("value", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer)
    }

    override fun deserialize(decoder: Decoder): StringResolver.Constant {
        var local: String? = null
        val bitMask0: Int
        val descriptor: SerialDescriptor = descriptor
        val inp: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask: Int
        // When the format promises elements in declaration order, the one string is read directly
        // and every bit of the mask is set.
        if (inp.decodeSequentially()) {
            local = inp.decodeStringElement(descriptor, 0)
            bitMask = Int.MAX_VALUE
        } else {
            var done1 = false
            bitMask = 0
            // Otherwise indices arrive in any order until -1 ends the structure, and each index
            // seen sets its bit. A body holding value leaves the mask at 1, while an empty body
            // leaves it at 0 with local still null.
            while (true) {
                val elem = inp.decodeElementIndex(descriptor)
                when (elem) {
                    -1 -> done1 = true
                    0 -> {
                        local = inp.decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 1
                    }
                    else -> throw UnknownFieldException(elem)
                }

                if (done1) {
                    break
                }
            }
        }
        bitMask0 = bitMask
        // endStructure must follow the last element read and come before the object is built.
        inp.endStructure(descriptor)
        return StringResolver.Constant(bitMask0, local, null)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun serialize(encoder: Encoder, value: StringResolver.Constant) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        StringResolver.Constant.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}

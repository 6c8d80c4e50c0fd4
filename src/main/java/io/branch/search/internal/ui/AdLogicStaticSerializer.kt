/*
 * Serializes AdLogic.Static, whose one required field "resolver" holds a LinkEntityResolver.
 * Decoding opens a structure, reads the resolver either in descriptor order or through an index
 * loop, then closes the structure and builds the object. Encoding wraps AdLogic.Static.writeSelf
 * between beginStructure and endStructure.
 */
@file:[Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") OptIn(kotlinx.serialization.InternalSerializationApi::class)]

package io.branch.search.internal.ui

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AdLogicStaticSerializer : GeneratedSerializer<AdLogic.Static> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("Static", this, 1).apply {
            // Passing false marks the element as not optional, so the input must contain
            // "resolver".
            addElement("resolver", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LinkEntityResolver.serializer())
    override fun deserialize(decoder: Decoder): AdLogic.Static {
        val dec = decoder.beginStructure(descriptor)
        var old: LinkEntityResolver? = null
        // In sequential mode the decoder reads element 0 directly, without asking for indices.
        if (dec.decodeSequentially()) {
            old = dec.decodeSerializableElement(
                descriptor, 0,
                LinkEntityResolver.serializer()
            )
        } else {
            loop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // If the key appears more than once, the earlier value is passed back in as
                    // the previous value.
                    0 -> old = dec.decodeSerializableElement(
                        descriptor, 0,
                        LinkEntityResolver.serializer(), old
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // If no "resolver" key was read, old is still null and decoding fails with
        // MissingFieldException.
        return AdLogic.Static(old ?: throw MissingFieldException("resolver"))
    }

    override fun serialize(encoder: Encoder, value: AdLogic.Static) {
        val output = encoder.beginStructure(descriptor)
        // writeSelf writes the fields into the open structure, so it must run before endStructure.
        AdLogic.Static.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }
}

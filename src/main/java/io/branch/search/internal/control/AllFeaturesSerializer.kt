/*
 * Serializes AllFeatures as a structure of five FeatureFlag elements, written through
 * AllFeatures.writeSelf and read back by index. Reading fills five nullable locals and keeps a
 * bitmask `i` of the indices seen. The mask and the flags then go to the AllFeatures constructor.
 * The file-level suppression lets this code reach kotlinx.serialization internals such as
 * GeneratedSerializer and PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.branch.search.internal.control

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object AllFeaturesSerializer : GeneratedSerializer<AllFeatures> {
    /**
     * The order of the addElement calls fixes the indices 0 to 4 that deserialize switches on. The
     * `true` argument marks each element optional, so a document may omit any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.branch.search.internal.control.AllFeatures", this, 5).apply {
        addElement("remote_search", true)
        addElement("app_store_search", true)
        addElement("query_hint", true)
        addElement("auto_suggest", true)
        addElement("analytics", true)
    }

    /**
     * All five elements share the FeatureFlag serializer, in the same order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        FeatureFlag.serializer().let {
            return arrayOf<KSerializer<*>>(it, it, it, it, it)
        }
    }

    /**
     * Writing must sit between beginStructure and endStructure on the same descriptor.
     */
    override fun serialize(encoder: Encoder, value: AllFeatures) {
        val endStructure: CompositeEncoder = encoder.beginStructure(descriptor)
        AllFeatures.writeSelf(value, endStructure, descriptor)
        endStructure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AllFeatures {
        val beginStructure: CompositeDecoder = decoder.beginStructure(descriptor)
        var flag: FeatureFlag? = null
        var flag2: FeatureFlag? = null
        var flag3: FeatureFlag? = null
        var flag4: FeatureFlag? = null
        var flag5: FeatureFlag? = null
        // Bit n is set once element n is read. For example, input holding only remote_search and
        // auto_suggest gives 0x1 or 0x8 = 0x9.
        var i = 0

        when {
            // In sequential mode the decoder supplies every element in index order, so all five
            // are read directly without asking for indices.
            beginStructure.decodeSequentially() -> {
                val nSerializableInstance = FeatureFlag.serializer().let {
                    flag = beginStructure.decodeSerializableElement(descriptor, 0, it)
                    flag2 = beginStructure.decodeSerializableElement(descriptor, 1, it)
                    flag3 = beginStructure.decodeSerializableElement(descriptor, 2, it)
                    flag4 = beginStructure.decodeSerializableElement(descriptor, 3, it)
                    flag5 = beginStructure.decodeSerializableElement(descriptor, 4, it)
                    // every element counts as seen
                    Int.MAX_VALUE
                }
                // Int.MAX_VALUE sets every mask bit, marking all five elements as present.
                i = nSerializableInstance
            }
            else -> {
                // Otherwise the decoder returns element indices in input order until DECODE_DONE.
                // Elements it never returns stay null and their bits stay clear.
                loop@ while (true) {
                    val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                    when (decodeElementIndex) {
                        CompositeDecoder.DECODE_DONE -> {
                            break@loop
                        }
                        0 -> {
                            // Passing the current value lets a repeated key hand its earlier
                            // result to the serializer as the previous value.
                            flag = beginStructure.decodeSerializableElement(descriptor, 0, FeatureFlag.serializer(), flag)
                            i = i or 0x1
                        }
                        2 -> {
                            flag3 = beginStructure.decodeSerializableElement(descriptor, 2, FeatureFlag.serializer(), flag3)
                            i = i or 0x4
                        }
                        3 -> {
                            flag4 = beginStructure.decodeSerializableElement(descriptor, 3, FeatureFlag.serializer(), flag4)
                            i = i or 0x8
                        }
                        4 -> {
                            flag5 = beginStructure.decodeSerializableElement(descriptor, 4, FeatureFlag.serializer(), flag5)
                            i = i or 0x10
                        }
                        1 -> {
                            flag2 = beginStructure.decodeSerializableElement(descriptor, 1, FeatureFlag.serializer(), flag2)
                            i = i or 0x2
                        }
                        else -> {
                            // Any index outside 0 to 4 aborts decoding.
                            throw UnknownFieldException(decodeElementIndex)
                        }
                    }
                }
            }
        }
        // This is called after the loop or sequential read so the decoder can finish the structure
        // before the object is built.
        beginStructure.endStructure(descriptor)
        return AllFeatures(i, flag, flag2, flag3, flag4, flag5, null)
    }
}

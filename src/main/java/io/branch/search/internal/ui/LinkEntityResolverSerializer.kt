/*
 * Converts LinkEntityResolver to and from any kotlinx.serialization format as a structure of five
 * elements: name and description (StringResolver), primaryImage and secondaryImage
 * (ImageResolver), and extra (ExtraResolver). The descriptor fixes each element's name, its index
 * from 0 to 4, and whether it may be left out. serialize, deserialize and childSerializers all
 * depend on that index order. Each element goes through a SealedClassSerializer, so a value is
 * written under its subclass's serial name and read back into that subclass. The file-level
 * suppression and opt-in let this code call ObjectSerializer, SealedClassSerializer and
 * write$Self.
 */
@file:[Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") OptIn(kotlinx.serialization.InternalSerializationApi::class)]

package io.branch.search.internal.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("unused", "MemberVisibilityCanBePrivate", "unused")
object LinkEntityResolverSerializer : GeneratedSerializer<LinkEntityResolver> {

    /**
     * Opens a structure with the shared descriptor and lets LinkEntityResolver's write$Self emit
     * the elements. Because write$Self gets the same descriptor, its element indices agree with
     * the ones deserialize reads.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun serialize(encoder: Encoder, value: LinkEntityResolver) {
        val structState = encoder.beginStructure(descriptor)
        LinkEntityResolver.`write$Self`(value, structState, descriptor)
        structState.endStructure(descriptor)
    }

    /**
     * Reads elements in one of two ways: an indexed loop that takes them in whatever order the
     * input gives, or, when the decoder promises a fixed order, straight through indices 0 to 4.
     * An element not found keeps its null start value.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun deserialize(decoder: Decoder): LinkEntityResolver {
        val structState = decoder.beginStructure(descriptor)
        // Each local stays null until its element is read. Elements 0 and 2 are decoded
        // non-nullably, while elements 1, 3 and 4 accept an explicit null from the input.
        var local0: StringResolver? = null
        var local1: StringResolver? = null
        var local2: ImageResolver? = null
        var local3: ImageResolver? = null
        var local4: ExtraResolver? = null
        var index = 0
        // One bit per element that was read from the input
        var seenBits = 0
        // decodeSequentially returns true only for decoders that guarantee every element arrives
        // in descriptor order, which lets the else branch skip the index lookups.
        if (!structState.decodeSequentially()) {
            mainLoop@ while (true) {
                // decodeElementIndex gives the index of the next element present in the input, or
                // -1 once the structure has no more elements.
                index = structState.decodeElementIndex(descriptor)
                // Any index other than -1 or 0 to 4 throws UnknownFieldException, so the
                // descriptor's element count and these branches must change together.
                when (index) {
                    -1 -> break@mainLoop
                    // Element 0 (name). The sealed serializer's class list and serializer list are
                    // paired by position; for example, the third class, AppName, pairs with the
                    // AppName object serializer. Passing local0 as the previous value gives the
                    // decoder the earlier result if the same element appears twice.
                    0 -> {
                        local0 = structState.decodeSerializableElement(descriptor,
                            index,
                            SealedClassSerializer("io.branch.search.internal.ui.StringResolver",
                                StringResolver::class,
                                arrayOf(StringResolver.Constant::class,
                                    StringResolver.Template::class,
                                    StringResolver.AppName::class,
                                    StringResolver.LinkTitle::class,
                                    StringResolver.LinkDescription::class),
                                arrayOf(
                                    StringResolver.Constant.serializer(),
                                    StringResolver.Template.serializer(),
                                    ObjectSerializer("AppName", StringResolver.AppName),
                                    ObjectSerializer("LinkTitle", StringResolver.LinkTitle),
                                    ObjectSerializer("LinkDescription", StringResolver.LinkDescription))),
                            local0)
                        // Worked example: reading indices 0, 1 and 3 gives 1 or 2 or 8 = 11
                        // (binary 01011), so bit 2 (primaryImage) and bit 4 (extra) stay clear.
                        seenBits = seenBits or (1 shl index)
                    }
                    1 -> {
                        // Element 1 (description) uses the nullable variant, so an explicit null
                        // in the input is stored as null.
                        local1 = structState.decodeNullableSerializableElement(descriptor,
                            index,
                            SealedClassSerializer("io.branch.search.internal.ui.StringResolver",
                                StringResolver::class,
                                arrayOf(StringResolver.Constant::class,
                                    StringResolver.Template::class,
                                    StringResolver.AppName::class,
                                    StringResolver.LinkTitle::class,
                                    StringResolver.LinkDescription::class),
                                arrayOf(
                                    StringResolver.Constant.serializer(),
                                    StringResolver.Template.serializer(),
                                    ObjectSerializer("AppName", StringResolver.AppName),
                                    ObjectSerializer("LinkTitle", StringResolver.LinkTitle),
                                    ObjectSerializer("LinkDescription", StringResolver.LinkDescription))),
                            local1)
                        seenBits = seenBits or (1 shl index)
                    }
                    2 -> {
                        // Element 2 (primaryImage) is optional in the descriptor but decoded
                        // non-nullably, so it may be absent, yet any value present must be FromApp
                        // or FromLink.
                        local2 = structState.decodeSerializableElement(descriptor,
                            index,
                            SealedClassSerializer("io.branch.search.internal.ui.ImageResolver",
                                ImageResolver::class,
                                arrayOf(
                                    ImageResolver.FromApp::class, ImageResolver.FromLink::class),
                                arrayOf(ObjectSerializer("FromApp", ImageResolver.FromApp),
                                    ObjectSerializer("FromLink", ImageResolver.FromLink))),
                            local2)
                        seenBits = seenBits or (1 shl index)
                    }
                    3 -> {
                        // Element 3 (secondaryImage) uses the same ImageResolver subclasses as
                        // element 2 but also accepts null.
                        local3 = structState.decodeNullableSerializableElement(descriptor,
                            index,
                            SealedClassSerializer("io.branch.search.internal.ui.ImageResolver",
                                ImageResolver::class,
                                arrayOf(
                                    ImageResolver.FromApp::class, ImageResolver.FromLink::class),
                                arrayOf(ObjectSerializer("FromApp", ImageResolver.FromApp),
                                    ObjectSerializer("FromLink", ImageResolver.FromLink))),
                            local3)
                        seenBits = seenBits or (1 shl index)
                    }
                    4 -> {
                        // Element 4 (extra) comes from a sealed hierarchy with a single subclass,
                        // so the only non-null value it can hold is FromAppStoreLink.
                        local4 = structState.decodeNullableSerializableElement(descriptor,
                            index,
                            SealedClassSerializer("io.branch.search.internal.ui.ExtraResolver",
                                ExtraResolver::class,
                                arrayOf(ExtraResolver.FromAppStoreLink::class),
                                arrayOf(ObjectSerializer("FromAppStoreLink", ExtraResolver.FromAppStoreLink))),
                            local4)
                        seenBits = seenBits or (1 shl index)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        } else {
            // Sequential path: reads indices 0 to 4 in order with the same serializers as the
            // loop, with no previous value because each element is read once.
            local0 = structState.decodeSerializableElement(descriptor,
                0,
                SealedClassSerializer("io.branch.search.internal.ui.StringResolver",
                    StringResolver::class,
                    arrayOf(StringResolver.Constant::class,
                        StringResolver.Template::class,
                        StringResolver.AppName::class,
                        StringResolver.LinkTitle::class,
                        StringResolver.LinkDescription::class),
                    arrayOf(StringResolver.Constant.serializer(),
                        StringResolver.Template.serializer(),
                        ObjectSerializer("AppName", StringResolver.AppName),
                        ObjectSerializer("LinkTitle", StringResolver.LinkTitle),
                        ObjectSerializer("LinkDescription", StringResolver.LinkDescription))))
            // The literal masks 1, 2, 4 and 8 equal 1 shl 0 through 1 shl 3 in the loop.
            seenBits = seenBits or 1
            local1 = structState.decodeNullableSerializableElement(descriptor,
                1,
                SealedClassSerializer("io.branch.search.internal.ui.StringResolver",
                    StringResolver::class,
                    arrayOf(StringResolver.Constant::class,
                        StringResolver.Template::class,
                        StringResolver.AppName::class,
                        StringResolver.LinkTitle::class,
                        StringResolver.LinkDescription::class),
                    arrayOf(StringResolver.Constant.serializer(),
                        StringResolver.Template.serializer(),
                        ObjectSerializer("AppName", StringResolver.AppName),
                        ObjectSerializer("LinkTitle", StringResolver.LinkTitle),
                        ObjectSerializer("LinkDescription", StringResolver.LinkDescription))))
            seenBits = seenBits or 2
            local2 = structState.decodeSerializableElement(descriptor,
                2,
                SealedClassSerializer("io.branch.search.internal.ui.ImageResolver",
                    ImageResolver::class,
                    arrayOf(ImageResolver.FromApp::class,
                        ImageResolver.FromLink::class),
                    arrayOf(ObjectSerializer("FromApp", ImageResolver.FromApp),
                        ObjectSerializer("FromLink", ImageResolver.FromLink))))
            seenBits = seenBits or 4
            local3 = structState.decodeNullableSerializableElement(descriptor,
                3,
                SealedClassSerializer("io.branch.search.internal.ui.ImageResolver",
                    ImageResolver::class,
                    arrayOf(ImageResolver.FromApp::class,
                        ImageResolver.FromLink::class),
                    arrayOf(ObjectSerializer("FromApp", ImageResolver.FromApp),
                        ObjectSerializer("FromLink", ImageResolver.FromLink))))
            seenBits = seenBits or 8
            local4 = structState.decodeNullableSerializableElement(descriptor,
                4,
                SealedClassSerializer("io.branch.search.internal.ui.ExtraResolver",
                    ExtraResolver::class,
                    arrayOf(ExtraResolver.FromAppStoreLink::class),
                    arrayOf(ObjectSerializer("FromAppStoreLink", ExtraResolver.FromAppStoreLink))))
            // Int.MAX_VALUE sets bits 0 through 30, so after a sequential decode every element,
            // including extra at bit 4, counts as read.
            seenBits = seenBits or Int.MAX_VALUE
        }
        // Closes the structure before building the result, so the decoder finishes this object's
        // input before the caller reads on.
        structState.endStructure(descriptor)
        // The constructor receives the seen-element mask first, then the five values in descriptor
        // order; the trailing null fills its last parameter.
        return LinkEntityResolver(seenBits, local0, local1, local2, local3, local4, null)
    }

    /**
     * Serial name, owning serializer and an element count of 5. The count must match the
     * addElement calls below and the highest index handled in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.branch.search.internal.ui.LinkEntityResolver", LinkEntityResolverSerializer, 5).also {
        // addElement's second argument marks the element as optional: name and description are
        // required, while the last three may be left out of the input.
        it.addElement("name", false)
        it.addElement("description", false)
        it.addElement("primaryImage", true)
        it.addElement("secondaryImage", true)
        it.addElement("extra", true)
    }

    /**
     * Returns one serializer per element in descriptor order. The nullable wrappers sit at indices
     * 1, 3 and 4, the same places where deserialize uses decodeNullableSerializableElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s0 = StringResolver.Constant.serializer()
        val s1 = StringResolver.Template.serializer()
        val s2 = ObjectSerializer("AppName", StringResolver.AppName)
        val s3 = ObjectSerializer("LinkTitle", StringResolver.LinkTitle)
        val s4 = ObjectSerializer("LinkDescription", StringResolver.LinkDescription)
        // s5 and t3 are both StringResolver sealed serializers. t3 reuses s0 and s1 for Constant
        // and Template and takes new object serializers for the other three subclasses.
        val s5 = SealedClassSerializer("io.branch.search.internal.ui.StringResolver", StringResolver::class, arrayOf(
            StringResolver.Constant::class,
            StringResolver.Template::class,
            StringResolver.AppName::class,
            StringResolver.LinkTitle::class,
            StringResolver.LinkDescription::class), arrayOf(s0, s1, s2, s3, s4))
        val t0 = ObjectSerializer("AppName", StringResolver.AppName)
        val t1 = ObjectSerializer("LinkTitle", StringResolver.LinkTitle)
        val t2 = ObjectSerializer("LinkDescription", StringResolver.LinkDescription)
        val t3 = SealedClassSerializer("io.branch.search.internal.ui.StringResolver", StringResolver::class, arrayOf(
            StringResolver.Constant::class,
            StringResolver.Template::class,
            StringResolver.AppName::class,
            StringResolver.LinkTitle::class,
            StringResolver.LinkDescription::class), arrayOf(s0, s1, t0, t1, t2))
        // u0 and u3 are separate ImageResolver sealed serializers, one for the primary image
        // element and one for the secondary.
        val t8 = ObjectSerializer("FromApp", ImageResolver.FromApp)
        val t9 = ObjectSerializer("FromLink", ImageResolver.FromLink)
        val u0 = SealedClassSerializer("io.branch.search.internal.ui.ImageResolver", ImageResolver::class, arrayOf(
            ImageResolver.FromApp::class,
            ImageResolver.FromLink::class), arrayOf(t8, t9))
        val u1 = ObjectSerializer("FromApp", ImageResolver.FromApp)
        val u2 = ObjectSerializer("FromLink", ImageResolver.FromLink)
        val u3 = SealedClassSerializer("io.branch.search.internal.ui.ImageResolver", ImageResolver::class, arrayOf(
            ImageResolver.FromApp::class,
            ImageResolver.FromLink::class), arrayOf(u1, u2))
        // ExtraResolver's sealed serializer pairs its single subclass with one object serializer.
        val v0 = ObjectSerializer("FromAppStoreLink", ExtraResolver.FromAppStoreLink)
        val v1 = SealedClassSerializer("io.branch.search.internal.ui.ExtraResolver", ExtraResolver::class, arrayOf(
            ExtraResolver.FromAppStoreLink::class), arrayOf(v0))
        // Array positions are element indices: 0 name, 1 description, 2 primaryImage, 3
        // secondaryImage, 4 extra.
        return arrayOf(s5, t3.nullable, u0, u3.nullable, v1.nullable)
    }
}

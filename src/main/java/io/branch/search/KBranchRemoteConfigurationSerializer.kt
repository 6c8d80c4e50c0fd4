/*
 * Hand-written kotlinx.serialization serializer for KBranchRemoteConfiguration, which has 23
 * optional elements. The init block registers each element name in a fixed order, and that order
 * sets the index shared by childSerializers and by the when branches in deserialize. Deserialize
 * reads the elements into locals, records which ones appeared in a bit mask, and passes both to
 * the class constructor. Serialize opens a structure and hands the writing to the class's own
 * write$Self. The file-level Suppress lets this code reach members that are not otherwise visible
 * to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.branch.search

import io.branch.search.internal.control.AllFeatures
import io.branch.search.internal.ui.UISkeletonResolver
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is required because this object uses internal serialization API classes such as
 * SealedClassSerializer, PluginGeneratedSerialDescriptor and GeneratedSerializer.
 */
@OptIn(InternalSerializationApi::class)
object KBranchRemoteConfigurationSerializer : GeneratedSerializer<KBranchRemoteConfiguration> {

    /**
     * The element count of 23 must equal the number of addElement calls in init. If the two
     * differ, adding elements or indexing them will not line up.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("io.branch.search.KBranchRemoteConfiguration", this, 23)

    /**
     * Adding elements in this order gives them indexes 0 to 22. Passing true marks each element as
     * optional, so the input may leave out any key.
     */
    init {
        (descriptor as PluginGeneratedSerialDescriptor).apply {
            // Index 0 is enc_key and each later call is one higher, ending with all_features at
            // 22. To insert a new element you must also shift childSerializers, both decode paths
            // and the constructor call.
            addElement("enc_key", true)
            addElement("enc_key_id", true)
            addElement("network_data_retention_window", true)
            addElement("analytics_records_limit", true)
            addElement("fallback_latency_threshold", true)
            addElement("ads_zero_state_threshold", true)
            addElement("ping_job_cap", true)
            addElement("sdk_device_id", true)
            addElement("identity_cookies", true)
            addElement("network_capping_rules", true)
            addElement("app_usage_event_types", true)
            addElement("sqlite_max_cache_size", true)
            addElement("payload_upload_max_count", true)
            addElement("payload_upload_max_bytes", true)
            addElement("max_payloads_to_store_on_disk", true)
            addElement("search_skeleton", true)
            addElement("zero_state_skeleton", true)
            addElement("app_store_skeleton", true)
            addElement("app_store_query_param_bindings", true)
            addElement("app_store_use_api", true)
            addElement("error_ping_param_rule", true)
            addElement("max_url_impression_tracking_pos", true)
            addElement("all_features", true)
        }
    }

    /**
     * Returns one serializer per element index, in descriptor order, so a format can inspect the
     * element types. Only index 21 is nullable. The three skeleton elements at 15 to 17 each use a
     * sealed serializer that registers Default as its only subclass.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Position in this array equals element index. For example, position 13 is the Long
        // serializer because payload_upload_max_bytes is decoded with decodeLongElement.
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            LinkedHashMapSerializer(String.serializer(), String.serializer()),
            ArrayListSerializer(KNetworkUsageCappingRuleSerializer),
            ArrayListSerializer(Int.serializer()),
            Int.serializer(),
            Int.serializer(),
            Long.serializer(),
            Int.serializer(),
            SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())),
            SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())),
            SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())),
            LinkedHashMapSerializer(String.serializer(), String.serializer()),
            BooleanSerializer,
            ArrayListSerializer(String.serializer()),
            Int.serializer().nullable,
            AllFeatures.serializer()
        )
    }

    /**
     * Reads one structure and builds the configuration from it. Absent elements keep the initial
     * values set below, and the seen mask tells the constructor which elements were actually
     * supplied.
     */
    override fun deserialize(decoder: Decoder): KBranchRemoteConfiguration {
        val dec = decoder.beginStructure(descriptor)
        var index: Int
        // Bit mask of the elements that were present in the input
        var seen = 0
        // Reference-typed elements start as null and primitive elements start as zero or false.
        // These are only placeholders until the element is read.
        var encKey: String? = null
        var encKeyId: String? = null
        var networkDataRetentionWindow = 0
        var analyticsRecordsLimit = 0
        var fallbackLatencyThreshold = 0
        var adsZeroStateThreshold = 0
        var pingJobCap = 0
        var sdkDeviceId: String? = null
        var identityCookies: Map<String, String>? = null
        var networkCappingRules: List<KNetworkUsageCappingRule>? = null
        var appUsageEventTypes: List<Int>? = null
        var sqliteMaxCacheSize = 0
        var payloadUploadMaxCount = 0
        // This starts as a Long because element 13 is declared with the Long serializer.
        var payloadUploadMaxBytes = 0L
        var maxPayloadsToStoreOnDisk = 0
        var searchSkeleton: UISkeletonResolver? = null
        var zeroStateSkeleton: UISkeletonResolver? = null
        var appStoreSkeleton: UISkeletonResolver? = null
        var appStoreQueryParamBindings: Map<String, String>? = null
        var appStoreUseApi = false
        var errorPingParamRule: List<String>? = null
        // This is the only element decoded through the nullable path, so an explicit null in the
        // input is accepted here.
        var maxUrlImpressionTrackingPos: Int? = null
        var allFeatures: AllFeatures? = null
        // A decoder that returns true here promises to supply every element in index order. Each
        // element is then read exactly once, with no index lookup.
        if (dec.decodeSequentially()) {
            encKey = dec.decodeStringElement(descriptor, 0)
            encKeyId = dec.decodeStringElement(descriptor, 1)
            networkDataRetentionWindow = dec.decodeIntElement(descriptor, 2)
            analyticsRecordsLimit = dec.decodeIntElement(descriptor, 3)
            fallbackLatencyThreshold = dec.decodeIntElement(descriptor, 4)
            adsZeroStateThreshold = dec.decodeIntElement(descriptor, 5)
            pingJobCap = dec.decodeIntElement(descriptor, 6)
            sdkDeviceId = dec.decodeStringElement(descriptor, 7)
            identityCookies = dec.decodeSerializableElement(descriptor, 8, LinkedHashMapSerializer(String.serializer(), String.serializer()))
            networkCappingRules = dec.decodeSerializableElement(descriptor, 9, ArrayListSerializer(KNetworkUsageCappingRuleSerializer))
            appUsageEventTypes = dec.decodeSerializableElement(descriptor, 10, ArrayListSerializer(Int.serializer()))
            sqliteMaxCacheSize = dec.decodeIntElement(descriptor, 11)
            payloadUploadMaxCount = dec.decodeIntElement(descriptor, 12)
            payloadUploadMaxBytes = dec.decodeLongElement(descriptor, 13)
            maxPayloadsToStoreOnDisk = dec.decodeIntElement(descriptor, 14)
            searchSkeleton = dec.decodeSerializableElement(descriptor, 15, SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())))
            zeroStateSkeleton = dec.decodeSerializableElement(descriptor, 16, SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())))
            appStoreSkeleton = dec.decodeSerializableElement(descriptor, 17, SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())))
            appStoreQueryParamBindings = dec.decodeSerializableElement(descriptor, 18, LinkedHashMapSerializer(String.serializer(), String.serializer()))
            appStoreUseApi = dec.decodeBooleanElement(descriptor, 19)
            errorPingParamRule = dec.decodeSerializableElement(descriptor, 20, ArrayListSerializer(String.serializer()))
            maxUrlImpressionTrackingPos = dec.decodeNullableSerializableElement(descriptor, 21, Int.serializer())
            allFeatures = dec.decodeSerializableElement(descriptor, 22, AllFeatures.serializer())
            // Int.MAX_VALUE has bits 0 to 30 set, which marks all 23 elements as present in one
            // step.
            seen = Int.MAX_VALUE
        } else {
            // On this path elements may arrive in any order, and some may not arrive at all.
            loop@ while (true) {
                // Returns the index of the next element, or DECODE_DONE when the structure ends.
                // Any other value falls to the else branch and throws.
                index = dec.decodeElementIndex(descriptor)
                when (index) {
                    0 -> encKey = dec.decodeStringElement(descriptor, 0)
                    1 -> encKeyId = dec.decodeStringElement(descriptor, 1)
                    2 -> networkDataRetentionWindow = dec.decodeIntElement(descriptor, 2)
                    3 -> analyticsRecordsLimit = dec.decodeIntElement(descriptor, 3)
                    4 -> fallbackLatencyThreshold = dec.decodeIntElement(descriptor, 4)
                    5 -> adsZeroStateThreshold = dec.decodeIntElement(descriptor, 5)
                    6 -> pingJobCap = dec.decodeIntElement(descriptor, 6)
                    7 -> sdkDeviceId = dec.decodeStringElement(descriptor, 7)
                    // The earlier value is passed in as the previous value. If the key repeats,
                    // the collection serializer decodes against what was already read instead of
                    // starting fresh.
                    8 -> identityCookies = dec.decodeSerializableElement(descriptor, 8, LinkedHashMapSerializer(String.serializer(), String.serializer()), identityCookies)
                    9 -> networkCappingRules = dec.decodeSerializableElement(descriptor, 9, ArrayListSerializer(KNetworkUsageCappingRuleSerializer), networkCappingRules)
                    10 -> appUsageEventTypes = dec.decodeSerializableElement(descriptor, 10, ArrayListSerializer(Int.serializer()), appUsageEventTypes)
                    11 -> sqliteMaxCacheSize = dec.decodeIntElement(descriptor, 11)
                    12 -> payloadUploadMaxCount = dec.decodeIntElement(descriptor, 12)
                    13 -> payloadUploadMaxBytes = dec.decodeLongElement(descriptor, 13)
                    14 -> maxPayloadsToStoreOnDisk = dec.decodeIntElement(descriptor, 14)
                    // The sealed serializer only resolves input tagged as
                    // UISkeletonResolver.Default, because that is the one subclass registered.
                    15 -> searchSkeleton = dec.decodeSerializableElement(descriptor, 15, SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())), searchSkeleton)
                    16 -> zeroStateSkeleton = dec.decodeSerializableElement(descriptor, 16, SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())), zeroStateSkeleton)
                    17 -> appStoreSkeleton = dec.decodeSerializableElement(descriptor, 17, SealedClassSerializer("io.branch.search.internal.ui.UISkeletonResolver", UISkeletonResolver::class, arrayOf(UISkeletonResolver.Default::class), arrayOf(UISkeletonResolver.Default.serializer())), appStoreSkeleton)
                    18 -> appStoreQueryParamBindings = dec.decodeSerializableElement(descriptor, 18, LinkedHashMapSerializer(String.serializer(), String.serializer()), appStoreQueryParamBindings)
                    19 -> appStoreUseApi = dec.decodeBooleanElement(descriptor, 19)
                    20 -> errorPingParamRule = dec.decodeSerializableElement(descriptor, 20, ArrayListSerializer(String.serializer()), errorPingParamRule)
                    // An explicit null is stored as null. It still sets bit 21 in seen, which is
                    // how a given null is told apart from an absent key.
                    21 -> maxUrlImpressionTrackingPos = dec.decodeNullableSerializableElement(descriptor, 21, Int.serializer(), maxUrlImpressionTrackingPos)
                    22 -> allFeatures = dec.decodeSerializableElement(descriptor, 22, AllFeatures.serializer(), allFeatures)
                    // The break leaves the loop before the mask update, so DECODE_DONE never sets
                    // a bit.
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    else -> throw UnknownFieldException(index)
                }
                // Each decoded element sets its bit. For example, index 13 ors in 1 shl 13, which
                // is 8192. A key that repeats sets the same bit again with no further effect.
                seen = seen or (1 shl index)
            }
        }
        // This must come after the last element is read, on both the sequential path and the
        // indexed path.
        dec.endStructure(descriptor)
        // The mask is passed first and the elements follow in index order, so the argument
        // positions must keep matching the descriptor order.
        return KBranchRemoteConfiguration(
            seen,
            encKey,
            encKeyId,
            networkDataRetentionWindow,
            analyticsRecordsLimit,
            fallbackLatencyThreshold,
            adsZeroStateThreshold,
            pingJobCap,
            sdkDeviceId,
            identityCookies,
            networkCappingRules,
            appUsageEventTypes,
            sqliteMaxCacheSize,
            payloadUploadMaxCount,
            payloadUploadMaxBytes,
            maxPayloadsToStoreOnDisk,
            searchSkeleton,
            zeroStateSkeleton,
            appStoreSkeleton,
            appStoreQueryParamBindings,
            appStoreUseApi,
            errorPingParamRule,
            maxUrlImpressionTrackingPos,
            allFeatures,
            null
        )
    }

    /**
     * Bracketing the call with beginStructure and endStructure lets write$Self emit only the
     * elements.
     */
    override fun serialize(encoder: Encoder, value: KBranchRemoteConfiguration) {
        val store = encoder.beginStructure(descriptor)
        // The class writes its own fields against this same descriptor, so the element indexes it
        // uses match the ones the decoder expects.
        KBranchRemoteConfiguration.`write$Self`(value, store, descriptor)
        store.endStructure(descriptor)
    }
}

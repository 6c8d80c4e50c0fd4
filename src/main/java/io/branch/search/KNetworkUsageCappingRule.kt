package io.branch.search

import kotlinx.serialization.Serializable

@Serializable
data class KNetworkUsageCappingRule(

    val days: Int,

    @get:JvmName("getByteLimit") val byte_limit: Long,

    val channels: String?,

    @get:JvmName("getConnectionTypes") val connection_types: String?
) {
    companion object {

        /**
         * Each value is a comma-joined channel list, e.g. "ADS_IMAGES" becomes the two ad image
         * channels separated by ",".
         */
        @JvmStatic
        val localTypeGroups: Map<String, String> = mapOf(
            /** Used for local usage capping of images. */
            "LOCAL_IMAGES" to groupOf(
                Channel.AD_IMAGE_PRIMARY,
                Channel.AD_IMAGE_SECONDARY,
                Channel.LOCAL_IMAGE_PRIMARY,
                Channel.LOCAL_IMAGE_SECONDARY
            ),
            /** Used for local usage capping of ads images. */
            "ADS_IMAGES" to groupOf(Channel.AD_IMAGE_PRIMARY, Channel.AD_IMAGE_SECONDARY),
            /** Used for local usage capping all the supported channels locally. */
            "ALL_LOCAL" to groupOf(
                Channel.AD_IMAGE_PRIMARY,
                Channel.AD_IMAGE_SECONDARY,
                Channel.LOCAL_IMAGE_PRIMARY,
                Channel.LOCAL_IMAGE_SECONDARY,
                Channel.LOCAL_NON_IMAGE
            )
        )

        /**
         * Groups overlap on purpose: "wifi:metered" appears in both ALL_WIFI and ALL_METERED.
         */
        @JvmStatic
        val networkTypeGroups: Map<String, String> = mapOf(
            "ALL_WIFI" to groupOf(
                "wifi",
                "wifi:metered"
            ),
            "ALL_CELLULAR" to groupOf(
                "cellular",
                "cellular:metered"
            ),
            "ALL_METERED" to groupOf(
                "wifi:metered",
                "cellular:metered"
            ),
            "ALL_NONMETERED" to groupOf("wifi", "cellular")
        )

        /**
         * A null scope takes in every channel or connection type; a group name stands for its members.
         */
        fun matches(channel: String, connectionType: String, rule: KNetworkUsageCappingRule) =
            inScope(rule.channels, localTypeGroups, channel) && inScope(rule.connection_types, networkTypeGroups, connectionType)

        private fun inScope(scope: String?, groups: Map<String, String>, value: String) =
            scope == null || scope.split(",").flatMap { (groups[it.trim()] ?: it.trim()).split(",") }.contains(value)

        // Joins the given entries into a single group string.
        private fun groupOf(vararg values: Any): String {
            // Joins with toString() of each entry, so channel constants and plain strings produce
            // the same comma form.
            return values.joinToString(",")
        }
    }
}

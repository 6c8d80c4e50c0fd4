// Stands in for the Branch search SDK's network capping rule serializer (missing core of the vendor SDK): the
// rule's own generated serializer under the name the remote configuration serializer uses.
package io.branch.search

import kotlinx.serialization.KSerializer

object KNetworkUsageCappingRuleSerializer : KSerializer<KNetworkUsageCappingRule> by KNetworkUsageCappingRule.serializer()

// Stands in for the Branch search SDK's stream decompressors (missing core of the vendor SDK).
package io.branch.search

import java.util.zip.GZIPInputStream

internal object Decompressors {
    val gzip = Decompressor { GZIPInputStream(it) }
}

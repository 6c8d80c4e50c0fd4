// Stands in for the Branch search SDK's stream decompressor (missing core of the vendor SDK).
package io.branch.search

import java.io.InputStream

internal fun interface Decompressor {
    fun wrap(stream: InputStream): InputStream
}

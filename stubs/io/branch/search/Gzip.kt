// Stands in for the Branch search SDK's gzip helper (missing core of the vendor SDK): reads a decompressing
// stream to its end.
package io.branch.search

import java.io.InputStream

internal object Gzip {
    fun decompress(stream: InputStream): ByteArray = stream.use { it.readBytes() }
}

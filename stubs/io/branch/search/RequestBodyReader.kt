// Stands in for the Branch search SDK's request body reader (missing core of the vendor SDK): the body
// written out as UTF-8 text.
package io.branch.search

import okhttp3.RequestBody
import okio.Buffer

internal object RequestBodyReader {
    fun read(body: RequestBody): String = Buffer().also { body.writeTo(it) }.readUtf8()
}

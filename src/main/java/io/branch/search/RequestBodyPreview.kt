/*
 * Returns request body text through RequestBodyReader, or null if there is no body.
 */
package io.branch.search

import okhttp3.Request

internal val Request.bodyPreview: String? get() = body()?.let(RequestBodyReader::read)

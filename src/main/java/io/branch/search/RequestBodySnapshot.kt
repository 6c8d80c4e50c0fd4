/*
 * Exposes request body text via RequestBodyReader, and null when the body is absent.
 */
package io.branch.search

import okhttp3.Request

internal val Request.bodySnapshot: String? get() = body()?.let(RequestBodyReader::read)

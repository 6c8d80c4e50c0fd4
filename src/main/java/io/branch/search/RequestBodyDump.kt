/*
 * Gives the request body as text via RequestBodyReader, or null without a body.
 */
package io.branch.search

import okhttp3.Request

internal val Request.bodyDump: String?
    get() = body()?.let(RequestBodyReader::read)

/*
 * The request body read as a string, with null for requests that have no body.
 */
package io.branch.search

import okhttp3.Request

internal val Request.bodyText: String? get() = body()?.let(RequestBodyReader::read)

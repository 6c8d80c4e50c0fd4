/*
 * Pairs a session id with its file, measuring the file length once and rebuilding the content on
 * every read.
 */
package io.branch.search

import java.io.File

internal data class PersistedSessionImpl(
    override val sessionId: String,
    val file: File,
    private val contentBlock: () -> String
) : PersistedSession {

    override val length: Long by lazy {
        // Any exception while reading the length yields -1 instead of propagating.
        try {
            file.length()
        } catch (ex: Exception) {
            -1L
        }
    }

    override val content: String
        get() = contentBlock()
}

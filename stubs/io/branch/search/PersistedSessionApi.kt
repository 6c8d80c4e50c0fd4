// Stands in for the Branch search SDK's persisted session (missing core of the vendor SDK): a session kept in
// a file, with its id, size and text.
package io.branch.search

internal interface PersistedSession {
    val sessionId: String
    val length: Long
    val content: String
}

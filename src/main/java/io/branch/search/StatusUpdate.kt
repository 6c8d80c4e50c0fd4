/*
 * A status state that carries one value and compares by that value, so a state flow skips an
 * update equal to the current one, and a null status hashes to 0.
 */
package io.branch.search

internal class StatusUpdate<T>(val status: T) : StatusState<T>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusUpdate<*>) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Update(status=$status)"
    }
}

// Stands in for the Branch search SDK's status states (missing core of the vendor SDK).
package io.branch.search

internal sealed class StatusState<T>

internal class StatusEmpty<T> : StatusState<T>()

internal class StatusCollector<T>(private val block: (T) -> Unit) : (StatusState<T>) -> Unit {
    override fun invoke(state: StatusState<T>) {
        if (state is StatusUpdate) {
            block(state.status)
        }
    }
}

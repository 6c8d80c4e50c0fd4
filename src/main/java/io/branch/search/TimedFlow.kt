package io.branch.search

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map

/**
 * Runs the emitted actions, debounced by the duration supplied by [debounceMillis].
 */
@OptIn(FlowPreview::class)
internal class TimedFlow(
    private val debounceMillis: () -> Long,
    actions: Flow<() -> Unit>
) {
    /**
     * Only an action that stays unreplaced for the debounce window runs; debounceMillis is read
     * again for each emission, so the window can change at runtime.
     */
    val executions: Flow<Unit> = actions
        .debounce { debounceMillis() }
        .map { it() }
}

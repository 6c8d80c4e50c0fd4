package io.branch.search

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds a single [StatusState] and dispatches each change to all observers.
 */
internal class StatusQueue<T>(private val scope: CoroutineScope) : Closeable {
    /**
     * Starts empty, so value is null until setState; StateFlow drops a value equal to the current
     * one.
     */
    private val state = MutableStateFlow<StatusState<T>>(StatusEmpty())
    private var jobs = mutableListOf<Job>()

    /**
     * Returns the status value, if present.
     */
    val value: T? get() = when (val status = state.value) {
        is StatusEmpty -> null
        is StatusUpdate -> status.status
    }

    /**
     * Observes the state in [scope]; the returned job is cancelled on [close].
     */
    fun observe(block: (T) -> Unit): Job = state
        .onEach { StatusCollector(block).invoke(it) }
        .launchIn(scope)
        .also {
            // Kept so close can cancel it.
            jobs.add(it)
        }

    fun setState(status: T) {
        state.value = StatusUpdate(status)
    }

    override fun close() {
        // Stops the observers only; the last state stays readable through value.
        jobs.forEach { it.cancel() }
    }
}

package io.branch.search

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one current status, chosen at construction and then replaced only by queue updates whose
 * id differs from it.
 */
internal class StatusTracker(
    queue: StatusQueue<Status>,
    configProvided: Status,
    managerActions: TrackingHistory
) {
    private val status = AtomicReference<Status>()

    init {
        // prefer the queued status only when its version is newer than the provided one
        val statusVersionLatest = queue.value
        val statusUseFromQueue =
            when {
                statusVersionLatest == null -> {
                    configProvided
                }
                // Ties go to the provided status; the queued one wins only with a strictly greater
                // version.
                statusVersionLatest.version > configProvided.version -> {
                    statusVersionLatest
                }
                else -> {
                    configProvided
                }
            }

        // keep the stored status when it has the same id as the picked one, otherwise store the picked one
        val statusUseOrLatest = managerActions.latest()
        val statusUseOrLatestSameServer = statusUseOrLatest != null &&
            statusUseOrLatest.id == statusUseFromQueue.id

        val statusUse = if (statusUseOrLatestSameServer) {
            // The stored entry is kept over the picked one, so its version may be older than the
            // one just chosen.
            statusUseOrLatest ?: statusUseFromQueue
        } else {
            managerActions.insert(statusUseFromQueue)
            statusUseFromQueue
        }
        status.set(statusUse)
        // Evicting with the current status runs after every path, including the one that reused
        // the stored entry.
        managerActions.evict(status.get())

        // follow status changes published by the queue
        queue.observe(StatusListener(managerActions))
    }

    private inner class StatusListener(
        private val managerActions: TrackingHistory
    ) : (Status) -> Unit {
        override fun invoke(it: Status) {
            onStatusChanged(it)
        }

        private fun onStatusChanged(it: Status) {
            // An update with the current id is ignored even if its version is newer.
            if (it.id == status.get().id) {
                return
            }
            // Evicting before adding keeps the history from holding the new status twice.
            managerActions.evict(it)
            managerActions.insert(it)
            status.set(it)
        }
    }
}

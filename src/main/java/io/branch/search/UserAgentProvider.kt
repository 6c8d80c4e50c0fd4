package io.branch.search

import android.content.Context
import android.webkit.WebSettings
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A class to handle asynchronous retrieval and storing specifically of user agent data from WebView.
 */
internal class UserAgentProvider(private val context: Context, scope: CoroutineScope) {
    private val userAgentRef = AtomicReference<String?>()

    init {
        // Fetched in the background so construction does not block; userAgent is null until this
        // completes or if it fails.
        scope.launch {
            fetchUserAgent()?.let {
                with(userAgentRef) { set(it); }
            }
        }

    }

    val userAgent get() = userAgentRef.get()

    /**
     * Returns the default WebView user agent, or null when it can't be retrieved.
     */
    private fun fetchUserAgent(): String? {
        return try {
            System.currentTimeMillis()
            // Any exception is logged and reported as null rather than thrown to the coroutine.
            WebSettings.getDefaultUserAgent(context)
        } catch (ex: Exception) {
            LOGE("fetchUserAgent", ex)
            null
        }
    }
}

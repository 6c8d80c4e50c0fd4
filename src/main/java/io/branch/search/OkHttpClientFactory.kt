/*
 * Builds a new default OkHttpClient on each invoke; a shared factory instance is exposed
 * statically.
 */
package io.branch.search

import okhttp3.OkHttpClient

class OkHttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    companion object {
        // shared instance
        @JvmStatic
        val instance = OkHttpClientFactory()
    }
}

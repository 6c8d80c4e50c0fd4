/*
 * Opens the "cold_start_bundle" asset, wraps the stream with the gzip decompressor, passes it
 * through Gzip.decompress, and parses the bytes as UTF-8 JSON into one JSONObject.
 */
package io.branch.search

import android.content.Context
import java.io.InputStream
import java.nio.charset.StandardCharsets
import org.json.JSONObject

internal object ColdStartLoader {

    @JvmStatic
    fun loadColdStart(context: Context): JSONObject {
        // AssetManager.open throws IOException when the asset is absent.
        val stream = context.assets.open("cold_start_bundle")
        return decode(stream, Decompressors.gzip)
    }

    // unpacks the bundle and parses the result as UTF-8 JSON
    private fun decode(
        stream: InputStream,
        decompressor: Decompressor
    ) = Gzip.decompress(decompressor.wrap(stream))
        .toString(StandardCharsets.UTF_8)
        .let(::JSONObject)
}

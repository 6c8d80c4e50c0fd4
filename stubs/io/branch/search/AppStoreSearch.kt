// Stands in for the Branch search SDK's app store search (missing core of the vendor SDK): matches the query
// against the store listings and keeps the apps that are not installed yet.
package io.branch.search

import android.content.pm.PackageManager
import android.os.Process
import org.json.JSONObject

object AppStoreSearch {
    fun search(response: LocalQueryResponse?, branch: BranchCore, request: BranchSearchRequest,
               json: JSONObject): Either<BranchSearchError, Pair<BranchAppStoreSearchResult, LocalQueryResponse>> {
        if (response == null) {
            return Either.No(BranchSearchError(BranchSearchError.ERR_CODE.UNKNOWN, "No response"))
        }
        val query = request.query.lowercase()
        val found = ArrayList<BranchAppStoreLinkSearchResult>()
        val listings = json.optJSONArray("results")
        for (i in 0 until (listings?.length() ?: 0)) {
            val listing = listings!!.getJSONObject(i)
            if (!listing.optString("app_name").lowercase().contains(query)) continue
            val result = BranchAppStoreLinkSearchResult(BranchAppStoreLinkResult(listing, response.requestId, found.size, Process.myUserHandle()))
            try {
                branch.context.packageManager.getPackageInfo(result.packageName, 0)
                response.rejectResult(result, "installed")
            } catch (e: PackageManager.NameNotFoundException) {
                found.add(result)
            }
        }
        response.setAppStoreResults(found)
        return Either.Yes(Pair(BranchAppStoreSearchResult(found, response.requestId), response))
    }
}

/*
 * Implements IBranchIntentHandler by passing each call straight on, to Context.startActivity, to
 * PackageManager.queryIntentActivities and to Util.openApp. Since the class is open, a subclass
 * can override one call and keep the others.
 */
package io.branch.search

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.UserHandle

/**
 * Default implementation that handles the real system intents.
 */
open class DefaultBranchIntentHandler : IBranchIntentHandler {
    override fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * The flags are PackageManager query flags and are passed through unchanged.
     */
    override fun queryIntentActivities(
        context: Context,
        intent: Intent,
        flags: Int
    ): List<ResolveInfo> {
        return context.packageManager.queryIntentActivities(
            intent,
            flags
        )
    }

    override fun openApp(context: Context, packageName: String, user: UserHandle): Boolean {
        return Util.openApp(context, packageName, user)
    }
}

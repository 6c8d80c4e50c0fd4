package io.branch.search

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.os.UserHandle

internal class IconLoader {

    companion object {
        // Loaded icons keyed by package, user handle and, for shortcuts, shortcut id
        private val iconCache = HashMap<String, Drawable>()

        /**
         * Fetch the app launcher icon from its packageName and provided user handle
         *
         * @param packageName the package name for the app that we want to fetch its icon
         * @param userHandle nullable, this user handle would be normally provided though Shortcut info
         *  types that were fetched from Launcher Apps
         */
        fun getAppIcon(
            packageName: String,
            userHandle: UserHandle?,
            context: Context
        ): Drawable? {
            val resolvedUserHandle = resolveUserHandle(userHandle)
            // The handle is keyed by hashCode, so the same package under different users gets
            // separate entries.
            val cacheKey = "$packageName::${resolvedUserHandle.hashCode()}"
            // The cache is a plain HashMap with no locking and no eviction; entries live as long
            // as the class.
            val cached = iconCache[cacheKey]
            if (cached != null) {
                return cached
            }
            return try {
                // On O and above the icon is loaded for the given user and badged, so work-profile
                // apps get their badge.
                val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val launcherApps = context.getSystemService(LauncherApps::class.java)
                    launcherApps!!.getApplicationInfo(packageName, 0, resolvedUserHandle)
                        .loadIcon(context.packageManager)
                        .constantState!!.newDrawable().mutate().let {
                            context.packageManager.getUserBadgedIcon(it, resolvedUserHandle)
                        }
                } else {
                    // Below O the user handle is ignored and the current user's icon is returned.
                    context.packageManager.getApplicationIcon(packageName)
                }
                iconCache[cacheKey] = drawable
                drawable
            } catch (ex: PackageManager.NameNotFoundException) {
                // A missing package returns null and is not cached, so the next call tries again.
                null
            }
        }

        /**
         * fetch Shortcut icon as provided by LauncherApps.
         *
         * @param packageName the package name for the app that wants to fetch its icon
         * @param userHandle nullable, this user handle would be normally provided though Shortcut info
         *  types that were fetched from Launcher Apps and would be the same as the userHandle of the app
         * @param id the id of the shortcut
         * @param context application context used to load the icon
         * @param shortcutHandler the shortcut handler used to load the icon
         */
        fun getShortcutIcon(
            packageName: String,
            userHandle: UserHandle?,
            id: String,
            context: Context,
            shortcutHandler : IBranchShortcutHandler = BranchCore.getInstance()?.branchConfiguration?.shortcutHandler ?: IBranchShortcutHandler.DEFAULT
        ): Drawable? {
            val resolvedUserHandle = resolveUserHandle(userHandle)
            val cacheKey = "${packageName}::${resolvedUserHandle.hashCode()}::$id"
            // A null from the handler is not cached, so a failed load is retried on every call.
            if (!iconCache.containsKey(cacheKey)) {
                shortcutHandler.loadShortcutDrawable(context, id, packageName, resolvedUserHandle)
                    ?.let { iconCache[cacheKey] = it }
            }
            return iconCache[cacheKey]
        }

        fun getShortcutIconFromBranch(packageName: String, userHandle: UserHandle?, id: String, branchSearch: BranchCore?) : Drawable? {
            // Returns null while there is no BranchCore to supply a context and handler.
            return if (branchSearch != null) {
                val ctx = branchSearch.applicationContext
                val branchModuleConfig = branchSearch.branchConfiguration
                val shortcutHandler = branchModuleConfig.shortcutHandler
                getShortcutIcon(packageName, userHandle, id, ctx, shortcutHandler)
            } else {
                null
            }
        }

        fun getAppIconFromBranch(packageName: String, userHandle: UserHandle?, branchSearch: BranchCore?) : Drawable? {
            return if (branchSearch != null) {
                val ctx = branchSearch.applicationContext
                getAppIcon(packageName, userHandle, ctx)
            } else {
                null
            }
        }

        /**
         * Falls back to the current process user, then to a fallback handle with id -1.
         */
        fun resolveUserHandle(userHandle: UserHandle?) =
            userHandle ?: Process.myUserHandle() ?: UserHandleFallback.fromId(-1)
    }
}

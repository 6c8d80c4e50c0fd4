/*
 * Lists the user profiles visible to a launcher, picking the platform API by SDK level.
 */
package io.branch.search

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Build
import android.os.UserHandle
import android.os.UserManager

internal class LauncherProfile(context: Context) {
    /**
     * Both `!!` calls throw at construction if the system service is unavailable.
     */
    val launcherApps: LauncherApps = context.getSystemService(LauncherApps::class.java)!!
    val userManager: UserManager = context.getSystemService(UserManager::class.java)!!

    @Suppress("NewApi")
    fun getProfiles(): List<UserHandle> {
        // LauncherApps.getProfiles exists only from API 26, so older releases fall back to
        // UserManager.getUserProfiles, and NewApi is suppressed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            launcherApps.profiles
        else
            userManager.userProfiles
    }
}

/*
 * Client-side helpers for the hidden-app list. Adding and restoring go through a ContentResolver
 * to `URI`, which `HideAppProvider` handles. `isHideApp` reads the shared singleton directly, with
 * no provider round-trip. `closeHiddenAppNotifications` turns off the hidden app's notifications
 * on a background thread.
 */
package com.miui.home.launcher

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.IBinder
import android.util.Log
import com.miui.home.launcher.bean.HideAppBean
import com.miui.home.launcher.common.BackgroundThread
import com.miui.home.launcher.util.ComponentKey
import com.miui.home.library.compat.LauncherAppsCompat
import com.miui.home.library.compat.UserManagerCompat

object LauncherHideApp {
    val URI: Uri = Uri.parse("content://com.miui.home.app.hide")

    @JvmStatic
    fun addHideApp(
        resolver: ContentResolver,
        packageName: String?,
        activityName: String?,
        serialNumber: Long?
    ) {
        val contentValues = ContentValues()
        // These keys must match the `HideAppConstant` strings the provider validates; if any value
        // is missing, the insert is dropped without notice.
        contentValues.put("packageName", packageName)
        contentValues.put("activityName", activityName)
        contentValues.put("serialNumber", serialNumber)
        resolver.insert(URI, contentValues)
    }

    @JvmStatic
    fun closeHiddenAppNotifications(shortcutInfo: ShortcutInfo, context: Context) {
        // Turns off the package's notifications through the hidden INotificationManager service
        BackgroundThread.post {
            try {
                // The uid is resolved for the shortcut's own user, so a work-profile copy of the
                // package is targeted correctly.
                val uid = LauncherAppsCompat.getInstance(context).getApplicationInfo(shortcutInfo.packageName, 0, shortcutInfo.user).uid
                val cls = Class.forName("android.os.ServiceManager")
                val method = cls.getMethod("getService", *arrayOf<Class<*>>(String::class.java))
                val newInstance = cls.newInstance()
                val objArr = arrayOf<Any>("notification")
                val invoke = method.invoke(newInstance, *objArr)
                val method2 =
                    Class.forName("android.app.INotificationManager\$Stub").getMethod("asInterface", *arrayOf<Class<*>>(IBinder::class.java))
                val objArr2 = arrayOf<Any?>(invoke)
                val invoke2 = method2.invoke(null, *objArr2)
                val method3 = invoke2.javaClass.getDeclaredMethod(
                    "setNotificationsEnabledForPackage",
                    *arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!)
                )
                val objArr3 = arrayOf<Any?>(shortcutInfo.packageName, uid, false)
                method3.invoke(invoke2, *objArr3)
            } catch (th: Throwable) {
                Log.e("Launcher.HideApp", th.toString())
            }
        }
    }

    @JvmStatic
    fun isHideApp(componentKey: ComponentKey): Boolean {
        // A component or user that is missing is reported as not hidden.
        return if (componentKey.componentName == null || componentKey.user == null) {
            false
        } else HideAppList.sHideAppList.isAppHided(
            HideAppBean(
                componentKey.componentName.packageName,
                componentKey.componentName.className,
                UserManagerCompat.getInstance(Application.getInstance()).getSerialNumberForUser(componentKey.user).toString()
            )
        )
    }

    @JvmStatic
    fun restoreHideApp(
        resolver: ContentResolver,
        packageName: String?,
        activityName: String?,
        serialNumber: Long?
    ): Boolean {
        // True when the provider accepts exactly three arguments, since its `delete` returns 1
        // then, before the removal runs. A null serial number is sent as the string "null".
        return resolver.delete(URI, null, arrayOf(packageName, activityName, serialNumber.toString())) == 1
    }
}

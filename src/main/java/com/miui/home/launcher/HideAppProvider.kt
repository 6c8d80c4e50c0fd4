/*
 * Serves the launcher's hidden-app list to other processes. `call` dispatches named methods that
 * hide, restore, check or list hidden apps, or report a settings flag. `insert` and `delete` take
 * the same three-part identity (package, activity, user serial number) as ContentValues or
 * selection arguments. Bundle requests are validated into a fresh reply Bundle, which carries back
 * both the parsed values and the result. Every change goes to the process-wide
 * `HideAppList.sHideAppList` bound in `onCreate`, so `onCreate` must run first. `insert` and
 * `delete` hand the change to `BackgroundThread` and return at once, while `hideApp` applies it on
 * the calling thread.
 */
package com.miui.home.launcher

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.miui.home.launcher.bean.HideAppBean
import com.miui.home.launcher.common.BackgroundThread
import com.miui.home.settings.HideAppController
import miuix.os.Build

class HideAppProvider : ContentProvider() {
    private val TAG = "HideAppProvider"
    /**
     * Points at the shared singleton, so this provider and `LauncherHideApp.isHideApp` read and
     * write the same list.
     */
    internal lateinit var mHideAppList: HideAppList
    private lateinit var mController: HideAppController

    private val miuiHideAppList: Bundle
        get() {
            val bundle = Bundle()
            // When nothing is hidden, the reply holds no `result` key at all, and callers must
            // treat a missing key as an empty list.
            if (mHideAppList.allHideAppList.isNotEmpty()) {
                val gson = Gson()
                // Serializes a new ArrayList built from the current list to a JSON array string.
                bundle.putString(HideAppConstant.result, gson.toJson(ArrayList(mHideAppList.allHideAppList)))
            }
            return bundle
        }

    override fun call(authority: String, method: String, str3: String?, bundle: Bundle?): Bundle? {
        Log.d(TAG, "call=$method")
        // The Bundle-based methods need a non-null argument bundle; with a null bundle they fall
        // through every branch and the caller gets null.
        return if (TextUtils.equals(method, HideAppConstant.method_restoreHiddenApp) && bundle != null) {
            restoreHiddenApp(bundle)
        } else if (TextUtils.equals(method, HideAppConstant.method_isAppHided) && bundle != null) {
            isAppHidden(bundle)
        } else if (TextUtils.equals(method, HideAppConstant.method_hideApp) && bundle != null) {
            hideApp(bundle)
        } else if (TextUtils.equals(method, HideAppConstant.method_isSupportHideAppFromOtherApp) && !Build.IS_MMETMA_LAUNCHER) {
            Bundle()
        } else if (TextUtils.equals(method, HideAppConstant.method_isShowShortcutManager)) {
            showShortcutManagerResult
        } else if (TextUtils.equals(method, HideAppConstant.method_get_miui_hide_apps_result)) {
            miuiHideAppList
        } else null
    }

    override fun delete(uri: Uri, str: String?, strArr: Array<String>?): Int {
        // Only exactly three selection arguments (package, activity, serial number) are accepted.
        // The Uri and selection string are ignored.
        if (strArr?.size == 3) {
            BackgroundThread.post {
                mHideAppList.deleteHiddenApp(
                    context,
                    HideAppBean(strArr[0], strArr[1], strArr[2])
                )
            }
            // Returns 1 as soon as the removal is queued; the list is not yet changed when this
            // returns.
            return 1
        }
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        // Invalid values are dropped silently, and `insert` returns null whether or not anything
        // was queued.
        if (isParameterQualified(contentValues)) {
            val asString = contentValues!!.getAsString(HideAppConstant.packageName)
            val asString2 = contentValues.getAsString(HideAppConstant.activityName)
            // Non-null here because `isParameterQualified` already checked it, so `toString`
            // yields the decimal form stored in the bean; for example, serial 10 becomes "10".
            val asLong = contentValues.getAsLong(HideAppConstant.serialNumber)
            BackgroundThread.post {
                mHideAppList.addHiddenApp(
                    context,
                    HideAppBean(asString, asString2, asLong.toString())
                )
            }
        }
        return null
    }

    override fun onCreate(): Boolean {
        mHideAppList = HideAppList.sHideAppList
        // A provider's context is set before `onCreate` runs, so the `!!` holds here.
        mController = HideAppController(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        strArr: Array<String>?,
        str: String?,
        strArr2: Array<String>?,
        str2: String?
    ): Cursor? {
        // Reads go through `call` rather than a cursor, so every query yields nothing.
        return null
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        str: String?,
        strArr: Array<String>?
    ): Int {
        return -1
    }

    private val showShortcutManagerResult: Bundle
        get() {
            val bundle = Bundle()
            // The flag is always written, as true or false, so callers can read it without
            // checking whether it is present.
            if (mController.isShowShortcutManager) {
                bundle.putBoolean(HideAppConstant.result_isShowShortcutManger, true)
            } else {
                bundle.putBoolean(HideAppConstant.result_isShowShortcutManger, false)
            }
            return bundle
        }

    private fun isParameterQualified(contentValues: ContentValues?): Boolean {
        if (contentValues == null) {
            return false
        }
        Log.d(
            TAG,
            "isParametersQualified packageName=" + contentValues.getAsString(HideAppConstant.packageName) + ",activityName=" + contentValues.getAsString(
                HideAppConstant.activityName
            ) + ",serialNumber=" + contentValues.getAsLong(HideAppConstant.serialNumber)
        )
        if (TextUtils.isEmpty(contentValues.getAsString(HideAppConstant.packageName))) {
            return false
        }
        if (TextUtils.isEmpty(contentValues.getAsString(HideAppConstant.activityName))) {
            return false
        }
        val l = contentValues.getAsLong(HideAppConstant.serialNumber)
        // True only when `serialNumber` reads back as a non-null Long.
        return if (l is Long) true else false
    }

    /**
     * Checks package, activity and serial number in that order. The first empty one writes its
     * error code under `result` and stops. For example, a bundle with only `packageName` gets
     * `result`=`noActivityName`. Here the serial number must be a String, unlike `insert`, which
     * reads a Long.
     */
    private fun isParametersQualified(bundle: Bundle, bundle2: Bundle): Boolean {
        Log.d(TAG, "isParametersQualified=$bundle")
        val string = bundle.getString(HideAppConstant.packageName)
        if (TextUtils.isEmpty(string)) {
            bundle2.putString(HideAppConstant.result, HideAppConstant.result_noPackageName)
            return false
        }
        val string2 = bundle.getString(HideAppConstant.activityName)
        if (TextUtils.isEmpty(string2)) {
            bundle2.putString(HideAppConstant.result, HideAppConstant.result_noActivityName)
            return false
        }
        val string3 = bundle.getString(HideAppConstant.serialNumber)
        if (TextUtils.isEmpty(string3)) {
            bundle2.putString(HideAppConstant.result, HideAppConstant.result_noSerialNumber)
            return false
        }
        // On success, the validated values are copied into the reply, so the caller sees them
        // echoed back and the handlers below read them from there.
        bundle2.putString(HideAppConstant.packageName, string)
        bundle2.putString(HideAppConstant.activityName, string2)
        bundle2.putString(HideAppConstant.serialNumber, string3)
        return true
    }

    private fun restoreHiddenApp(bundle: Bundle): Bundle {
        val bundle2 = Bundle()
        if (isParametersQualified(bundle, bundle2)) {
            val str = bundle2.getString(HideAppConstant.packageName)!!
            val str2 = bundle2.getString(HideAppConstant.activityName)!!
            val str3 = bundle2.getString(HideAppConstant.serialNumber)!!
            bundle2.putString(
                HideAppConstant.result,
                delete(LauncherHideApp.URI, null, arrayOf(str, str2, str3)).toString() + ""
            )
        }
        return bundle2
    }

    private fun hideApp(bundle: Bundle): Bundle {
        val bundle2 = Bundle()
        if (isParametersQualified(bundle, bundle2)) {
            val str = bundle2.getString(HideAppConstant.packageName)!!
            val str2 = bundle2.getString(HideAppConstant.activityName)!!
            val str3 = bundle2.getString(HideAppConstant.serialNumber)!!
            // Unlike `insert`, this adds the app synchronously on the binder thread that made the
            // call.
            mHideAppList.addHiddenApp(context, HideAppBean(str, str2, str3))
            bundle2.putString(HideAppConstant.result, "1")
        }
        return bundle2
    }

    private fun isAppHidden(bundle: Bundle): Bundle {
        val bundle2 = Bundle()
        if (isParametersQualified(bundle, bundle2)) {
            val str = bundle2.getString(HideAppConstant.packageName)!!
            val str2 = bundle2.getString(HideAppConstant.activityName)!!
            val str3 = bundle2.getString(HideAppConstant.serialNumber)!!
            bundle2.putString(
                HideAppConstant.result,
                mHideAppList.isAppHided(HideAppBean(str, str2, str3)).toString() + ""
            )
        }
        return bundle2
    }
}

/**
 * Keys shared by call Bundles and ContentValues; `LauncherHideApp` writes the same strings as
 * literals, so the two must stay identical.
 */
private object HideAppConstant {
    val packageName = "packageName"
    val activityName = "activityName"
    val serialNumber = "serialNumber"
    val result = "result"
    val result_noPackageName = "noPackageName"
    val result_noActivityName = "noActivityName"
    val result_noSerialNumber = "noSerialNumber"
    /**
     * Callers must send exactly this string to reach `isAppHidden`.
     */
    val method_isAppHided = "isAppHidded"
    val method_hideApp = "hideApp"
    val method_isSupportHideAppFromOtherApp = "isSupportHideAppFromOtherApp"
    val method_restoreHiddenApp = "restoreHiddenApp"
    val method_isShowShortcutManager = "isShowShortcutManager"
    val method_get_miui_hide_apps_result = "getMiuiHideAppList"
    /**
     * The same string as the method name, used as the reply key.
     */
    val result_isShowShortcutManger = "isShowShortcutManager"
}

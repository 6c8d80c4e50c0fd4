/*
 * Keeps the hidden-app list in memory and mirrors it as a JSON array in the secure setting
 * miui_home_hide_app_list. The single instance loads and parses that setting the first time it is
 * used. addHiddenApp and deleteHiddenApp change the list under the object lock, ask the
 * LauncherModel to handle a PACKAGE_CHANGED for that package, notify observers of the hide-app
 * update URI, and write the whole list back. A setting that fails to parse is cleared, and the
 * list starts empty.
 */
package com.miui.home.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.UserHandle
import android.provider.Settings
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miui.home.launcher.bean.HideAppBean
import com.miui.home.launcher.common.PreferenceUtils
import com.miui.home.library.compat.UserManagerCompat

import miuix.os.Build

/**
 * 管理隐藏应用列表
 */
class HideAppList private constructor() {
    private val TAG = "HideAppList"
    private val mHiddenAppDynamicList = ArrayList<HideAppBean>() //隐藏的应用

    /**
     * Null or empty input gives an empty list. Any parse failure also writes null to the setting,
     * so the unreadable value is dropped instead of failing again on the next load.
     */
    private fun getHideAppList(context: Context?, str: String?): ArrayList<HideAppBean> {
        if (str.isNullOrEmpty()) {
            return ArrayList()
        }
        return try {
            Gson().fromJson(str, object : TypeToken<ArrayList<HideAppBean>>() {}.type)
        } catch (e: Throwable) {
            putHideAppToList(context, null)
            ArrayList()
        }
    }

    /**
     * 添加隐藏应用
     */
    fun addHiddenApp(context: Context?, bean: HideAppBean): Boolean {
        synchronized(this) {
            Log.d(TAG, " addHiddenApp = $bean")
            // A bean that contains already finds counts as added: it returns true without
            // notifying anyone or rewriting the setting.
            return if (mHiddenAppDynamicList.contains(bean)) {
                true
            } else {
                mHiddenAppDynamicList.add(bean)
                onPackageChanged(
                    bean.packageName, getUserHandle(
                        bean.serialNumber
                    ), Application.getInstance().model
                )
                // 32768 = ContentResolver.NOTIFY_NO_DELAY
                context?.contentResolver?.notifyChange(
                    Uri.parse("content://com.miui.home.app.hide/update_miui_hide_app_list"),
                    null,
                    32768
                )
                // The whole list is serialized on every change, and the method returns whether the
                // setting write succeeded.
                putHideAppToList(context, Gson().toJson(ArrayList(mHiddenAppDynamicList)))
            }
        }
    }

    /**
     * 删除隐藏应用
     */
    fun deleteHiddenApp(context: Context?, bean: HideAppBean): Boolean {
        synchronized(this) {
            Log.d(TAG, " deleteHiddenApp = $bean")
            // A bean not in the list returns false with no other effect.
            if (!mHiddenAppDynamicList.remove(bean)) {
                return false
            }
            onPackageChanged(
                bean.packageName, getUserHandle(
                    bean.serialNumber
                ), Application.getInstance().model
            )
            // 32768 = ContentResolver.NOTIFY_NO_DELAY
            context?.contentResolver?.notifyChange(
                Uri.parse("content://com.miui.home.app.hide/update_miui_hide_app_list"),
                null,
                32768
            )
            return putHideAppToList(context, Gson().toJson(ArrayList(mHiddenAppDynamicList)))
        }
    }

    /**
     * 获取全部的隐藏应用的,List
     */
    val allHideAppList: ArrayList<HideAppBean>
        get() = mHiddenAppDynamicList

    /**
     *  序列号获取用户对象
     */
    fun getUserHandle(serialNumber: String): UserHandle {
        // The serial number must parse as a Long, or toLong throws NumberFormatException.
        return UserManagerCompat.getInstance(Application.getInstance())
            .getUserForSerialNumber(serialNumber.toLong())
    }

    /**
     * True only inside the second space while the app_state_db_need_init preference is still true,
     * which is also its default when unset.
     */
    private val isFirstCreateSecondSpace: Boolean
        get() = DeviceConfig.isInSecondSpace()
                && PreferenceUtils.getInstance().getBoolean("app_state_db_need_init", true)

    /**
     * 是否是被隐藏的应用
     */
    fun isAppHided(bean: HideAppBean?): Boolean {
        return mHiddenAppDynamicList.contains(bean)
    }

    /**
     * 包更改回调
     */
    fun onPackageChanged(packageName: String?, handle: UserHandle?, model: LauncherModel?) {
        // Nothing is queued when model is null. Otherwise a PACKAGE_CHANGED intent naming the
        // package is passed to the model's background handler from its worker thread.
        model?.runOnWorkerThreadAndCheckForReady {
            val intent = Intent("android.intent.action.PACKAGE_CHANGED").apply {
                putExtra("android.intent.extra.PACKAGES", packageName)
                data = Uri.fromParts("package", packageName, null)
            }
            model.onReceiveBackground(Application.getLauncher(), intent, handle)
        }
    }

    init {
        val hideAppString = getHideAppString(Application.getInstance())
        val hideAppList = getHideAppList(Application.getInstance(), hideAppString)
        // Applies only when nothing is stored yet, outside the MMETMA launcher build, and on first
        // creation of the second space. The parsed list is then empty, so "[]" is written.
        if (hideAppString.isNullOrEmpty() && !Build.IS_MMETMA_LAUNCHER && isFirstCreateSecondSpace) {
            putHideAppToList(Application.getInstance(), Gson().toJson(ArrayList(hideAppList)))
        }
        mHiddenAppDynamicList.addAll(hideAppList)
    }

    companion object {
        /**
         * 获取单例的-隐藏app管理对象
         */
        val sHideAppList: HideAppList by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Synchronized lazy creation means concurrent first callers share one instance and the
            // setting is loaded once.
            HideAppList()
        }

        @JvmStatic
        fun getHideAppString(context: Context?): String? {
            return Settings.Secure.getString(
                context?.contentResolver, "miui_home_hide_app_list"
            )
        }

        fun putHideAppToList(context: Context?, str: String?): Boolean {
            return Settings.Secure.putString(
                context?.contentResolver,
                "miui_home_hide_app_list",
                str
            )
        }
    }
}

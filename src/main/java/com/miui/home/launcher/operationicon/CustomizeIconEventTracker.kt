/*
 * Reports market-customized icon events to the market app by turning them into a JSON array and
 * starting the market's trace service with it. Deep link clicks are sent one at a time from
 * onAppDeepLinkClick. Exposure is sampled from onLauncherExpose, which throttles checks and
 * gathers the shortcuts shown on the workspace and hotseat. It keeps those whose customization
 * params have a valid deep link and were not exposed recently, then hands them to
 * CustomizeIconExposeRunnable on a parallel executor. The throttle state lives in the single
 * lazily created instance.
 */
package com.miui.home.launcher.operationicon

import android.content.Intent
import android.os.SystemClock
import android.util.Log
import com.miui.home.launcher.Application
import com.miui.home.launcher.Launcher
import com.miui.home.launcher.ShortcutIcon
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.library.utils.AsyncTaskExecutorHelper
import org.json.JSONArray
import org.json.JSONObject

class CustomizeIconEventTracker private constructor() {
    /**
     * This is the minimum gap between expose checks, in elapsedRealtime milliseconds. It starts at
     * the medium value and switches to the slow one once any exposure is found; nothing switches
     * it back.
     */
    private var exposeCheckInterval = EXPOSE_CHECK_INTERVAL_MEDIUM
    /**
     * This holds the elapsedRealtime of the last check that passed the throttle.
     */
    private var lastExposeCheckTime: Long = 0L

    private fun buildEventJson(
        eventName: String,
        returnResult: Boolean,
        isFirstOpen: Boolean,
        params: CustomIconParams
    ): JSONObject {
        // Null package name, icon id and delay deep link become empty strings, so every event
        // carries the same keys.
        val eventParams = JSONObject()
        eventParams.put(
            PACKAGE_NAME,
            params.packageName ?: ""
        )
        eventParams.put(OPERATE_ID, params.operateId)
        eventParams.put(ICON_STYLE_ID, params.iconId ?: "")
        eventParams.put(DELAY_DEEP_LINK, params.delayDeepLink ?: "")
        eventParams.put(RETURN_RESULT, returnResult)
        eventParams.put(IS_FIRST_OPEN, isFirstOpen)
        // The medium constant is recorded here, not the current value of exposeCheckInterval.
        eventParams.put(
            ICON_EXPOSE_INTERVAL,
            EXPOSE_CHECK_INTERVAL_MEDIUM
        )
        eventParams.put(EX, params.ex)
        eventParams.put(REF, MARKET_REF_NAME)
        val event = JSONObject()
        event.put(EVENT_NAME, eventName)
        event.put(EVENT_PARAMS, eventParams)
        return event
    }

    fun buildEventList(
        eventName: String,
        returnResult: Boolean,
        isFirstOpen: Boolean,
        list: List<CustomIconParams>
    ): String {
        val eventList = JSONArray()
        for (params in list) {
            val json = buildEventJson(eventName, returnResult, isFirstOpen, params)
            eventList.put(json)
        }
        return eventList.toString() ?: ""
    }

    private fun checkIconExposeTime(
        curTimestamp: Long,
        operationIconParams: CustomIconParams
    ): Boolean {
        // Timestamps are in milliseconds, so dividing by 1000 with integer truncation compares
        // whole seconds. For example, a gap of 200,500 ms gives 200, which is above 180 and
        // passes, while 180,999 ms gives 180 and fails.
        return (curTimestamp - operationIconParams.lastExposeTimestamp) / 1000 > EXPOSE_CHECK_INTERVAL_MEDIUM
    }

    /**
     * Workspace icons come first, then hotseat icons; a missing workspace, hotseat or icon list is
     * skipped.
     */
    private fun getCurrentVisibleShortcuts(launcher: Launcher): List<ShortcutIcon> {
        val result = ArrayList<ShortcutIcon>()
        val workspace = launcher.workspace
        if (workspace != null) {
            val cellList = workspace.currentShowShortcutIcons
            if (cellList != null) {
                result.addAll(cellList)
            }
        }
        val hotSeats = launcher.hotSeats
        if (hotSeats != null) {
            val cellList = hotSeats.currentShowShortcutIcons
            if (cellList != null) {
                result.addAll(cellList)
            }
        }
        return result
    }

    private fun getExposeIcons(launcher: Launcher, curTimestamp: Long): List<CustomIconParams> {
        val exposeList = ArrayList<CustomIconParams>()
        for (icon in getCurrentVisibleShortcuts(launcher)) {
            (icon.tag as? ShortcutInfo)?.packageName?.let { pkgName ->
                MarketCustomizeIconManager.get(pkgName)?.let { params ->
                    if (params.isDeeplinkValid() and checkIconExposeTime(curTimestamp, params)) {
                        params.lastExposeTimestamp = curTimestamp
                        exposeList.add(params)
                    }
                }
            }
        }
        return exposeList
    }

    /**
     * Any exception from startService is logged and swallowed, so an undeliverable report is lost
     * and the caller never sees the failure.
     */
    fun sendMarketService(eventList: String) {
        val startTraceIntent = Intent(EVENT_TRACE).apply {
            setPackage(MARKET_PKG)
            putExtra(EXTRA_EVENT_LIST, eventList)
        }
        try {
            Application.getInstance().startService(startTraceIntent)
        } catch (e: Exception) {
            Log.e("OperationIconEventTracker", "sendMarketService error=${e.message}")
        }
    }

    fun onAppDeepLinkClick(
        iconInfo: CustomIconParams,
        isFirstLunch: Boolean,
        isDpLunch: Boolean
    ) {
        // The JSON building and the service start run on a parallel executor, off the caller's
        // thread. isDpLunch is sent as the return result and isFirstLunch as the first-open flag.
        AsyncTaskExecutorHelper.execParallel(Runnable {
            val eventList = buildEventList(
                EVENT_CLICK,
                isDpLunch,
                isFirstLunch,
                arrayListOf(iconInfo)
            )
            sendMarketService(eventList)
        })
    }

    fun onLauncherExpose(launcher: Launcher) {
        val curTimestamp = SystemClock.elapsedRealtime()
        // For example, with an interval of 180 and a last check at 10,000 ms, calls before 10,180
        // return here without touching any state.
        if (curTimestamp - lastExposeCheckTime < exposeCheckInterval) {
            return
        }
        // Expose timestamps are updated here on the caller's thread, before the runnable runs.
        val eventList = getExposeIcons(launcher, curTimestamp)
        if (eventList.isNotEmpty()) {
            exposeCheckInterval = EXPOSE_CHECK_INTERVAL_SLOW
            AsyncTaskExecutorHelper.execParallel(
                CustomizeIconExposeRunnable(eventList, this)
            )
        }
        // This is updated even when nothing was exposed, so the next check always waits a full
        // interval.
        lastExposeCheckTime = curTimestamp
    }

    companion object {
        private const val EVENT_NAME = "eventName"
        private const val EVENT_PARAMS = "eventParams"
        private const val PACKAGE_NAME = "package_name"
        private const val OPERATE_ID = "operate_id"
        private const val ICON_STYLE_ID = "icon_style_id"
        private const val DELAY_DEEP_LINK = "delay_deeplink"
        private const val RETURN_RESULT = "return_result"
        private const val IS_FIRST_OPEN = "is_first_open"
        private const val ICON_EXPOSE_INTERVAL = "icon_expose_interval"
        private const val EX = "ex"
        private const val REF = "ref"

        private const val MARKET_REF_NAME = "miui_desktop"

        private const val EVENT_CLICK = "click"
        private const val EVENT_TRACE = "com.miui.home.action.trace_event"
        private const val MARKET_PKG = "com.xiaomi.market"
        private const val EXTRA_EVENT_LIST = "android.intent.extra.event_list"
        private const val EXPOSE_CHECK_INTERVAL_MEDIUM = 180
        private const val EXPOSE_CHECK_INTERVAL_SLOW = 5000

        /**
         * SYNCHRONIZED mode ensures only one tracker is created, even when several threads request
         * it first.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer = { CustomizeIconEventTracker() })

        fun getInstance(): CustomizeIconEventTracker {
            return instanceLazy.value
        }
    }
}

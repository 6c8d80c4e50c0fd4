/*
 * Links the bound prediction service to AppPredictHelper: it stores the binder's interface and
 * requests predictions on connect, and clears it on disconnect.
 */
package com.miui.home.launcher.folder

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.miui.apppredict.IAppPredict

class AppPredictServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        AppPredictHelper.mAppPredictService = IAppPredict.Stub.asInterface(binder)
        // Requested only after the interface is stored, because the request goes through that
        // stored field.
        AppPredictHelper.getAppPredictFromService(false)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        AppPredictHelper.mAppPredictService = null
    }

}

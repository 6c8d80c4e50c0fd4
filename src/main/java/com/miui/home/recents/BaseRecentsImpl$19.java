/*
 * Reads three colon-separated lists of activity class names from cloud settings. It posts a
 * BaseRecentsImp19Runnable carrying them to the owner's mHandler, so the owner's values change on
 * that handler's thread. _lambda$run$0 builds the final lists: the first cloud value replaces a
 * built-in default only when it is not empty, and the other two always get built-in names appended
 * after a colon.
 */
package com.miui.home.recents;

import android.text.TextUtils;

import com.miui.launcher.utils.MiuiSettingsUtils;

class BaseRecentsImpl$19 implements Runnable {
    final BaseRecentsImpl recentsImpl;

    BaseRecentsImpl$19(BaseRecentsImpl baseRecentsImpl) {
        this.recentsImpl = baseRecentsImpl;
    }

    @Override
    public void run() {
        final String cloudDataString = MiuiSettingsUtils.getCloudDataString(BaseRecentsImpl._access$200(this.recentsImpl).getContentResolver(), "ykrq", "no_back_gesture_only", "");
        final String cloudDataString2 = MiuiSettingsUtils.getCloudDataString(BaseRecentsImpl._access$200(this.recentsImpl).getContentResolver(), "ykrq", "no_home_gesture_only", "");
        final String cloudDataString3 = MiuiSettingsUtils.getCloudDataString(BaseRecentsImpl._access$200(this.recentsImpl).getContentResolver(), "ykrq", "no_back_and_home", "");
        this.recentsImpl.mHandler.post(new BaseRecentsImp19Runnable(this, cloudDataString, cloudDataString2, cloudDataString3));
    }

    public void _lambda$run$0$BaseRecentsImpl$19(String cloudDataString, String cloudDataString2, String cloudDataString3) {
        // An empty or null cloud value falls back to the built-in list; otherwise the cloud value
        // is used alone, without the defaults.
        if (TextUtils.isEmpty(cloudDataString)) {
            BaseRecentsImpl._access$2602(recentsImpl, "com.miui.home.launcher.Launcher:com.miui.personalassistant.fake.FakeStartActivity:com.miui.personalassistant.fake.FakeEndActivity");
        } else {
            BaseRecentsImpl._access$2602(recentsImpl, cloudDataString);
        }
        BaseRecentsImpl baseRecentsImpl = recentsImpl;
        StringBuilder stringBuilder = new StringBuilder();
        // The colon is added even when the cloud value is empty, so the result then starts with
        // ':' followed by the built-in names.
        stringBuilder.append(cloudDataString2).append(':');
        stringBuilder.append("com.miui.circulate.world.AppCirculateActivity:com.miui.circulate.world.CirculateWorldActivity:com.iflytek.inputmethod.input.view.display.guide.deatchkeyboard.MIDetachKeyboardGuideActivity:com.miui.securityspace.ui.activity.GuideStartActivity");
        BaseRecentsImpl._access$2702(baseRecentsImpl, stringBuilder.toString());
        // Same joining, split into two calls: the cloud value plus ':' goes to _access$2802, then
        // the built-in list goes to _access$2884.
        BaseRecentsImpl._access$2802(recentsImpl, cloudDataString3 + ":");
        BaseRecentsImpl._access$2884(recentsImpl, "com.android.systemui.fsgesture.DemoIntroduceAct:com.android.systemui.sliderpanel.SliderPanelActivity:com.miui.freeform.FreeformDemoIntroduceActivity:com.miui.freeform.FreeformDemoActivity:com.miui.freeform.FreeformDemoFinishActivity:com.miui.miservice.main.update.UpdateGuideActivity:com.miui.miservice.main.update.UpdateDetailActivity:com.xiaomi.market.ui.OtaRecommendActivity:com.miui.miservice.main.update.UpdateEndActivity:com.miui.otaprovision.main.update.UpdateGuideActivity:com.miui.otaprovision.main.update.UpdateDetailActivity:com.miui.otaprovision.main.update.UpdateEndActivity:com.miui.xm_base.ui.EyeSightAlertActivity:com.miui.home.launcher.SplashActivity");
    }
}

/*
 * Plain holder for launch-animation state with package-private fields, so code in the same package
 * can write them directly while other callers read them through getters. isMatchClosingAppPackage
 * compares a given package name against the stored package, the pending package and the class
 * name.
 */
package com.miui.home.launcher.util;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.anim.WidgetTypeAnimTarget;

/** 保存启动应用动画的目标View的信息 */
public class LaunchAppWidgetViewInfo {

    /** 应用开启关闭动画的目标View */
    WidgetTypeAnimTarget mStartActivityWidgetView;

    /** 动画目标View的区域 */
    Rect mStartActivityWidgetRect;

    /** 目标View所在的screenId */
    long mScreenId;

    /** 待打开应用的Options */
    Bundle mOptions;

    String mAppPackage;
    String mAppClass;
    // 等待打开的应用包名
    String mPendingStartAppPackage;

    public Bundle getOptions() {
        return mOptions;
    }

    public LaunchAppAndBackHomeAnimTarget getStartActivityWidgetView() {
        return mStartActivityWidgetView;
    }

    public long getScreenId() {
        return mScreenId;
    }

    /**
     * Null or empty input returns false. Otherwise it matches on exact equality with mAppPackage
     * or mPendingStartAppPackage, or on containment in mAppClass, so "com.a" matches a class of
     * "com.a.Main".
     */
    public boolean isMatchClosingAppPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.equals(mAppPackage)
                || packageName.equals(mPendingStartAppPackage)
                || (!TextUtils.isEmpty(mAppClass) && mAppClass.contains(packageName));
    }

    public void setPendingStartAppPackage(String pendingStartAppPackage) {
        mPendingStartAppPackage = pendingStartAppPackage;
    }
}

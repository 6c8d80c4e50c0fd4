/*
 * Predicate that matches a recommend entry to one captured commercial shortcut by package name;
 * TextUtils.equals treats two null names as equal and a null against a non-null name as different.
 */
package com.miui.home.launcher.commercial.recommend;

import android.text.TextUtils;

import com.miui.home.launcher.CommercialRemoteShortcutInfo;

import java.util.function.Predicate;

class RecommendControllerItemPredicate implements Predicate<RecommendInfo> {
    final RecommendController controller;
    final CommercialRemoteShortcutInfo item;

    RecommendControllerItemPredicate(RecommendController recommendController, CommercialRemoteShortcutInfo commercialRemoteShortcutInfo) {
        this.controller = recommendController;
        this.item = commercialRemoteShortcutInfo;
    }

    @Override
    public boolean test(RecommendInfo recommendInfo) {
        return TextUtils.equals(recommendInfo.getPackageName(), this.item.getPackageName());
    }
}

/*
 * Wraps a captured folder in a Predicate. Each candidate object is cast to FolderInfo, and both
 * folders are passed to a static GlobalCloudSettingsController helper, whose boolean answer
 * becomes the test result.
 */
package com.miui.home.launcher.commercial.cloudSettings.global;

import com.miui.home.launcher.FolderInfo;

import java.util.function.Predicate;

public final /* synthetic */ class _$$Lambda$GlobalCloudSettingsController$dQcWBQb17UOhRrff0oUmsjva_Ns implements Predicate {
    private final /* synthetic */ FolderInfo f$0;

    public _$$Lambda$GlobalCloudSettingsController$dQcWBQb17UOhRrff0oUmsjva_Ns(FolderInfo folderInfo) {
        this.f$0 = folderInfo;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return GlobalCloudSettingsController._lambda$isUserFolderSwitchOnAsDefault$2(this.f$0, (FolderInfo) obj);
    }
}

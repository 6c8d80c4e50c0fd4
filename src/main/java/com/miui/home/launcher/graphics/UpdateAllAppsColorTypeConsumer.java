/*
 * A stateless RxJava Consumer that casts each item to AppInfo and passes it to
 * IconPalette.lambdaUpdateAllAppsColorType2. The private constructor leaves INSTANCE as the only
 * instance.
 */
package com.miui.home.launcher.graphics;

import com.miui.home.launcher.AppInfo;

import io.reactivex.functions.Consumer;

public final class UpdateAllAppsColorTypeConsumer implements Consumer {
    public static final UpdateAllAppsColorTypeConsumer INSTANCE = new UpdateAllAppsColorTypeConsumer();

    private UpdateAllAppsColorTypeConsumer() {
    }

    public final void accept(Object obj) {
        IconPalette.lambdaUpdateAllAppsColorType2((AppInfo) obj);
    }
}

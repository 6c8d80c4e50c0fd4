/*
 * Helpers for recommended-app lists and their icons. The list helpers convert lists to
 * RecommendInfo, drop entries that are null, already installed or duplicated in another list, and
 * map the results back out. The icon loaders hold the shortcut weakly and post an image request to
 * the background thread. _access$000 decodes a loaded image from a content URI into the shortcut
 * and the consumer.
 */
package com.miui.home.launcher.commercial;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.commercial.recommend.RecommendInfo;
import com.miui.msa.internal.preinstall.v2.InternalPreInstallAdHelper;
import com.miui.msa.global.guessyoulike.v1.GlobalImageCallback;
import com.miui.msa.preinstall.v1.GlobalGuessYouLikeAdHelper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

public class CommercialCommons {
    private static final String TAG = "CommercialCommons";

    public static <T> List<RecommendInfo> buildRecommendInfoList(List<T> infoList, Function<T, RecommendInfo> function) {
        // A null input list yields null rather than an empty list, and mapped entries are added
        // even when they are null.
        if (infoList == null) {
            return null;
        }
        List<RecommendInfo> list = new ArrayList<>();
        for (T info : infoList) {
            list.add(function.apply(info));
        }
        return list;
    }

    public static void filterRequestedAdList(List<RecommendInfo> list) {
        if (list == null) {
            return;
        }
        PackageManager pm = Application.getInstance().getPackageManager();
        // Removes, in place, null entries and apps that are already installed.
        list.removeIf(info -> info == null || isInstalled(pm, info.getPackageName()));
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean filterDuplicatesAd(List<RecommendInfo> list, List<RecommendInfo> other) {
        if (list == null || other == null) {
            return false;
        }
        // Returns true if anything was removed. Names are compared with Objects.equals, so two
        // null package names count as duplicates.
        return list.removeIf(info -> other.stream().anyMatch(o -> o != null && Objects.equals(o.getPackageName(), info.getPackageName())));
    }

    public static <T> List<T> getFromRecommendInfoList(List<RecommendInfo> recommendInfoList, Function<RecommendInfo, T> function) {
        // Unlike buildRecommendInfoList, this method needs a non-null source list.
        List<T> list = new ArrayList<>();
        recommendInfoList.forEach(new _$$Lambda$CommercialCommons$L5KhX3TYpa_5Ko3ZRs15Tfkadpc(list, function));
        return list;
    }

    static void _lambda$getFromRecommendInfoList$3(List list, Function function, RecommendInfo info) {
        list.add(function.apply(info));
    }

    public static void loadIconFromCN(RemoteShortcutInfo info, Consumer<Drawable> consumer) {
        // With no local icon URI it returns without ever calling the consumer.
        if (info.getLocalIconUri() == null) {
            return;
        }
        // The URL is read now, on the calling thread, before the request is posted.
        String url = info.getLocalIconUri().toString();
        CommercialCommons$4 callback = new CommercialCommons$4(new WeakReference<>(info), consumer);
        BackgroundThread.post(() -> InternalPreInstallAdHelper.getInstance(Application.getInstance()).loadImage(url, callback::onImageLoadSuccess));
    }

    static void _access$000(Uri imageCache, RemoteShortcutInfo info, Consumer<Drawable> consumer) {
        // try-with-resources closes the stream. Any failure is logged, and the consumer is not
        // called.
        try (InputStream in = Application.getInstance().getContentResolver().openInputStream(imageCache)) {
            Drawable drawable = Drawable.createFromStream(in, null);
            info.setLocalIconUri(imageCache);
            info.setIconDrawable(drawable);
            consumer.accept(drawable);
        } catch (Exception e) {
            Log.w(TAG, "no icon at " + imageCache);
        }
    }

    public static void loadIconFromGlobal(RemoteShortcutInfo info, Consumer<Drawable> consumer) {
        if (info.getLocalIconUri() == null) {
            return;
        }
        WeakReference<RemoteShortcutInfo> infoWeakRef = new WeakReference<>(info);
        BackgroundThread.post(new _$$Lambda$CommercialCommons$vydaWgpERMm3TqROo8_f0z2vzLI(infoWeakRef, new CommercialCommons$3(infoWeakRef, consumer)));
    }

    static void _lambda$loadIconFromGlobal$4(WeakReference infoWeakRef, GlobalImageCallback callback) {
        RemoteShortcutInfo info = (RemoteShortcutInfo) infoWeakRef.get();
        // The shortcut may have been collected before this runs; in that case no image is
        // requested.
        if (info != null) {
            GlobalGuessYouLikeAdHelper.getInstance(Application.getInstance()).loadImage(info.getLocalIconUri().toString(), callback);
        }
    }
}

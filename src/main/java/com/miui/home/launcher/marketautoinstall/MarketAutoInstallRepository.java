/*
 * Asks a server for a package's auto-install deep link and opens it. getAutoInstallDeepLink runs
 * the request on an RxJava io thread and reports to the callback from that same thread, since
 * nothing moves it elsewhere. The reply is a JSON envelope whose data field is itself JSON holding
 * the link, and any failed step ends in onFailed. One shared instance reuses one HTTP client and
 * one Gson.
 */
package com.miui.home.launcher.marketautoinstall;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.net.CommonResponseBean;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MarketAutoInstallRepository {
    private static final String TAG = "MarketAutoInstallRepository";
    private static MarketAutoInstallRepository sInstance;
    /**
     * When set, replaces the server URL taken from resources.
     */
    public static String sServerUrl;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();

    public interface CallBack {
        void onSuccess(String deepLink);

        void onFailed(String packageName, String status, String e);
    }

    public static synchronized MarketAutoInstallRepository getInstance() {
        if (sInstance == null) {
            sInstance = new MarketAutoInstallRepository();
        }
        return sInstance;
    }

    public void getAutoInstallDeepLink(String packageName, CallBack callBack) {
        Observable.create(new _$$Lambda$MarketAutoInstallRepository$XpLz3XdnueyxukzqrC1w73AZg_o(this, packageName))
                .subscribeOn(Schedulers.io())
                .subscribe(deepLink -> callBack.onSuccess((String) deepLink), new _$$Lambda$MarketAutoInstallRepository$76JuMs2ZlIuZj0i6fySfNfyRusQ(callBack, packageName));
    }

    public void _lambda$getAutoInstallDeepLink$0$MarketAutoInstallRepository(String packageName, ObservableEmitter emitter) {
        String serverUrl = sServerUrl != null ? sServerUrl : Application.getInstance().getString(R.string.market_auto_install_url);
        HttpUrl url = HttpUrl.get(serverUrl).newBuilder().addQueryParameter("packageName", packageName).build();
        // try-with-resources closes the response on every path, including the throws below.
        try (Response response = this.mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            CommonResponseBean bean = this.mGson.fromJson(response.body().string(), CommonResponseBean.class);
            // A null parse result, a missing header, a non-zero header status or empty data all
            // fail. Example: status 0 with empty data throws "bad response 200 for" the package.
            if (bean == null || bean.header == null || bean.header.status != 0 || TextUtils.isEmpty(bean.data)) {
                throw new IOException("bad response " + response.code() + " for " + packageName);
            }
            MarketAutoInstallResponseBean data = this.mGson.fromJson(bean.data, MarketAutoInstallResponseBean.class);
            if (data == null || TextUtils.isEmpty(data.url)) {
                throw new IOException("no deep link for " + packageName);
            }
            emitter.onNext(data.url);
            emitter.onComplete();
        } catch (IOException | RuntimeException e) {
            emitter.onError(e);
        }
    }

    public static void _lambda$getAutoInstallDeepLink$2(CallBack callBack, String packageName, Throwable throwable) {
        Log.e(TAG, "getAutoInstallDeepLink failed", throwable);
        // status is the exception's simple class name, e.g. IOException for a rejected reply, and
        // e is its message.
        callBack.onFailed(packageName, throwable.getClass().getSimpleName(), throwable.getMessage());
    }

    public void start(String deepLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Application.getInstance().startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "start " + deepLink, e);
        }
    }
}

/*
 * Checks AdvertisingIdClient.getGaid against an in-process Binder that speaks the advertising-id
 * service interface. With the store package installed and binding routed to that Binder, a call
 * from a worker thread returns the service's id, while the same call on the main thread returns an
 * empty string. Without the store package the result is empty even off the main thread.
 */
package com.miui.home.launcher.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdClientTest {
    private static final String ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    /**
     * Checks the interface token, then answers transaction 1 with ID and every other code by
     * echoing back the int it was sent.
     */
    private final Binder mAdIdService = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            reply.writeNoException();
            if (code == 1) {
                reply.writeString(ID);
            } else {
                reply.writeInt(data.readInt());
            }
            return true;
        }
    };

    @Test
    public void gaidComesFromPlayServicesOffTheMainThreadOnly() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(vending);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), mAdIdService);
        // Robolectric then calls onServiceConnected inside bindService instead of posting it to
        // the main looper, which nothing idles while the worker thread waits.
        shadowOf(context).setBindServiceCallsOnServiceConnectedDirectly(true);

        // supplyAsync runs getGaid on the common pool, off the main thread; the direct call below
        // runs on the test's main thread.
        assertEquals(ID, CompletableFuture.supplyAsync(() -> AdvertisingIdClient.getGaid(context)).get());
        assertEquals("", AdvertisingIdClient.getGaid(context));
    }

    @Test
    public void noPlayStoreGivesEmptyId() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // No store package is installed in this test, so the worker-thread call still yields an
        // empty id.
        assertEquals("", CompletableFuture.supplyAsync(() -> AdvertisingIdClient.getGaid(context)).get());
    }
}

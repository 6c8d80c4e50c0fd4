/*
 * Exercises InternalPreInstallAdHelper against an in-process IInternalPreInstallAdV2 stub that
 * records what it is asked, in order. installService makes the ad-service intent resolve and bind
 * to that stub. offMainThread runs each helper call on a worker thread while the test thread keeps
 * the main looper turning, so binding callbacks can arrive while the worker waits. The flow checks
 * several things. A load before the service exists returns null. The first of two cloud-control
 * counts is the one sent with the folder. A click is forwarded with its index and folder id. The
 * same load made on the main thread throws.
 */
package com.miui.msa.internal.preinstall.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Folder ads asked of the system ad service: cloud control counts saved once, a folder's counts sent with it. */
@RunWith(RobolectricTestRunner.class)
public class FolderAdServiceTest {
    /**
     * Entries from the stub in call order, compared at the end as one list.
     */
    private final List<String> mCalls = new ArrayList<>();
    /**
     * The first value that getCNColudControl returns. The test changes it between two fetches to
     * see which of them the helper keeps.
     */
    private int mHot = 4;

    private final IInternalPreInstallAdV2.Stub mService = new IInternalPreInstallAdV2.Stub() {
        public CNColudControlInfo getCNColudControl() {
            // Only the first argument changes between fetches; the 6 is fixed.
            return new CNColudControlInfo(mHot, 6);
        }
        // Records the package of the clicked ad and the folder id, so the assertion shows that
        // both were passed through.
        public void handleClick(List<FolderRecommendAdInfo> list, int appIndex, long folderId) {
            mCalls.add("click " + list.get(appIndex).getPackageName() + " " + folderId);
        }
        public void handleDislike(FolderRecommendAdInfo info, int index) {
        }
        public void handleView(FolderRecommendAdInfo info, int index) {
        }
        public List<FolderRecommendAdInfo> loadDesktopRecommendAdInfo(FolderInfo folderInfo) {
            // Records the tag id, the init value that the helper put on the folder, and the
            // package list. The init value is what the test compares with mHot.
            mCalls.add(folderInfo.getTagId() + " init=" + folderInfo.getInitValue() + " " + folderInfo.getPackages());
            FolderRecommendAdInfo ad = new FolderRecommendAdInfo();
            ad.setPackageName("com.example.ad");
            // Copies the folder's tag onto the single ad, so the returned list belongs to the
            // requested folder.
            ad.setTagId(folderInfo.getTagId());
            return Collections.singletonList(ad);
        }
        public Uri loadImage(String url) {
            return null;
        }
    };

    private void installService() {
        Application app = RuntimeEnvironment.getApplication();
        // Both resolution and binding are keyed on this intent, an action restricted to one
        // package, so the shadow entries below must use the same intent.
        Intent intent = new Intent("miui.intent.action.ad.INTERNAL_PREINSTALL_SERVICEV2").setPackage("com.miui.systemAdSolution");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.miui.systemAdSolution";
        resolveInfo.serviceInfo.name = "AdService";
        // Without a resolve info, the lookup of the service finds nothing and no bind is tried.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        // Binding this intent hands the stub's binder to the helper's connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.miui.systemAdSolution", "AdService"), mService);
    }

    /**
     * Runs call on a new thread and polls until it finishes, idling the main looper every 5 ms so
     * that main-thread callbacks such as onServiceConnected can run. task.get rethrows any failure
     * of the worker, wrapped in an ExecutionException.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return task.get();
    }

    @Test
    public void folderAdsCarryTheSavedPreloadCount() throws Exception {
        InternalPreInstallAdHelper helper = InternalPreInstallAdHelper.getInstance(RuntimeEnvironment.getApplication());
        FolderInfo folder = new FolderInfo();
        folder.setTagId("1.32.5.3");
        folder.setPackages(Collections.singletonList("com.example.alpha"));
        // No service is installed yet, so the load returns null instead of throwing.
        assertNull(offMainThread(() -> helper.loadFolderRecommendAdInfo(folder)));
        installService();
        // The first fetch happens while mHot is 4.
        offMainThread(helper::getCNColudControl);
        mHot = 9;
        // A second fetch sees 9, but the expected "init=4" at the end shows that the helper kept
        // the first count.
        offMainThread(helper::getCNColudControl);
        List<FolderRecommendAdInfo> ads = offMainThread(() -> helper.loadFolderRecommendAdInfo(folder));
        assertEquals("com.example.ad", ads.get(0).getPackageName());
        offMainThread(() -> {
            // Clicks the ad at index 0 with folder id 7; the stub looks up list.get(0) to record
            // its package.
            helper.handleClick(ads, 0, 7L);
            return null;
        });
        // Exactly two calls, in this order. The cloud-control fetches are not recorded by the
        // stub.
        assertEquals(java.util.Arrays.asList("1.32.5.3 init=4 [com.example.alpha]", "click com.example.ad 7"), mCalls);
        // The same load made directly on the test thread, which is the main thread, throws a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> helper.loadFolderRecommendAdInfo(folder));
    }
}

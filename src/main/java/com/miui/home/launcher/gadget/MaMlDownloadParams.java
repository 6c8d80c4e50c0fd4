/*
 * Holds the values for one MaMl download: product id, title, download URL, version code and size
 * in kilobytes.
 */
package com.miui.home.launcher.gadget;

public class MaMlDownloadParams {
    String mamlDownloadUrl;
    int mtzSizeInKb;
    String productId;
    String title;
    int versionCode;

    /**
     * Private, so instances come only from create.
     */
    private MaMlDownloadParams() {
    }

    /**
     * Copies each argument unchanged with no checks; callers must follow this argument order,
     * which differs from the field order.
     */
    public static MaMlDownloadParams create(String productId, String title, String mamlDownloadUrl, int versionCode, int mtzSizeInKb) {
        MaMlDownloadParams maMlDownloadParams = new MaMlDownloadParams();
        maMlDownloadParams.productId = productId;
        maMlDownloadParams.title = title;
        maMlDownloadParams.mamlDownloadUrl = mamlDownloadUrl;
        maMlDownloadParams.versionCode = versionCode;
        maMlDownloadParams.mtzSizeInKb = mtzSizeInKb;
        return maMlDownloadParams;
    }
}

/*
 * Two-outcome callback for a config step: success or failure, with no data.
 */
package com.mi.globallauncher.branchInterface;

public interface PrivacyInitCallBack {
    void onConfigSucceed();

    void onConfigFailed();
}

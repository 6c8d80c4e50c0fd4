/*
 * Listener for guide dialog events; every method defaults to doing nothing, so implementers
 * override only the events they need.
 */
package com.mi.globallauncher.poco;

public interface PocoBranchGuideCallBack {
    default void onCloseBtnClicked() {
    }

    default void onAgreeBtnClicked() {
    }

    default void onDialogShow() {
    }

    default void onDialogDismiss() {
    }
}

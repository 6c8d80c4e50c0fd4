/*
 * Stores every argument of an intent-sender start and replays them as launcher.doStartIntentSender
 * when the ShellTransitionCallback's onFinish fires, so the start happens only after that
 * callback.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.android.systemui.shared.recents.utilities.ShellTransitionCallback;

public final class LauncherStartIntentSenderCallback implements ShellTransitionCallback {
    private final Launcher launcher;
    private final IntentSender sender;
    private final Intent intent;
    /**
     * flagsMask and flagsValues are kept exactly as given and forwarded in that order. They are
     * not combined here.
     */
    private final int flagsMask;
    private final int flagsValues;
    private final int extraFlags;
    /**
     * Held by reference with no null check, so a null options bundle is passed straight through to
     * doStartIntentSender.
     */
    private final Bundle options;

    public LauncherStartIntentSenderCallback(Launcher launcher, IntentSender intentSender, Intent intent, int flagsMask, int flagsValues, int extraFlags, Bundle bundle) {
        this.launcher = launcher;
        this.sender = intentSender;
        this.intent = intent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
        this.extraFlags = extraFlags;
        this.options = bundle;
    }

    public final void onFinish() {
        this.launcher.doStartIntentSender(this.sender, this.intent, this.flagsMask, this.flagsValues, this.extraFlags, this.options);
    }
}

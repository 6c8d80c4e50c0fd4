/*
 * Dialog click listener that forwards its captured Consumer and Context, together with the clicked
 * dialog and button identifier, to a static WorkProfileHelper method.
 */
package com.miui.home.launcher.util;

import android.content.Context;
import android.content.DialogInterface;

import java.util.function.Consumer;

public final class _$$Lambda$WorkProfileHelper$PCEu1T0PdrspxuFiL8u3y7rM6Y4 implements DialogInterface.OnClickListener {
    private final Consumer consumer;
    private final Context context;

    public _$$Lambda$WorkProfileHelper$PCEu1T0PdrspxuFiL8u3y7rM6Y4(Consumer consumer, Context context) {
        this.consumer = consumer;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the button identifier the dialog supplies, such as
        // DialogInterface.BUTTON_POSITIVE, passed through unchanged.
        WorkProfileHelper._lambda$showLessThanAndroidS$1(this.consumer, this.context, dialogInterface, which);
    }
}

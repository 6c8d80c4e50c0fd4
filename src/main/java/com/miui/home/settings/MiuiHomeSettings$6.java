/*
 * On dialog cancel, passes the value from MiuiHomeSettings._access$400 to setValue on the object
 * from _access$500.
 */
package com.miui.home.settings;

import android.content.DialogInterface;

class MiuiHomeSettings$6 implements DialogInterface.OnCancelListener {
    final MiuiHomeSettings settings;

    MiuiHomeSettings$6(MiuiHomeSettings homeSettings) {
        this.settings = homeSettings;
    }

    public void onCancel(DialogInterface dialogInterface) {
        MiuiHomeSettings._access$500(this.settings).setValue(MiuiHomeSettings._access$400(this.settings));
    }
}

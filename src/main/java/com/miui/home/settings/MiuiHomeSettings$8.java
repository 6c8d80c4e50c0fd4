/*
 * On a click of any dialog button, whatever the index i is, passes the value from
 * MiuiHomeSettings._access$400 to setValue on the object from _access$500.
 */
package com.miui.home.settings;

import android.content.DialogInterface;

class MiuiHomeSettings$8 implements DialogInterface.OnClickListener {
    final MiuiHomeSettings settings;

    MiuiHomeSettings$8(MiuiHomeSettings homeSettings) {
        this.settings = homeSettings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MiuiHomeSettings._access$500(this.settings).setValue(MiuiHomeSettings._access$400(this.settings));
    }
}

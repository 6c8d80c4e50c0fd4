/*
 * Base for uninstall dialogs that must close when the launcher clears the windows above it. A show
 * listener and a dismiss listener are attached at construction, and subclasses supply
 * onPositiveClick. onMessageEvent answers a close-all message on the main thread.
 */
package com.miui.home.launcher.uninstall

import android.content.Context
import android.content.DialogInterface
import com.miui.home.launcher.common.messages.CloseAllOverLauncherWindowMessage
import miui.home.lib.dialog.AlertDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// an uninstall question: its positive button calls onPositiveClick, and a launcher that closes
// the windows over it answers it with the negative button
abstract class BaseUninstallDialog(context: Context) : AlertDialog(context) {
    init {
        setOnShowListener(BaseUninstallDialogInit1(this))
        setOnDismissListener(BaseUninstallDialogDismissListener(this))
    }

    abstract fun onPositiveClick(dialog: AlertDialog)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseAllOverLauncherWindowMessage) {
        // performClick runs the button's own listener, so the dialog takes the same path as a user
        // tapping cancel.
        getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    }
}

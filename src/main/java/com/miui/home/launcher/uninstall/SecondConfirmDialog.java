/*
 * A second uninstall confirmation that shows one checkbox per item in a vertical list, all checked
 * at first. The positive and cancel outcomes go to consumers set by the caller, and each receives
 * the full original list. getCancelShortcutInfos reads the checkboxes to find the items that were
 * unchecked. Checkboxes are stored in the same order as the items, and the lookup relies on that
 * index pairing.
 */
package com.miui.home.launcher.uninstall;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import miui.home.lib.dialog.AlertDialog;

/**
 * Lists every item about to be uninstalled, each checked; the unchecked ones are kept.
 */
public class SecondConfirmDialog extends BaseUninstallDialog {
    private final Context mContext;
    private final List<ShortcutInfo> mShortcutInfos;
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();
    private Consumer<List<ShortcutInfo>> mPositiveConsumer;
    private Consumer<List<ShortcutInfo>> mCancelConsumer;

    public SecondConfirmDialog(Context context, List<ShortcutInfo> shortcutInfos) {
        super(context);
        this.mContext = context;
        this.mShortcutInfos = shortcutInfos;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ShortcutInfo info : shortcutInfos) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(info.getTitle());
            checkBox.setChecked(true);
            list.addView(checkBox);
            this.mCheckBoxes.add(checkBox);
        }
        setTitle(R.string.uninstall_unremovable_tips);
        setView(list);
        // Cancel hands over every item, checked or not; the cancel consumer must be set before
        // this button is pressed.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> this.mCancelConsumer.accept(this.mShortcutInfos));
    }

    public void setPositiveConsumer(Consumer<List<ShortcutInfo>> consumer) {
        this.mPositiveConsumer = consumer;
    }

    public void setCancelConsumer(Consumer<List<ShortcutInfo>> consumer) {
        this.mCancelConsumer = consumer;
    }

    public void setPositiveButTitle(int titleId) {
        // No listener here; the base class installs the positive click listener each time the
        // dialog shows.
        setButton(DialogInterface.BUTTON_POSITIVE, this.mContext.getString(titleId), null);
    }

    @Override
    public void onPositiveClick(AlertDialog dialog) {
        // Dismissed before the consumer runs; the consumer still receives the full list, and the
        // unchecked subset comes from getCancelShortcutInfos.
        dialog.dismiss();
        this.mPositiveConsumer.accept(this.mShortcutInfos);
    }

    public List<ShortcutInfo> getCancelShortcutInfos() {
        List<ShortcutInfo> cancelInfos = new ArrayList<>();
        // Index i of the items matches index i of the checkboxes; an empty list gives an empty
        // result.
        for (int i = 0; i < this.mShortcutInfos.size(); i++) {
            if (!this.mCheckBoxes.get(i).isChecked()) {
                cancelInfos.add(this.mShortcutInfos.get(i));
            }
        }
        return cancelInfos;
    }
}

// Stands in for miui.home.lib.dialog.AlertDialog (vendor framework dialog): hands on to android.app.AlertDialog.
package miui.home.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private final android.app.AlertDialog mDialog;

    AlertDialog(android.app.AlertDialog dialog) {
        this.mDialog = dialog;
    }

    public void show() {
        this.mDialog.show();
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder mBuilder;

        public Builder(Context context) {
            this.mBuilder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleId) {
            this.mBuilder.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            this.mBuilder.setMessage(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.mBuilder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mBuilder.setCancelable(cancelable);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(this.mBuilder.create());
        }
    }

    protected AlertDialog(Context context) {
        this.mDialog = new android.app.AlertDialog.Builder(context).create();
    }

    public void setTitle(int titleId) {
        this.mDialog.setTitle(titleId);
    }

    public void setView(android.view.View view) {
        this.mDialog.setView(view);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        this.mDialog.setButton(whichButton, text, listener);
    }

    public void dismiss() {
        this.mDialog.dismiss();
    }

    public android.widget.Button getButton(int whichButton) {
        return this.mDialog.getButton(whichButton);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.mDialog.setOnShowListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mDialog.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return this.mDialog.isShowing();
    }
}

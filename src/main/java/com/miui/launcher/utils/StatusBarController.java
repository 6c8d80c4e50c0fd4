/*
 * Sends status bar disable requests through a Handler on the looper it is given. Each public
 * method first removes any pending message of its own kind and then posts a new one, so a burst of
 * calls collapses to the latest state. In that message, what carries the flag bits and arg1 is 1
 * to set them or 0 to clear them. On the handler's looper, StatusBarHandler folds each request
 * into the shared mask mDisableFlag and passes the whole mask to StatusBarManager.disable, so
 * separate requests add together and do not replace each other.
 */
package com.miui.launcher.utils;

import android.app.StatusBarManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class StatusBarController {
    /**
     * Each constant is a separate bit, so they combine with OR; hideNavBarButton sends
     * DISABLE_BACK | DISABLE_HOME = 6291456 as a single value.
     */
    public static final int DISABLE_BACK = 4194304;
    public static final int DISABLE_EXPAND = 65536;
    public static final int DISABLE_HOME = 2097152;
    public static final int DISABLE_RECENT = 16777216;
    public static final int HIDE_CLOCK = 8388608;
    private static final String TAG = "StatusBarController";
    private Context mContext;
    private int mDisableFlag = 0;
    private StatusBarHandler mH;
    private StatusBarManager mStatusBarManager;

    public StatusBarController(Context context, Looper looper) {
        this.mContext = context;
        this.mH = new StatusBarHandler(this, looper);
    }

    /**
     * Sets the bits when add is true, otherwise clears them, since flag ^ -1 is the bitwise NOT of
     * flag. For example, a mask of 65536 | 8388608 = 8454144 with 65536 removed becomes 8388608.
     */
    private int getFlagAfterAddOrRemoveFlag(int flag, boolean add) {
        this.mDisableFlag = add ? this.mDisableFlag | flag : this.mDisableFlag & (flag ^ -1);
        return this.mDisableFlag;
    }

    public void disableExpand(boolean disable) {
        this.mH.removeMessages(DISABLE_EXPAND);
        Message.obtain(this.mH, DISABLE_EXPAND, disable ? 1 : 0, 0).sendToTarget();
    }

    public void disableRecent(boolean disable) {
        this.mH.removeMessages(DISABLE_RECENT);
        Message.obtain(this.mH, DISABLE_RECENT, disable ? 1 : 0, 0).sendToTarget();
    }

    public void hideNavBarButton(boolean hide) {
        // Both buttons toggle together as one message type.
        this.mH.removeMessages(DISABLE_BACK | DISABLE_HOME);
        Message.obtain(this.mH, DISABLE_BACK | DISABLE_HOME, hide ? 1 : 0, 0).sendToTarget();
    }

    public void showOrHideClock(boolean show, Runnable unhandleRunnable) {
        this.mH.removeMessages(HIDE_CLOCK);
        // The argument is inverted: show true sends arg1 0, which clears HIDE_CLOCK. The runnable
        // rides in obj and runs on the handler's thread after disable.
        Message.obtain(this.mH, HIDE_CLOCK, show ? 0 : 1, 0, unhandleRunnable).sendToTarget();
    }

    // Applies the requested disable flags to the status bar; msg.what is the flag, arg1 == 1 adds it
    private static class StatusBarHandler extends Handler {
        private final StatusBarController mController;

        StatusBarHandler(StatusBarController controller, Looper looper) {
            super(looper);
            mController = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            // The service is fetched on first use. If it is unavailable, the mask is still
            // updated, and a later message that does find the manager applies the combined state.
            if (mController.mStatusBarManager == null) {
                mController.mStatusBarManager = (StatusBarManager) mController.mContext.getSystemService("statusbar");
            }
            int flag = mController.getFlagAfterAddOrRemoveFlag(msg.what, msg.arg1 == 1);
            if (mController.mStatusBarManager != null) {
                mController.mStatusBarManager.disable(flag);
            }
            if (msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }
    }
}

/*
 * Shows the current time and the long date as centred white text, kept current by system time
 * broadcasts. The receiver is registered in the constructor. It refreshes only while mResumed is
 * set, and onResume catches up on any ticks missed while paused. cleanUp stops updates and
 * unregisters the receiver once.
 */
package com.miui.home.launcher.gadget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;

import com.miui.home.launcher.common.BackgroundThread;

import java.util.Date;

public class Clock extends AdvancedGadget {
    private final TextView mTimeView;
    private boolean mResumed;
    private boolean mReceiverRegistered;
    /**
     * Broadcasts arriving while paused are ignored. onResume makes up for them with a direct
     * refresh.
     */
    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Clock.this.mResumed) {
                updateTime();
            }
        }
    };

    public Clock(Context context) {
        super(context);
        this.mTimeView = new TextView(context);
        this.mTimeView.setGravity(Gravity.CENTER);
        this.mTimeView.setTextColor(0xffffffff);
        addView(this.mTimeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        registerReceiver();
        updateTime();
    }

    private void registerReceiver() {
        // This fires every minute, and also on clock or time-zone changes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(this.mTimeReceiver, filter, Context.RECEIVER_EXPORTED);
        this.mReceiverRegistered = true;
    }

    private void unregisterReceiver() {
        // The flag is cleared first, so repeated cleanUp calls unregister only once.
        if (this.mReceiverRegistered) {
            this.mReceiverRegistered = false;
            BackgroundThread.post(new ClockUnregisterLambda(this));
        }
    }

    /**
     * This unregisters the time receiver from the gadget's context.
     */
    public void _lambda$unregisterReceiver$1$Clock() {
        getContext().unregisterReceiver(this.mTimeReceiver);
    }


    void updateTime() {
        Date now = new Date();
        // The time line comes first and the date line second. Both are formatted for the user's
        // locale, and the time follows the system's 12 or 24 hour setting.
        this.mTimeView.setText(DateFormat.getTimeFormat(getContext()).format(now) + "\n" + DateFormat.getLongDateFormat(getContext()).format(now));
    }

    @Override
    public void onResume() {
        this.mResumed = true;
        updateTime();
    }

    @Override
    public void onPause() {
        this.mResumed = false;
    }

    @Override
    public void cleanUp() {
        this.mResumed = false;
        unregisterReceiver();
    }
}

/*
 * Footer for the work profile that shows either a pause button or, while the profile is paused, a
 * paused title, a description and an enable button. onFinishInflate looks up the four text views,
 * fills them from the string cache and makes this view their click listener. onAttachedToWindow
 * registers a receiver for managed-profile available and unavailable broadcasts, and
 * onDetachedFromWindow unregisters it, so the receiver is registered only while the view is
 * attached. Every refresh reads quiet mode from UserManager instead of reading the broadcast
 * contents. A click starts an async task that gets whether the pause button was tapped and a weak
 * reference to this view.
 */
package com.miui.home.launcher.allapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;

import java.lang.ref.WeakReference;

public class WorkFooterContainer extends LinearLayout implements View.OnClickListener {
    private TextView mPausedTitle;
    private TextView mPausedDescription;
    private TextView mPauseButton;
    private TextView mEnableButton;
    /**
     * Its strings must be loaded in onFinishInflate before its fields are read.
     */
    private final StringCache mStringCache = new StringCache();
    /**
     * Any profile availability broadcast triggers a fresh read of quiet mode, and the intent
     * itself is not inspected.
     */
    private final BroadcastReceiver mProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshViewStatus();
        }
    };

    public WorkFooterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static access to the private buttons for other classes in the package.
     */
    static TextView _access$000(WorkFooterContainer container) {
        return container.mPauseButton;
    }

    static TextView _access$100(WorkFooterContainer container) {
        return container.mEnableButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mPausedTitle = (TextView) findViewById(R.id.work_paused_title);
        this.mPausedDescription = (TextView) findViewById(R.id.work_paused_description);
        this.mPauseButton = (TextView) findViewById(R.id.work_pause_button);
        this.mEnableButton = (TextView) findViewById(R.id.work_enable_button);
        this.mStringCache.loadStrings(getContext());
        this.mPausedTitle.setText(this.mStringCache.workProfilePausedTitle);
        this.mPausedDescription.setText(this.mStringCache.workProfilePausedDescription);
        this.mPauseButton.setText(this.mStringCache.workProfilePauseButton);
        this.mEnableButton.setText(this.mStringCache.workProfileEnableButton);
        this.mPauseButton.setOnClickListener(this);
        this.mEnableButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MANAGED_PROFILE_AVAILABLE);
        filter.addAction(Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE);
        // Must stay paired with the unregister in onDetachedFromWindow, since each attach
        // registers the same receiver again.
        getContext().registerReceiver(this.mProfileReceiver, filter);
        // Broadcasts are not received while the view is detached, so the state is read again on
        // every attach.
        refreshViewStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(this.mProfileReceiver);
    }

    private boolean isWorkPaused() {
        UserManager userManager = (UserManager) getContext().getSystemService(Context.USER_SERVICE);
        for (UserHandle user : userManager.getUserProfiles()) {
            // Any profile other than the calling user's own that is in quiet mode counts as
            // paused. With only the own profile, or with no profile quiet, the method returns
            // false.
            if (!Process.myUserHandle().equals(user) && userManager.isQuietModeEnabled(user)) {
                return true;
            }
        }
        return false;
    }

    public void refreshViewStatus() {
        boolean paused = isWorkPaused();
        // Exactly one button is visible at a time: when paused, the title, description and enable
        // button show; otherwise only the pause button shows.
        this.mPausedTitle.setVisibility(paused ? View.VISIBLE : View.GONE);
        this.mPausedDescription.setVisibility(paused ? View.VISIBLE : View.GONE);
        this.mEnableButton.setVisibility(paused ? View.VISIBLE : View.GONE);
        this.mPauseButton.setVisibility(paused ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The flag is true for the pause button and false for the enable button. The weak
        // reference lets the view be collected if the task outlives it.
        new SetQuietModeEnabledAsyncTask(v == this.mPauseButton, new WeakReference<>(this)).execute();
    }
}

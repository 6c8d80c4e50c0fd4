/*
 * Keeps the text badges that other apps set on launcher icons and paints them onto the workspace.
 * Senders broadcast ACTION_UPDATE_MESSAGE with a component and a text. The receiver stores the
 * text in mMessages under the component and user, and an empty text removes the entry. It then
 * walks the workspace view tree so each matching ItemIcon shows its entry. A settings observer
 * turns all badges on or off with the system badge switch, package removals clear badges by
 * broadcasting empty text, and register and unregister must be called in pairs.
 */
package com.miui.home.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import android.database.ContentObserver;
import android.provider.Settings;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.messages.PackageRemoveMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplicationsMessage {
    public static final String ACTION_UPDATE_MESSAGE = "android.intent.action.APPLICATION_MESSAGE_UPDATE";
    public static final String EXTRA_COMPONENT_NAME = "android.intent.extra.update_application_component_name";
    public static final String EXTRA_MESSAGE_TEXT = "android.intent.extra.update_application_message_text";
    /**
     * Main-thread handler that the receiver posts its work to and that the settings observer is
     * built on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Launcher mLauncher;
    /**
     * Keys are "<flattened short component>#<user id>", for example "a/.B#10"; the values are the
     * badge text.
     */
    private final HashMap<String, String> mMessages = new HashMap<>();
    private final MessageReceiver mReceiver = new MessageReceiver();

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra becomes the string "null", which has no '/', so unflattenFromString
            // returns null and the broadcast is dropped.
            ComponentName componentName = ComponentName.unflattenFromString(String.valueOf(intent.getStringExtra(EXTRA_COMPONENT_NAME)));
            if (componentName != null) {
                // A sticky broadcast replayed at registration is applied without animation; fresh
                // ones animate.
                mHandler.post(new MessageReceiverRunnable(this, componentName, !isInitialStickyBroadcast(), intent, getSendingUserId()));
            }
        }

        public void handleReceive(ComponentName componentName, boolean animate, Intent intent, int userId) {
            String message = intent.getStringExtra(EXTRA_MESSAGE_TEXT);
            // The sending user is part of the key so that the same app in different profiles keeps
            // separate badges.
            String key = componentName.flattenToShortString() + "#" + userId;
            if (TextUtils.isEmpty(message)) {
                mMessages.remove(key);
            } else {
                mMessages.put(key, message);
            }
            updateMessages(mLauncher.getWorkspace(), animate);
        }
    }

    public ApplicationsMessage(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public void register() {
        this.mLauncher.registerReceiver(this.mReceiver, new IntentFilter(ACTION_UPDATE_MESSAGE), Context.RECEIVER_EXPORTED);
        this.mLauncher.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(NOTIFICATION_BADGING), false, this.mChangeObserver);
        // Reads the current setting once at registration, because the observer only fires on later
        // changes.
        this.mChangeObserver.onChange(false);
        AsyncTaskExecutorHelper.getEventBus().register(this);
    }

    public void unregister() {
        this.mLauncher.unregisterReceiver(this.mReceiver);
        this.mLauncher.getContentResolver().unregisterContentObserver(this.mChangeObserver);
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
    }

    public void updateMessages(View view, boolean animate) {
        // Only icons whose tag is a ShortcutInfo get a badge; any other ViewGroup is searched
        // through its children recursively.
        if (view instanceof ItemIcon && view.getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            ComponentName componentName = info.getComponentName();
            // Icons with no component, or flagged to hide messages, are left as they are.
            if (componentName != null && !info.isHideApplicationMessage()) {
                String key = componentName.flattenToShortString() + "#" + info.getUser().getIdentifier();
                ((ItemIcon) view).setMessage(this.mShowMessages ? this.mMessages.get(key) : null, animate);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateMessages(group.getChildAt(i), animate);
            }
        }
    }

    public static final String NOTIFICATION_BADGING = "notification_badging";
    private final ChangeObserver mChangeObserver = new ChangeObserver();
    /**
     * Badges count as shown until the first settings read completes.
     */
    private boolean mShowMessages = true;

    // the system's "app icon badges" switch: off hides every badge, on shows the kept ones again
    public class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            super(mHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // The setting is read off the main thread; the result callback stores it and repaints
            // the workspace without animation.
            AsyncTaskExecutorHelper.execParallel(new ApplicationsMessageFunction(this), show -> {
                mShowMessages = (Boolean) show;
                updateMessages(mLauncher.getWorkspace(), false);
            }, null);
        }

        public Boolean handleChange(Void unused) {
            // An unset value defaults to 1, so badges show unless the switch has been turned off
            // explicitly.
            return Settings.Secure.getInt(mLauncher.getContentResolver(), NOTIFICATION_BADGING, 1) == 1;
        }
    }

    // a removed app's badge is cleared by the same broadcast a sender clears it with
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackageRemoved(PackageRemoveMessage message) {
        // Walks a copy of the keys. Each key is split at its last '#', so "a/.B#10" gives
        // component "a/.B" and user 10.
        for (String key : new ArrayList<>(this.mMessages.keySet())) {
            ComponentName componentName = ComponentName.unflattenFromString(key.substring(0, key.lastIndexOf('#')));
            if (componentName != null && componentName.getPackageName().equals(message.getPackageName())) {
                sendClearAppMessage(componentName, Integer.parseInt(key.substring(key.lastIndexOf('#') + 1)));
            }
        }
    }

    public void sendClearAppMessage(ComponentName componentName, int userId) {
        // The clearing broadcast is sent from the background thread, not from the caller's thread.
        BackgroundThread.post(new ApplicationsMessageClearRunnable(this, componentName, userId));
    }

    public void sendClearAppMessageInternal(ComponentName componentName, int userId) {
        // handleReceive treats an empty text as removal, so this broadcast clears the badge here
        // and for any other listener of the action.
        Intent intent = new Intent(ACTION_UPDATE_MESSAGE).putExtra(EXTRA_COMPONENT_NAME, componentName.flattenToShortString()).putExtra(EXTRA_MESSAGE_TEXT, "");
        // Sent as the badge's user so that the receiver reads that user back through
        // getSendingUserId and builds the same key.
        this.mLauncher.sendBroadcastAsUser(intent, UserHandle.of(userId));
    }
}

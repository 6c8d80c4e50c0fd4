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

public class ApplicationsMessage {
    public static final String ACTION_UPDATE_MESSAGE = "android.intent.action.APPLICATION_MESSAGE_UPDATE";
    public static final String EXTRA_COMPONENT_NAME = "android.intent.extra.update_application_component_name";
    public static final String EXTRA_MESSAGE_TEXT = "android.intent.extra.update_application_message_text";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Launcher mLauncher;
    private final HashMap<String, String> mMessages = new HashMap<>();
    private final MessageReceiver mReceiver = new MessageReceiver();

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ComponentName componentName = ComponentName.unflattenFromString(String.valueOf(intent.getStringExtra(EXTRA_COMPONENT_NAME)));
            if (componentName != null) {
                mHandler.post(new MessageReceiverRunnable(this, componentName, !isInitialStickyBroadcast(), intent, getSendingUserId()));
            }
        }

        public void handleReceive(ComponentName componentName, boolean animate, Intent intent, int userId) {
            String message = intent.getStringExtra(EXTRA_MESSAGE_TEXT);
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
    }

    public void unregister() {
        this.mLauncher.unregisterReceiver(this.mReceiver);
    }

    public void updateMessages(View view, boolean animate) {
        if (view instanceof ItemIcon && view.getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            ComponentName componentName = info.getComponentName();
            if (componentName != null && !info.isHideApplicationMessage()) {
                String key = componentName.flattenToShortString() + "#" + info.getUser().getIdentifier();
                ((ItemIcon) view).setMessage(this.mMessages.get(key), animate);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateMessages(group.getChildAt(i), animate);
            }
        }
    }
}

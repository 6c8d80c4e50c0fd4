/*
 * Shows an icon in recents for an app task that can be handed off to another device. While the
 * view is attached and not GONE, it listens through MiuiRelayController for active local handoff
 * tasks. Updates are posted to the view's thread: the first task's icon is loaded and faded in, or
 * the icon fades out when there is no task. mTask marks that a task is shown, and a click relays
 * it through MiuiSynergySdk and then hides the icon.
 */
package com.miui.home.recents.relay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.xiaomi.dist.handoff.AppMeta;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.MiuiRelayController;
import com.xiaomi.mirror.synergy.MiuiSynergySdk;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;

public class RelayIconInRecents extends ImageView {
    private static final String TAG = "RelayIconInRecents";
    private MiuiRelayController mRelayController;
    private final RelayIconInRecentsTransitionListener mTransitionListener = new RelayIconInRecentsTransitionListener(this);
    private LocalHandoffTask mTask;

    public RelayIconInRecents(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is GONE when attached never registers, so it never receives tasks.
        if (getVisibility() != GONE) {
            this.mRelayController = new MiuiRelayController(getContext().getApplicationContext());
            this.mRelayController.registerActiveLocalHandoffTaskListener(new RelayIconInRecentsTaskListener(this), null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mRelayController != null) {
            // Passing null clears the listener before the controller is dropped.
            this.mRelayController.registerActiveLocalHandoffTaskListener(null, null);
            this.mRelayController = null;
        }
    }

    public void onLocalHandoffTasksUpdated(LocalHandoffTask[] tasks) {
        // Only the first task is used; a null or empty array, or a first task without app meta,
        // hides the icon.
        if (tasks == null || tasks.length == 0 || tasks[0].getAppMeta() == null) {
            post(this::hideIcon);
            return;
        }
        AppMeta meta = tasks[0].getAppMeta();
        post(new RelayIconInRecentsTaskRunnable(this, meta, tasks[0], meta.getIcon()));
    }

    public void loadHandoffTaskIcon(AppMeta meta, LocalHandoffTask task, Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            // Without a bitmap, the installed app's icon is looked up by app id; if that package
            // is not found, the icon is hidden instead.
            try {
                setImageDrawable(getContext().getPackageManager().getApplicationIcon(meta.getAppId()));
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "loadHandoffTaskIcon: " + meta.getAppId(), e);
                hideIcon();
                return;
            }
        }
        // Set only after an icon is in place, so performIconClick acts only when something is
        // shown.
        this.mTask = task;
        setVisibility(VISIBLE);
        Folme.useAt(this).state().to(new AnimState("show").add(ViewProperty.ALPHA, 1.0d), new AnimConfig());
    }

    private void hideIcon() {
        this.mTask = null;
        Folme.useAt(this).state().to(new AnimState("hide").add(ViewProperty.ALPHA, 0.0d), new AnimConfig().addListeners(this.mTransitionListener));
    }

    public boolean performIconClick() {
        if (this.mTask == null) {
            return false;
        }
        MiuiSynergySdk.getInstance().performRelayIconClick(getContext());
        hideIcon();
        return true;
    }
}

/*
 * Settings preference that shows two selectable views, full-screen gestures and navigation
 * buttons, and switches the force_fsg_nav_bar global setting when one is tapped. After a switch it
 * refreshes the selection from the stored setting and notifies the registered OnNavBarTypeChanged
 * listener. While NavigationBarTypeSP still asks for the guide, it also offers a gesture tutorial
 * dialog. Choosing gestures while this launcher is not the default home only prompts to open home
 * settings.
 */
package com.miui.home.recents.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

public class NavBarTypeContainerPreference extends Preference {
    private static final String TAG = "NavBarTypeContainerPreference";
    private NavigationBarTypeView mFullScreenView;
    private NavigationBarTypeView mNavButtonView;
    private OnNavBarTypeChanged mOnNavBarTypeChanged;
    private GestureLearnAlertDialog mGestureLearnAlertDialog;

    public NavBarTypeContainerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.nav_bar_type_container);
    }

    public void setOnNavBarTypeChanged(OnNavBarTypeChanged onNavBarTypeChanged) {
        this.mOnNavBarTypeChanged = onNavBarTypeChanged;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Views are looked up again on every bind, so the fields always point at the currently
        // bound layout.
        this.mFullScreenView = (NavigationBarTypeView) holder.findViewById(R.id.full_screen_type);
        this.mNavButtonView = (NavigationBarTypeView) holder.findViewById(R.id.nav_button_type);
        this.mFullScreenView.setOnClickListener(v -> onNavBarTypeClicked(true));
        this.mNavButtonView.setOnClickListener(v -> onNavBarTypeClicked(false));
        updateFullScreenViewAnim();
    }

    private void onNavBarTypeClicked(boolean isFullScreen) {
        // Tapping the mode that is already in effect does nothing.
        if (isFullScreen == com.miui.home.recents.util.Utilities.isForceFSGNavBar(getContext())) {
            return;
        }
        // Gesture mode is refused until this launcher is the default home; switching back to
        // buttons needs no such check.
        if (isFullScreen && !Utilities.isUseMiuiHomeAsDefaultHome(getContext())) {
            showDialogToSetMiuiHomeAsDefault();
            return;
        }
        Settings.Global.putInt(getContext().getContentResolver(), "force_fsg_nav_bar", isFullScreen ? 1 : 0);
        updateFullScreenViewAnim();
        if (this.mOnNavBarTypeChanged != null) {
            this.mOnNavBarTypeChanged.onNavBarTypeChanged();
        }
        // The guide flag is cleared before the dialog shows, so the tutorial is offered only once.
        if (isFullScreen && NavigationBarTypeSP.getInstance().isNeedShowGestureLineGuide()) {
            showDialogToGestureTutorial();
        }
    }

    public void updateFullScreenViewAnim() {
        AsyncTaskExecutorHelper.execParallel(new _$$Lambda$NavBarTypeContainerPreference$6bJyeLXyWQesLQ1Bjq0wsSlpftc(this), new _$$Lambda$NavBarTypeContainerPreference$GH2dJW4oJTROsOX5X27N72tGpso(this), null);
    }

    public Boolean _lambda$updateFullScreenViewAnim$0$NavBarTypeContainerPreference(Void v) {
        return com.miui.home.recents.util.Utilities.isForceFSGNavBar(getContext());
    }

    public void _lambda$updateFullScreenViewAnim$1$NavBarTypeContainerPreference(Boolean isFullScreen) {
        // The views are null until onBindViewHolder has run, and this method is public, so the
        // selection is skipped in that case. Only mFullScreenView is checked because both views
        // are assigned together.
        if (this.mFullScreenView != null) {
            this.mFullScreenView.setSelected(isFullScreen);
            this.mNavButtonView.setSelected(!isFullScreen);
        }
    }

    private void showDialogToGestureTutorial() {
        NavigationBarTypeSP.getInstance().setNeedShowGestureLineGuide(false);
        this.mGestureLearnAlertDialog = new GestureLearnAlertDialog(getContext(), new _$$Lambda$NavBarTypeContainerPreference$jJnuarjaIvNM0WMOTqsOMPSJ5Pc(this));
        this.mGestureLearnAlertDialog.show();
    }

    public void _lambda$showDialogToGestureTutorial$4$NavBarTypeContainerPreference(GestureLearnAlertDialog.DismissStatus status) {
        // Drops the reference first so dismissGestureLearnAlertDialog does not act on a closed
        // dialog. Only a LEARN choice launches the home-gesture tutorial.
        this.mGestureLearnAlertDialog = null;
        if (status == GestureLearnAlertDialog.DismissStatus.LEARN) {
            NavigationBarTypePreferenceFragment.startGestureTutorial(getContext(), "home");
        }
    }

    private void showDialogToSetMiuiHomeAsDefault() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.set_default_home_for_gesture)
                .setPositiveButton(android.R.string.ok, new _$$Lambda$NavBarTypeContainerPreference$xRC8XKr4JwAzzOwGzEOecvusUBk(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void _lambda$showDialogToSetMiuiHomeAsDefault$2$NavBarTypeContainerPreference(DialogInterface dialogInterface, int which) {
        try {
            // NEW_TASK lets the start succeed from a non-Activity context; if no home settings
            // screen exists, the failure is only logged.
            getContext().startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "showDialogToSetMiuiHomeAsDefault", e);
        }
    }

    public void dismissGestureLearnAlertDialog() {
        if (this.mGestureLearnAlertDialog != null && this.mGestureLearnAlertDialog.isShowing()) {
            this.mGestureLearnAlertDialog.dismiss();
        }
    }
}

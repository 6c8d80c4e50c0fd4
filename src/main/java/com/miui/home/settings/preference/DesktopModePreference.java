/*
 * Lets the user choose between three home screen modes, coded as 0 for desktop, 1 for drawer and 2
 * for jeejen, each shown as a VisualCheckBox with a Lottie preview. setInitValue records the
 * starting mode, and onBindViewHolder finds the views, sizes them and applies the mode on the
 * first bind. onCheckedChanged tracks the tentative choice, notifies the temporary-change listener
 * and plays the matching animation. Nothing is persisted until setDesktopMode is called, which
 * compares the final choice with the starting one and then writes the drawer setting or starts
 * jeejen mode.
 */
package com.miui.home.settings.preference;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.MiuiConfiguration;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.settings.FixedAspectRatioLottieAnimView;
import com.miui.launcher.utils.LauncherUtils;

import java.util.List;

import miuix.os.Build;
import miuix.visual.check.VisualCheckBox;
import miuix.visual.check.VisualCheckGroup;

public class DesktopModePreference extends Preference implements VisualCheckGroup.OnCheckedChangeListener {
    /**
     * This is static, so it is shared by all instances; it is recomputed on every bind and read by
     * the width calculation to choose between two and three columns.
     */
    private static boolean mSupportJeejen = false;
    private FixedAspectRatioLottieAnimView mClassicModeView;
    private FixedAspectRatioLottieAnimView mDrawerModeView;
    private FixedAspectRatioLottieAnimView mJeejenModeView;
    private String mDrawerAnimationName;
    private String mJeejenAnimationName;
    private VisualCheckBox mDesktop;
    private VisualCheckBox mDrawer;
    private VisualCheckBox mJeejen;
    private int mMode;
    /**
     * mStartIsDrawer holds the mode given to setInitValue and mEndIsDrawer holds the latest
     * choice; setDesktopMode writes the drawer setting only when they differ.
     */
    private boolean mEndIsDrawer;
    private boolean mStartIsDrawer;
    private VisualCheckGroup mVisualCheckGroup;
    /**
     * Guards the one-time animation setup and check-state application, so a rebind does not reset
     * the user's tentative selection.
     */
    private boolean isFirstBind = true;
    private OnDesktopModeTemporaryChangeListener mOnDesktopModeTemporaryChangeListener;

    public DesktopModePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.select_desktop_mode_view);
    }

    /**
     * Fold devices use a fixed item width from resources; other devices split the padded width
     * evenly. For example, a width of 1080 with 40 padding on each side gives 1000 / 3 = 333 with
     * jeejen, or 500 without it.
     */
    private int calModeVisualWidth(View view) {
        int realWidth = view.getWidth();
        int startMargin = view.getPaddingStart();
        int endMargin = view.getPaddingEnd();
        if (DeviceConfig.isFoldDevice()) {
            return view.getResources().getDimensionPixelSize(R.dimen.desktop_mode_item_width);
        } else {
            return (realWidth - startMargin - endMargin) / (mSupportJeejen ? 3 : 2);
        }
    }

    /**
     * The drawer asset is chosen by screen type: on fold large screens by orientation, and
     * elsewhere by whether jeejen is supported. The jeejen view gets an animation only outside
     * fold large screens and not on the IS_MMETMA_LAUNCHER build.
     */
    private void initAnimation() {
        if (!Application.getInstance().isInFoldLargeScreen()) {
            mDrawerAnimationName = (mSupportJeejen ? "drawer_mode_support_jeejen_animation.json" : "drawer_mode_animation.json");
            mJeejenAnimationName = "jeejen_mode_animation.json";
            if (!Build.IS_MMETMA_LAUNCHER) {
                mJeejenModeView.setAnimation(mJeejenAnimationName);
            }
        } else {
            if (DeviceConfig.isScreenOrientationLandscape()) {
                mDrawerAnimationName = "drawer_mode_animation_fold_land.json";
            } else {
                mDrawerAnimationName = "drawer_mode_animation_fold_large.json";
            }
        }
        mDrawerModeView.setAnimation(mDrawerAnimationName);
    }

    /**
     * Both animated previews are stopped and rewound first so only the selected one plays; mode 0
     * has no animation and leaves both at frame zero.
     */
    private void setAnimation(int mode) {
        mDrawerModeView.cancelAnimation();
        mDrawerModeView.setProgress(0);
        if (!Build.IS_MMETMA_LAUNCHER) {
            mJeejenModeView.cancelAnimation();
            mJeejenModeView.setProgress(0);
        }
        switch (mode) {
            case 1:
                mDrawerModeView.setAnimation(mDrawerAnimationName);
                mDrawerModeView.playAnimation();
                break;
            case 2:
                if (!Build.IS_MMETMA_LAUNCHER) {
                    mJeejenModeView.setAnimation(mJeejenAnimationName);
                    mJeejenModeView.playAnimation();
                }
                break;
        }
    }

    /**
     * Exactly one box is checked for modes 0 to 2; any other value plays no animation and leaves
     * the boxes untouched.
     */
    private void setChecked(int mode) {
        setAnimation(mode);
        switch (mode) {
            case 0:
                mDesktop.setChecked(true);
                mDrawer.setChecked(false);
                mJeejen.setChecked(false);
                break;
            case 1:
                mDesktop.setChecked(false);
                mDrawer.setChecked(true);
                mJeejen.setChecked(false);
                break;
            case 2:
                mDesktop.setChecked(false);
                mDrawer.setChecked(false);
                mJeejen.setChecked(true);
                break;
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This is evaluated before any width is computed or the jeejen box is removed, since both
        // depend on it.
        mSupportJeejen = !DeviceConfig.isNeedRemoveEasyMode(getContext());
        mVisualCheckGroup = (VisualCheckGroup) holder.itemView;
        mDesktop = (VisualCheckBox) holder.findViewById(R.id.desktop);
        mDrawer = (VisualCheckBox) holder.findViewById(R.id.drawer);
        mJeejen = (VisualCheckBox) holder.findViewById(R.id.jeejen);
        mVisualCheckGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = calModeVisualWidth(view);
                // Returning early when the width already matches stops setLayoutParams, which
                // requests a new layout, from looping back into this callback.
                if (mDesktop.getLayoutParams().width == width) return;
                ViewGroup.LayoutParams layoutParams = mDesktop.getLayoutParams();
                layoutParams.width = width;
                mDesktop.setLayoutParams(layoutParams);
                layoutParams = mDrawer.getLayoutParams();
                layoutParams.width = width;
                mDrawer.setLayoutParams(layoutParams);
                if (mSupportJeejen) {
                    layoutParams = mJeejen.getLayoutParams();
                    layoutParams.width = width;
                    mJeejen.setLayoutParams(layoutParams);
                }
            }
        });
        mClassicModeView = (FixedAspectRatioLottieAnimView) holder.findViewById(R.id.classic_mode_view);
        mDrawerModeView = (FixedAspectRatioLottieAnimView) holder.findViewById(R.id.drawer_mode_view);
        mJeejenModeView = (FixedAspectRatioLottieAnimView) holder.findViewById(R.id.jeejen_mode_view);
        // Without jeejen, the classic preview becomes a static image and the jeejen box leaves the
        // group; the mJeejen reference stays set, so setChecked can still touch it.
        if (!mSupportJeejen) {
            mClassicModeView.setImageResource(R.drawable.desktop_mode_normal);
            ((VisualCheckGroup) holder.itemView).removeView(mJeejen);
        }
        if (isFirstBind) {
            initAnimation();
            setChecked(mMode);
            isFirstBind = false;
        }
        mVisualCheckGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(VisualCheckGroup group, int checkedId) {
        // mEndIsDrawer is true only for the drawer box; an id that matches no box leaves mMode
        // unchanged but still notifies the listener and replays the animation.
        mEndIsDrawer = (checkedId == mDrawer.getId());
        if (checkedId == mDesktop.getId()) {
            mMode = 0;
        } else if (checkedId == mDrawer.getId()) {
            mMode = 1;
        } else if (checkedId == mJeejen.getId()) {
            mMode = 2;
        }
        if (mOnDesktopModeTemporaryChangeListener != null) {
            mOnDesktopModeTemporaryChangeListener.OnDesktopModeTemporaryChange(mMode);
        }
        setAnimation(mMode);
    }

    /**
     * 将mEndIsDrawer的值与初始桌面模式进行对比
     * 如果值不同，则更新默认桌面和设置文件对应字段，反之，则不更新
     */
    public void setDesktopMode() {
        // Example: start in drawer mode (1) and choose desktop. mEndIsDrawer is false, which
        // differs from true, and the mode is not 2, so drawer mode is turned off and the change is
        // recorded. Choosing jeejen skips this block.
        if (mEndIsDrawer != mStartIsDrawer && mMode != 2) {
            LauncherModeController.setDrawerModeEnable(getContext(), mEndIsDrawer);
            BranchInterface.getCommercialPref().setHasChangedDrawerMode(true);
        }

        if (mMode == 2) {
            // When jeejen is chosen starting from drawer mode, onCheckedChanged set mEndIsDrawer
            // to false; it is forced back to true so drawer mode stays on underneath. Starting
            // from desktop, it stays false.
            if (mStartIsDrawer) {
                mEndIsDrawer = true;
                LauncherModeController.setDrawerModeEnable(getContext(), mEndIsDrawer);
            }

            Log.d("DesktopModePreference", "start sending jeejen broadcast...");
            List<ResolveInfo> resolveInfoList = LauncherModeController.getJeejenReceiverInfo();
            Intent intent = LauncherModeController.getJeejenBroadcastIntent();
            // The broadcast is sent only when the first receiver resolved belongs to the expected
            // settings package; otherwise elderly_mode is switched on directly and the current
            // font scale mode is saved as previous_font.
            if (!resolveInfoList.isEmpty() && resolveInfoList.get(0).activityInfo.packageName.equals("com.xiaomi.misettings")) {
                getContext().sendBroadcastAsUser(intent, LauncherUtils.getCurrentUserHandle());
                LauncherModeController.setJeejenBroadcastSend(true);
                Log.d("DesktopModePreference", "jeejen broadcast is send to:" + resolveInfoList.get(0).activityInfo.packageName);
            } else {
                Settings.System.putInt(getContext().getContentResolver(), "elderly_mode", 1);
                Settings.System.putInt(getContext().getContentResolver(), "previous_font", MiuiConfiguration.getScaleMode());
            }

        }

        // This runs for every mode, so the stored drawer flag matches mEndIsDrawer after each
        // commit.
        PreferenceUtils.getInstance().setDrawerModeEnable(mEndIsDrawer);
    }

    /**
     * 界面初始化时记录默认桌面，传入参数为手机默认桌面
     */
    public void setInitValue(int mode) {
        mStartIsDrawer = mEndIsDrawer = mode == 1;
        mMode = mode;
        // Before the first bind the views are still null; in that case onBindViewHolder applies
        // the stored mMode during its first-bind step.
        if (mDesktop != null && mDrawer != null && mJeejen != null) {
            setChecked(mMode);
        }
    }

    public void setOnDesktopModeTemporaryChangeListener(OnDesktopModeTemporaryChangeListener onDesktopModeTemporaryChangeListener) {
        mOnDesktopModeTemporaryChangeListener = onDesktopModeTemporaryChangeListener;
    }
}

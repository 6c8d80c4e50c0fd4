/*
 * A settings preference that lets the user choose a vertical or horizontal layout for the recents
 * task stack, shown as two visual check boxes with animation previews. onBindViewHolder looks up
 * the check group and its children, registers this class as the selection listener, loads the
 * stored style in the background to tick the matching box, and on fold devices picks preview
 * animations for the current screen mode. A selection writes 1 for horizontal or 0 for vertical.
 * The view fields stay null until the first bind, so initAnimView and resetCheckGroupPadding do
 * nothing before then.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.launcher.util.DimenUtils1X;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.FixedAspectRatioLottieAnimView;

import miuix.visual.check.VisualCheckBox;
import miuix.visual.check.VisualCheckGroup;

public class TaskStackViewLayoutStyleContainerPreference extends Preference implements VisualCheckGroup.OnCheckedChangeListener {

    private static final String TAG = TaskStackViewLayoutStyleContainerPreference.class.getSimpleName();
    /**
     * All view fields below are assigned in onBindViewHolder and are null until the preference is
     * first bound.
     */
    private MonospacedChildViewVisualCheckGroup mVisualCheckGroup;
    private VisualCheckBox mVerticalCheckBox;
    private VisualCheckBox mHorizontalCheckBox;
    private FixedAspectRatioLottieAnimView mVerticalAnimView;
    private FixedAspectRatioLottieAnimView mHorizontalAnimView;

    public TaskStackViewLayoutStyleContainerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout's root must be a MonospacedChildViewVisualCheckGroup, because
        // onBindViewHolder casts the item view to that type.
        setLayoutResource(R.layout.task_stack_view_layout_style_container);
    }

    public void initAnimView() {
        // Only fold devices get their preview resources swapped here; other devices keep whatever
        // the layout declares.
        if (mVerticalAnimView != null && mHorizontalAnimView != null && DeviceConfig.isFoldDevice()) {
            initAnimViewForFoldDevice();
        }
    }

    /**
     * Unlike initAnimView, this uses both animation views directly, so it must only run after
     * onBindViewHolder has found them.
     */
    public void initAnimViewForFoldDevice() {
        // Both previews get the same aspect ratio from one float resource in each branch, so they
        // stay the same size.
        if (Application.getInstance().isInFoldLargeScreenMode()) {
            mVerticalAnimView.setImageResource(R.drawable.vertical_fold_recents_window_animation);
            mHorizontalAnimView.setImageResource(R.drawable.horizontal_fold_recents_window_animation);
            float aspectRatio = getContext().getResources().getFloat(R.dimen.fold_recents_window_animation_aspect_ratio);
            mVerticalAnimView.setAspectRatio(aspectRatio);
            mHorizontalAnimView.setAspectRatio(aspectRatio);
        } else {
            mVerticalAnimView.setImageResource(R.drawable.vertical_recents_window_animation);
            mHorizontalAnimView.setImageResource(R.drawable.horizontal_recents_window_animation);
            float aspectRatio = getContext().getResources().getFloat(R.dimen.recents_window_animation_aspect_ratio);
            mVerticalAnimView.setAspectRatio(aspectRatio);
            mHorizontalAnimView.setAspectRatio(aspectRatio);
        }
    }

    /**
     * The background result is true when the stored style equals 1, the value onCheckedChanged
     * writes for horizontal, and the callback receives it as isHorizontal.
     */
    public void initCheckedBox() {
        // Reads the stored style in the background, then updates the check boxes.
        AsyncTaskExecutorHelper
                .execParallel(parms -> RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(getContext()) == 1, new _$$Lambda$TaskStackViewLayoutStyleContainerPreference$1xlDvIdDAPTElHcwSZSW4165vFk(this), null);
    }

    /**
     * Runs with the background result; the two boxes are given opposite states, so a stored 1
     * checks horizontal and unchecks vertical.
     */
    public void _lambda$initCheckedBox$1$TaskStackViewLayoutStyleContainerPreference(Boolean isHorizontal) {
        if (mVisualCheckGroup != null) {
            mVerticalCheckBox.setChecked(!isHorizontal);
        }

        if (mHorizontalCheckBox != null) {
            mHorizontalCheckBox.setChecked(isHorizontal);
        }
    }

    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // The item view is the check group itself, so the check boxes and animation views are
        // looked up as its descendants.
        mVisualCheckGroup = (MonospacedChildViewVisualCheckGroup) preferenceViewHolder.itemView;
        mVisualCheckGroup.setOnCheckedChangeListener(this);
        mVerticalCheckBox = mVisualCheckGroup.findViewById(R.id.vertical_type);
        mHorizontalCheckBox = mVisualCheckGroup.findViewById(R.id.horizontal_type);
        mVerticalAnimView = mVisualCheckGroup.findViewById(R.id.vertical_type_anim_view);
        mHorizontalAnimView = mVisualCheckGroup.findViewById(R.id.horizontal_type_anim_view);
        // Both steps run on every bind, so a recycled or rebound view shows the stored style and
        // the right previews again.
        initCheckedBox();
        initAnimView();
    }

    /**
     * i is the id of the newly checked child, which is mapped to the stored style value.
     */
    public void onCheckedChanged(VisualCheckGroup visualCheckGroup, int i) {
        switch (i) {
            case R.id.horizontal_type:
                RecentsAndFSGestureUtils.setTaskStackViewLayoutStyle(getContext(), 1);
                break;
            case R.id.vertical_type:
                RecentsAndFSGestureUtils.setTaskStackViewLayoutStyle(getContext(), 0);
                break;
            default:
                // Any other id is only logged, and the stored style is left unchanged.
                Log.d(TAG, "onCheckedChanged error, i=" + i);
                break;
        }

    }

    /**
     * Only the left and right padding change, both taken from the same dimension; top and bottom
     * keep their current values.
     */
    public void resetCheckGroupPadding(boolean isLargeWidth) {
        Log.d(TAG, "reset mVisualCheckGroup padding isLargeWidth :" + isLargeWidth);
        if (mVisualCheckGroup != null) {
            int paddingLeft;
            if (isLargeWidth) {
                paddingLeft = DimenUtils1X.getDimensionPixelSize(getContext(), "settings_visual_check_group_padding_large_width");
            } else {
                paddingLeft = DimenUtils1X.getDimensionPixelSize(getContext(), "settings_visual_check_group_padding_left_or_right");
            }

            int paddingTop = mVisualCheckGroup.getPaddingTop();
            int paddingRight;
            if (isLargeWidth) {
                paddingRight = DimenUtils1X.getDimensionPixelSize(getContext(), "settings_visual_check_group_padding_large_width");
            } else {
                paddingRight = DimenUtils1X.getDimensionPixelSize(getContext(), "settings_visual_check_group_padding_left_or_right");
            }

            mVisualCheckGroup.setPadding(paddingLeft, paddingTop, paddingRight, mVisualCheckGroup.getPaddingBottom());
        }
    }

    public void setHeightWidthRatio(float heightWidthRatio) {
        Log.d(TAG, "heightWidthRatio:" + heightWidthRatio);
        // Ratios below 1.2 count as large width: 1.0 uses the large-width padding, while 1.5 uses
        // the standard left and right padding.
        resetCheckGroupPadding(heightWidthRatio < 1.2f);
    }

}

/*
 * Three-way position picker shown as a preference. Binding wires the check group and its three
 * boxes, then reads the stored position off the main thread and checks the matching box. A user
 * selection maps the box id to a number and writes it back through NavigationUtils. The mapping is
 * 0 for center, 1 for left and 2 for right.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import miuix.visual.check.VisualCheckBox;
import miuix.visual.check.VisualCheckGroup;

public class NavigationPositionContainerPreference extends Preference implements VisualCheckGroup.OnCheckedChangeListener {
    private static final String TAG = NavigationPositionContainerPreference.class.getSimpleName();
    private VisualCheckBox mCenterCheckBox;
    private VisualCheckBox mLeftCheckBox;
    private VisualCheckBox mRightCheckBox;
    private VisualCheckGroup mVisualCheckGroup;

    public NavigationPositionContainerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the layout inflated for this preference; its root must be a VisualCheckGroup for
        // onBindViewHolder to work.
        setLayoutResource(2131558717);
    }

    public void initCheckedBox() {
        // Read the stored position off the main thread, then check the matching box
        AsyncTaskExecutorHelper.execParallel((Void v) -> NavigationUtils.getNavigationPosition(getContext()),
                new _$$Lambda$NavigationPositionContainerPreference$SeG6w8_R1tT4f9jtHPH__QDcsws(this), null);
    }

    /**
     * Receives the value read in the background. A value of -1 means there was no context, and the
     * boxes are left as they were. For example, a value of 1 checks left and unchecks center and
     * right.
     */
    public void _lambda$initCheckedBox$1$NavigationPositionContainerPreference(Integer position) {
        if (-1 == position.intValue()) {
            return;
        }
        // The boxes are null until the first bind, so the value can arrive before any view exists.
        if (this.mCenterCheckBox != null) {
            this.mCenterCheckBox.setChecked(position.intValue() == 0);
        }
        if (this.mLeftCheckBox != null) {
            this.mLeftCheckBox.setChecked(position.intValue() == 1);
        }
        if (this.mRightCheckBox != null) {
            this.mRightCheckBox.setChecked(position.intValue() == 2);
        }
    }

    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The cast fails unless the inflated root is a VisualCheckGroup.
        this.mVisualCheckGroup = (VisualCheckGroup) holder.itemView;
        this.mVisualCheckGroup.setOnCheckedChangeListener(this);
        this.mCenterCheckBox = this.mVisualCheckGroup.findViewById(R.id.check_box_center);
        this.mLeftCheckBox = this.mVisualCheckGroup.findViewById(R.id.check_box_left);
        this.mRightCheckBox = this.mVisualCheckGroup.findViewById(R.id.check_box_right);
        // The stored value is read again on each bind, so a recycled view shows the current
        // setting rather than the old one.
        initCheckedBox();
    }

    public void onCheckedChanged(VisualCheckGroup visualCheckGroup, int i) {
        // Starts at the center value, so the center id needs no branch of its own.
        int position = 0;
        if (i != R.id.check_box_center) {
            if (i == R.id.check_box_left) {
                position = 1;
            } else if (i != R.id.check_box_right) {
                String str = TAG;
                Log.d(str, "onCheckedChanged error, i=" + i);
            } else {
                position = 2;
            }
        }
        // Writes on every change, including when the loader above checks a box, if the group
        // reports that change.
        NavigationUtils.setNavigationPosition(getContext(), position);
    }
}

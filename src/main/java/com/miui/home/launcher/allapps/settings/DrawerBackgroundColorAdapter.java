/*
 * Lists every AllAppsColorMode as a selectable text row, one per constant in declaration order,
 * and marks the mode that DeviceConfig reports as current. A click on another row stores that
 * mode's ordinal under "all_apps_color_mode" and posts an AllAppsSettingChangeMessage "color_mode"
 * on the event bus. It then redraws only the old and new rows.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

public class DrawerBackgroundColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final AllAppsColorMode[] mModes = AllAppsColorMode.values();
    private int mSelectedPosition;

    public DrawerBackgroundColorAdapter(Context context) {
        this.mContext = context;
        // Positions equal ordinals, because mModes is values() in its declared order.
        this.mSelectedPosition = DeviceConfig.getAllAppsColorMode().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.drawer_background_color_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllAppsColorMode mode = this.mModes[position];
        TextView view = (TextView) holder.itemView;
        // Any mode other than LIGHT gets the dark label.
        view.setText(mode == AllAppsColorMode.LIGHT ? R.string.drawer_background_light : R.string.drawer_background_dark);
        view.setSelected(position == this.mSelectedPosition);
        // A new listener is made on each bind, so it always carries the row's current mode and
        // position.
        view.setOnClickListener(new DrawerBackgroundColorAdapterClickListener(this, mode, position));
    }

    @Override
    public int getItemCount() {
        return this.mModes.length;
    }

    void onModeClick(AllAppsColorMode mode, int position, View view) {
        // Tapping the selected row writes nothing and posts no message.
        if (position == this.mSelectedPosition) {
            return;
        }
        int oldPosition = this.mSelectedPosition;
        this.mSelectedPosition = position;
        PreferenceUtils.putInt(this.mContext, "all_apps_color_mode", mode.ordinal());
        AsyncTaskExecutorHelper.getEventBus().post(new AllAppsSettingChangeMessage("color_mode"));
        // Only the rows whose selection changed are rebound.
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }
}

/*
 * Feeds a RecyclerView preview of app icons with their labels. setList copies the given apps into
 * the adapter's own list. Each bound row shows the app's label and icon, and every icon is sized
 * by one shared ScaleIconSizeProvider, seeded from the stored icon scale. setIconScale changes
 * that shared scale and rebinds every row, so the preview follows the new size.
 */
package com.miui.home.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.ScaleIconSizeProvider;
import com.miui.home.launcher.common.Utilities;

import java.util.ArrayList;
import java.util.List;

public class IconCustomizePreviewAdapter extends RecyclerView.Adapter<IconCustomizePreviewAdapter.ViewHolder> {

    /**
     * setList copies the elements into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<AppInfo> mList = new ArrayList<>();
    private ScaleIconSizeProvider mIconSizeProvider;
    /**
     * When true, labels are set INVISIBLE rather than GONE, so they are hidden but rows keep their
     * layout space.
     */
    boolean mInNoWordMode;

    public IconCustomizePreviewAdapter(Context context) {
        mIconSizeProvider = new ScaleIconSizeProvider(context);
        mIconSizeProvider.setScale(PreferenceUtils.getInstance().getIconSizeScale());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AppInfo appInfo = mList.get(position);
        holder.mTextView.setText(appInfo.getLable());
        holder.mTextView.setVisibility(mInNoWordMode? View.INVISIBLE : View.VISIBLE);
        holder.mImageView.setImageDrawable(appInfo.getIconDrawable());
        // All holders share the same provider, so a single setScale call affects every icon once
        // its row is rebound.
        holder.mImageView.setIconSizeProvider(mIconSizeProvider);
        Utilities.adaptTitleStyleToWallpaper(Application.getInstance(),
                holder.mTextView, 2131887594, 2131887597);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558465, parent, false);
        // Each row's height is forced to DeviceConfig.getCellHeight(), overriding the height the
        // inflated layout declares.
        v.getLayoutParams().height = DeviceConfig.getCellHeight();
        return new ViewHolder(v);
    }

    public void setIconScale(float scale) {
        mIconSizeProvider.setScale(scale);
        // Rebinds every row so each icon picks up the new scale. With an empty list the count is 0
        // and nothing is rebound.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setList(List<AppInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Rows already bound keep their label visibility until they are rebound,
     * for example by setList or setIconScale.
     */
    public void setInNoWordMode(boolean inNoWordMode) {
        mInNoWordMode = inNoWordMode;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        VariableIcon mImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.title);
            mImageView = itemView.findViewById(R.id.icon);
        }
    }
}

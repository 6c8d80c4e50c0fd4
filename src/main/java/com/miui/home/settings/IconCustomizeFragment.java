/*
 * Builds the icon size customization page: a one-row preview of real launcher apps and a seek bar
 * for the size. Every progress change reads the scale back from the seek bar, shows it in the
 * preview, stores it in preferences and resets the shared icon size cache so launcher icons pick
 * up the new size.
 */
package com.miui.home.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.LauncherIconSizeProvider;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;

import java.util.ArrayList;
import java.util.List;

public class IconCustomizeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private IconCustomizePreviewAdapter mPreviewAdapter;
    private IconSizeSeekBar mIconSizeSeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.icon_customize_fragment, container, false);
        RecyclerView preview = view.findViewById(R.id.icon_preview);
        // The grid has as many columns as the workspace has cells per row, so the preview matches
        // the home screen's spacing.
        preview.setLayoutManager(new GridLayoutManager(getContext(), DeviceConfig.getCellCountX()));
        mPreviewAdapter = new IconCustomizePreviewAdapter(getContext());
        mPreviewAdapter.setInNoWordMode(Utilities.isNoWordModel());
        List<AppInfo> apps = new ArrayList<>();
        Launcher launcher = Application.getLauncher();
        // With no running launcher the preview stays empty rather than failing.
        if (launcher != null) {
            for (AppInfo app : launcher.getAllAppsStore().getApps()) {
                // The size is checked before adding, so exactly cellCountX apps are taken; for
                // example, with 4 columns and 30 apps only the first 4 are shown.
                if (apps.size() == DeviceConfig.getCellCountX()) {
                    break;
                }
                apps.add(app);
            }
        }
        mPreviewAdapter.setList(apps);
        preview.setAdapter(mPreviewAdapter);
        mIconSizeSeekBar = view.findViewById(R.id.icon_size_seek_bar);
        mIconSizeSeekBar.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The scale comes from the seek bar's own conversion, not from the raw progress value.
        // fromUser is not checked, so programmatic progress changes are stored too.
        float scale = mIconSizeSeekBar.getCurrentSetIconSizeValue();
        mPreviewAdapter.setIconScale(scale);
        PreferenceUtils.getInstance().setIconSizeScale(scale);
        // The cache is reset after the scale is stored so the next size lookups read the new
        // value.
        LauncherIconSizeProvider.getInstance().enableAndResetCache();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Opens the icon customization page. The base context is swapped for the one StorageContextGetter
 * returns. The title is picked by device type, and entry to the page is recorded for analytics
 * along with the intent's "miref" extra. Finally an IconCustomizeFragment with an empty argument
 * bundle fills the content view.
 */
package com.miui.home.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.PreferenceContainerActivity;
import com.miui.home.launcher.common.StorageContextGetter;

import miuix.os.Build;

public class IconCustomizeActivity extends PreferenceContainerActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The swap must happen here, before super attaches the context, so that every later
        // resource and storage lookup goes through the returned context.
        super.attachBaseContext(StorageContextGetter.getContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // Either the build flag or a fold device picks the first title; all other devices get the
        // second.
        if (Build.IS_MMETMA_LAUNCHER || DeviceConfig.isFoldDevice()) {
            setTitle(2131821154);
        } else {
            setTitle(2131821151);
        }
        actionBarChanged();
        // "other" is reported only when there is no intent. An intent that has no "miref" extra
        // passes null, since getStringExtra returns null for a missing key.
        if (intent != null) {
            AnalyticalDataCollector.trackEnterIconCustomizePage(intent.getStringExtra("miref"));
        } else {
            AnalyticalDataCollector.trackEnterIconCustomizePage("other");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        IconCustomizeFragment fragment = new IconCustomizeFragment();
        fragment.setArguments(bundle);
        transaction.replace(android.R.id.content, fragment);
        // Unlike a plain commit, commitAllowingStateLoss does not throw if the state has already
        // been saved. The cost is that the transaction can be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        actionBarChanged();
    }

    public void actionBarChanged() {
        setActionBarStyle(getAppCompatActionBar(), true);
    }

}

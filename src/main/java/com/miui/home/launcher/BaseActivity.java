/*
 * Base for launcher activities that must hand out their overview panel and their root view.
 */
package com.miui.home.launcher;

import android.app.Activity;
import android.view.View;

public abstract class BaseActivity extends Activity {
    public abstract <T extends View> T getOverviewPanel();

    public abstract View getRootView();
}

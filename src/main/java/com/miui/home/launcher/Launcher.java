package com.miui.home.launcher;

import android.app.Activity;
import android.os.Bundle;
import com.miui.home.R;

public class Launcher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getLauncherApplication().setLauncher(this);
        setContentView(R.layout.launcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Application.getLauncher() == this) {
            Application.getLauncherApplication().setLauncher(null);
        }
    }
}

/*
 * Hosts the recents panel in its own activity. onCreate inflates the container and view, registers
 * with RecentsActivityTracker and sets window flags. onResume reloads the stack and enables the
 * overview state, and onStop calls the container's exit, pairing each visit. The tracker is also
 * told about new intents and destruction.
 */
package com.miui.home.recents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.miui.home.R;
import com.miui.home.launcher.BaseActivity;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.RecentsView;
import com.miui.launcher.utils.MiuiWindowManagerUtils;

public class RecentsActivity extends BaseActivity {
    RecentsContainer recentsContainer;
    RecentsView recentsView;

    private void setSystemUiVisibility() {
        // Must run after initViews, since recentsContainer is null until then.
        this.recentsContainer.setSystemUiVisibility(256|512|1024);
    }

    @Override
    public <T extends View> T getOverviewPanel() {
        // Unchecked cast: the caller's T must be a type that RecentsView can be cast to, or a
        // ClassCastException follows at the call site.
        return (T) this.recentsView;
    }

    @Override
    public View getRootView() {
        return this.recentsContainer;
    }

    protected void initViews() {
        setContentView((int) R.layout.recents_panel_view);
        this.recentsContainer = (RecentsContainer) findViewById(R.id.recents_container);
        this.recentsContainer.setVisibility(View.VISIBLE);
        this.recentsView = (RecentsView) findViewById(R.id.recents_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are inflated first because setSystemUiVisibility and onResume use the fields this
        // step assigns.
        initViews();
        RecentsActivityTracker.onRecentsActivityCreate(this);
        setSystemUiVisibility();
        Window window = getWindow();
        window.addFlags(256);
        window.addFlags(Integer.MIN_VALUE);
        MiuiWindowManagerUtils.setExtraFlag(window, 1, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecentsActivityTracker.onRecentsActivityDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RecentsActivityTracker.onRecentsActivityNewIntent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.recentsView.reloadStackView();
        // The stack is reloaded on every resume, then the overview flag is set, as OverviewState
        // does; onStop runs the matching exit.
        this.recentsContainer.setOverviewStateEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.recentsContainer.onExitState();
    }
}

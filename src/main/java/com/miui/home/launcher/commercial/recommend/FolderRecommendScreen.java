/*
 * Row under a folder that shows recommended apps from the bound folder's RecommendController, plus
 * a user switch and an x-out control. bind rebuilds the app row each time: first a loading label
 * when the controller is loading, then one evenly weighted TextView per recommended shortcut, and
 * each click goes back to the controller. Switch and x-out clicks are forwarded to the controller.
 * showOrHideRecommendScreen toggles the app row and the x-out.
 */
package com.miui.home.launcher.commercial.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.CommercialRemoteShortcutInfo;
import com.miui.home.launcher.DragSource;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;

public class FolderRecommendScreen extends LinearLayout implements RecommendScreen {
    private FolderInfo mInfo;
    private CheckBox mSwitch;
    private LinearLayout mApps;
    private View mXOut;

    public FolderRecommendScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mSwitch = findViewById(R.id.recommend_switch);
        this.mApps = findViewById(R.id.recommend_apps);
        this.mXOut = findViewById(R.id.recommend_x_out);
        // The controller is looked up at click time from the folder bound most recently, not the
        // one bound when the view was inflated.
        this.mXOut.setOnClickListener(v -> this.mInfo.getRecommendController().onXOutClick());
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new state the user chose.
        this.mSwitch.setOnClickListener(v -> {
            RecommendController controller = this.mInfo == null ? null : this.mInfo.getRecommendController();
            if (controller != null) {
                controller.onSwitchChangedByUser(this.mSwitch.isChecked());
            }
        });
    }

    @Override
    public void bind(FolderInfo bindItem) {
        this.mInfo = bindItem;
        RecommendController controller = bindItem == null ? null : bindItem.getRecommendController();
        // The switch is hidden when there is no folder or controller, or when the controller says
        // the switch cannot show.
        this.mSwitch.setVisibility(controller != null && controller.canRecommendSwitchShow() ? View.VISIBLE : View.GONE);
        // Old entries are removed before the early return, so binding a null folder or controller
        // leaves the row empty.
        this.mApps.removeAllViews();
        if (controller == null) {
            return;
        }
        this.mSwitch.setChecked(controller.isRecommendSwitchOn());
        // The loading label is added in front of any current contents, so both can appear at once.
        if (controller.isLoading()) {
            TextView loading = new TextView(getContext());
            loading.setText(R.string.recommend_loading);
            this.mApps.addView(loading);
        }
        for (CommercialRemoteShortcutInfo info : controller.getContents()) {
            TextView app = new TextView(getContext());
            app.setOnClickListener(v -> controller.onRecommendAppClick(info));
            app.setText(info.getTitle());
            app.setCompoundDrawablesWithIntrinsicBounds(null, info.getIconDrawable(), null, null);
            // Zero width with weight 1 splits the row evenly, so 4 apps each get a quarter of the
            // width.
            this.mApps.addView(app, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public DragSource getDragSource() {
        // Returns null, so nothing can be dragged out of this screen.
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onAppStartDownload(String str) {
    }

    @Override
    public void onFolderAlphaChange(float f) {
        setAlpha(f);
    }

    @Override
    public void onScreenOrientationChanged() {
        requestLayout();
    }

    @Override
    public void showOrHideRecommendScreen(boolean z) {
        this.mApps.setVisibility(z ? View.VISIBLE : View.GONE);
        // The x-out shows only while the app row is shown and the cloud settings enable it.
        this.mXOut.setVisibility(z && CloudSettingsController.getInstance().getCloudSettingsInfo().isShowXOut() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void snapToAppView(String str) {
    }
}

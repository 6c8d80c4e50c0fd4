/*
 * Contract for a folder recommend screen: bind to a folder, expose its view and drag source, and
 * react to downloads, alpha, orientation and show or hide calls.
 */
package com.miui.home.launcher.commercial.recommend;

import android.view.View;

import com.miui.home.launcher.DragSource;
import com.miui.home.launcher.FolderInfo;

public interface RecommendScreen {
    void bind(FolderInfo bindItem);

    DragSource getDragSource();

    View getView();

    void onAppStartDownload(String str);

    void onFolderAlphaChange(float f);

    void onScreenOrientationChanged();

    void showOrHideRecommendScreen(boolean z);

    void snapToAppView(String str);
}

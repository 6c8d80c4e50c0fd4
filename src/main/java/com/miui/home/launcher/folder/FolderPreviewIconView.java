/*
 * Displays one folder preview icon, holds the item it shows, and routes clicks through a
 * PreviewIconClickDelegate.
 */
package com.miui.home.launcher.folder;

import android.content.Context;
import android.widget.ImageView;

import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public class FolderPreviewIconView extends ImageView implements LaunchAppAndBackHomeAnimTarget {
    public ShortcutInfo mBuddyInfo;
    private final PreviewIconClickDelegate mClickDelegate = new PreviewIconClickDelegate();

    public FolderPreviewIconView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Passing null removes the click listener. Otherwise the delegate's li is updated and a
     * listener built from the delegate is installed.
     */
    public void setViewClickListener(ListenerInfo li) {
        this.mClickDelegate.li = li;
        setOnClickListener(li == null ? null : new PreviewIconClickDelegateOnClickListenerProvider(this.mClickDelegate).invoke());
    }

    public ShortcutInfo getMBuddyInfo() {
        return this.mBuddyInfo;
    }
}

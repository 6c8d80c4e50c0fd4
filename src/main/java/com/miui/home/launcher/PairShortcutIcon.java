/*
 * Shortcut icon that also shows a second, paired app icon. onFinishInflate looks up the pair
 * views. updateInfo then binds the view back to its info, sets the pair title, and shows or hides
 * the pair icon depending on whether a pair app exists. Finally it starts loading both icons
 * asynchronously from the icon cache.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.R;

public class PairShortcutIcon extends ShortcutIcon {
    private View mPairIconContainer;
    private ImageView mPairIcon;

    public PairShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mPairIconContainer = findViewById(R.id.pair_icon_container);
        this.mPairIcon = findViewById(R.id.pair_icon);
    }

    @Override
    public void updateInfo(Launcher launcher, ShortcutInfo info) {
        super.updateInfo(launcher, info);
        // The tag must be a PairShortcutInfo; any other ShortcutInfo makes this cast throw
        // ClassCastException.
        PairShortcutInfo pairInfo = (PairShortcutInfo) info;
        pairInfo.setBuddyIconView(this, (ViewGroup) getParent());
        setTitle(pairInfo.getPairName(launcher));
        // GONE rather than INVISIBLE, so a shortcut without a pair app takes no room for the
        // second icon.
        this.mPairIcon.setVisibility(pairInfo.hasPairApp() ? VISIBLE : GONE);
        pairInfo.getPairIconAsync(launcher, Application.getLauncherApplication().getIconCache(), getIconImageView(), this.mPairIcon);
    }

    public View getPairIconContainer() {
        return this.mPairIconContainer;
    }
}

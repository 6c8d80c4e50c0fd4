/*
 * Represents a home-screen shortcut that launches two apps together as a pair, or only one app
 * when the second info is null. The constructor sets both wrapped infos to 1x1 cells with icon
 * type -1. It then takes the first app's intent, and when Utilities.ATLEAST_T holds, PairUtils
 * adds the second app's package and user to it. After setBuddyIconView attaches a
 * PairShortcutIcon, getPairBitmap can render it. getPairIconAsync loads both app icons, caches
 * them in the drawable fields and pushes each into its image view.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.recents.util.PairUtils;

public class PairShortcutInfo extends ShortcutInfo {
    // data info
    private final ShortcutInfo mShortcutInfo1;
    private final ShortcutInfo mShortcutInfo2;

    // view info
    private PairShortcutIcon mGroupShortcutIcon;
    protected Drawable mIconDrawable1;
    protected Drawable mIconDrawable2;

    public PairShortcutInfo(ShortcutInfo shortcutInfo1, ShortcutInfo shortcutInfo2) {
        mShortcutInfo1 = shortcutInfo1;
        mShortcutInfo2 = shortcutInfo2;
        resetInfo();
        // The pair starts from the first app's intent; fillIntentIfNeed may then replace it with
        // the pair intent.
        mIntent = mShortcutInfo1.mIntent;
        fillIntentIfNeed();
        setHideApplicationMessage(true);
    }

    private void fillIntentIfNeed() {
        if (Utilities.ATLEAST_T && mShortcutInfo2 != null) {
            mIntent = PairUtils.initAppPairIntent(mIntent,
                    mShortcutInfo2.getPackageName(), mShortcutInfo2.getUserId());
        }
    }

    private void resetInfo() {
        mShortcutInfo1.spanX = 1;
        mShortcutInfo1.spanY = 1;
        mShortcutInfo1.mIconType = -1;
        if (mShortcutInfo2 != null) {
            mShortcutInfo2.spanX = 1;
            mShortcutInfo2.spanY = 1;
            mShortcutInfo2.mIconType = -1;
        }
    }

    @Override
    public boolean canAcceptByHotSeats() {
        // Beyond the base checks, refuses hotseat placement while the pair sits in container -103.
        return super.canAcceptByHotSeats() && container != -103L;
    }

    @Override
    public String getExtraPairPackageName() {
        // Throws NullPointerException for a single-app entry, so callers must check hasPairApp
        // first.
        return mShortcutInfo2.getPackageName();
    }

    public Drawable getIconDrawable1() {
        return mIconDrawable1;
    }

    public Drawable getIconDrawable2() {
        return mIconDrawable2;
    }


    public Bitmap getPairBitmap() {
        // Returns null until setBuddyIconView has attached a PairShortcutIcon.
        if (mGroupShortcutIcon == null) {
            return null;
        }
        // A pair combines the icon image with the pair container; a single app only snapshots the
        // icon view at scale 1.
        if (hasPairApp()) {
            return PairUtils.createPairBitmap(mGroupShortcutIcon.getIconImageView(),
                    mGroupShortcutIcon.getPairIconContainer());
        } else {
            return DragController.createViewBitmap(mGroupShortcutIcon.getIconImageView(), 1f);
        }
    }

    public void getPairIconAsync(Launcher launcher, IconCache iconCache,
            ImageView imageView1, ImageView imageView2) {
        // Does nothing for a single-app entry, so those image views keep whatever they already
        // show.
        if (mShortcutInfo1 == null || mShortcutInfo2 == null) {
            return;
        }
        // Each load receives the currently cached drawable; its callback replaces the cache and
        // updates the matching view.
        mShortcutInfo1.getIconAsync(launcher, iconCache, getIconDrawable1(),
                (drawable) -> {
                    mIconDrawable1 = drawable;
                    applyPairIcon(imageView1, drawable);
                });
        mShortcutInfo2.getIconAsync(launcher, iconCache, getIconDrawable2(),
                (drawable) -> {
                    mIconDrawable2 = drawable;
                    applyPairIcon(imageView2, drawable);
                });
    }

    public String getPairName(Context context) {
        // With two apps, both titles fill the two arguments of split_title; otherwise only the
        // first title is returned.
        if (hasPairApp()) {
            return Application.getInstance().getResources().getString(R.string.split_title,
                    mShortcutInfo1.getTitleStr(context),
                    mShortcutInfo2.getTitleStr(context));
        } else {
            return mShortcutInfo1.getTitleStr(context);
        }
    }

    public ShortcutInfo getShortcutInfo1() {
        return mShortcutInfo1;
    }

    public ShortcutInfo getShortcutInfo2() {
        return mShortcutInfo2;
    }

    /**
     * A null second info is the only thing that marks a single-app entry.
     */
    public boolean hasPairApp() {
        return mShortcutInfo2 != null;
    }

    @Override
    public boolean isPairIcon() {
        return hasPairApp();
    }

    @Override
    public void setBuddyIconView(ShortcutIcon view, ViewGroup parent) {
        super.setBuddyIconView(view, parent);
        // Only a PairShortcutIcon is kept, so for other views getPairBitmap keeps returning null.
        if (view instanceof PairShortcutIcon) {
            mGroupShortcutIcon = (PairShortcutIcon) view;
        }
    }

    void applyPairIcon(ImageView imageView, Drawable drawable) {
        // Null image views are allowed, so icons can be loaded and cached without a bound view.
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}

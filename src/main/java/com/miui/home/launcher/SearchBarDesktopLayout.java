/*
 * Keeps the home-screen search bar's desktop row in step with one system setting. On attach it
 * registers a content observer for that setting's URI and refreshes the left icon once. Each later
 * change is handed back to the view's message queue, where the left icon is restyled and the
 * parent search bar is asked to update. Detaching unregisters the observer. The whole row acts as
 * one button that opens search through its parent.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.R;

public class SearchBarDesktopLayout extends FrameLayout implements View.OnClickListener {
    private SearchBarLeftIconLayout mLeftIconLayout;
    private UpdateStyleObserver mUpdateStyleObserver;

    /**
     * Inner (non-static) class, so it reaches the layout's fields and its parent; it is created
     * anew on every attach.
     */
    public class UpdateStyleObserver extends ContentObserver {
        public UpdateStyleObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // onChange may arrive off the view's queue, so the work is posted to this view rather
            // than run here.
            post(new SearchBarDesktopLayoutUpdateStyleObserverChangeRunnable(this));
        }

        /**
         * Precondition: the parent is a SearchBar, or the cast throws ClassCastException;
         * mLeftIconLayout must already be set by onFinishInflate.
         */
        public void handleChange() {
            mLeftIconLayout.refreshStyle();
            ((SearchBar) getParent()).doTryUpdate();
        }
    }

    public SearchBarDesktopLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child with this id must exist in the inflated layout, since later calls use
        // mLeftIconLayout without a null check.
        this.mLeftIconLayout = (SearchBarLeftIconLayout) findViewById(R.id.search_bar_left_icon_layout);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A main-looper handler makes the resolver deliver onChange on the main thread.
        this.mUpdateStyleObserver = new UpdateStyleObserver(new Handler(Looper.getMainLooper()));
        // notifyForDescendants is false, so only a change to this exact setting URI is reported.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("key_home_screen_search_bar_engine_chain_resource"), false, this.mUpdateStyleObserver);
        // Changes made while detached were not observed, so the style is refreshed once on every
        // attach.
        this.mLeftIconLayout.refreshStyle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the observer made in the last onAttachedToWindow; the two calls must stay
        // paired.
        getContext().getContentResolver().unregisterContentObserver(this.mUpdateStyleObserver);
    }

    @Override
    public void onClick(View view) {
        ((SearchBar) getParent()).openSearch(null);
    }
}

/*
 * Frame layout for recents decorations that listens to the RecentsSoscController state helper
 * while attached and resizes itself when the recents visible bounds change. On inflation it finds
 * the relay icon view and hides it entirely when relay is unsupported. Otherwise it keeps the icon
 * invisible and posts a hide-recents event when an icon click succeeds. A bound change calls
 * updateRecentsDecorationsLayout, which sizes the view from the bound and the predicted state.
 */
package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.RecentsSoscController;
import com.miui.home.recents.RecentsSoscStateHelper.RecentSoscListener;
import com.miui.home.recents.messages.HideRecentsEvent;
import com.miui.home.recents.relay.RelayIconInRecents;

public class RecentsDecorations extends FrameLayout implements RecentSoscListener {

    private RelayIconInRecents mRecentsRelayContainer;

    public RecentsDecorations(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns TOP for a predicted minimized position of 3 and BOTTOM for 1. Any other position, or
     * no prediction, falls through to RIGHT when landscapeMode is true and LEFT otherwise.
     */
    private int getRecentsDecorationsGravity(boolean landscapeMode) {
        // A predicted minimized window decides the vertical gravity by its position
        if (RecentsSoscController.getInstance().getRecentStateHelp().isPredictMinimized()) {
            if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictMinimizedPosition()
                    == 3) {
                return Gravity.TOP;
            } else if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictMinimizedPosition()
                    == 1) {
                return Gravity.BOTTOM;
            }
        }
        return landscapeMode ? Gravity.RIGHT : Gravity.LEFT;
    }

    public RelayIconInRecents getRecentsRelayContainer() {
        return mRecentsRelayContainer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so bound callbacks only arrive while
        // the view is attached.
        RecentsSoscController.getInstance().getRecentStateHelp().addRecentSoscListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RecentsSoscController.getInstance().getRecentStateHelp().removeRecentSoscListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The field is assigned before the support check, so getRecentsRelayContainer returns the
        // view even when relay is unsupported.
        mRecentsRelayContainer = findViewById(R.id.recents_relay);
        if (!ApplicationConfig.sIsSupportRelayInRecents) {
            mRecentsRelayContainer.setVisibility(View.GONE);
            return;
        }
        // INVISIBLE rather than GONE keeps the icon's layout space while it is hidden.
        mRecentsRelayContainer.setVisibility(INVISIBLE);
        mRecentsRelayContainer.setOnClickListener(view -> {
            if (mRecentsRelayContainer.performIconClick()) {
                AsyncTaskExecutorHelper.getEventBus().post(new HideRecentsEvent(false, false, false, false));
            }
        });
        // Only reached when relay is supported: the early return above skips switching the button
        // layout's width to wrap content.
        View btnLayout = findViewById(R.id.btn_layout);
        ViewGroup.LayoutParams params = btnLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        btnLayout.setLayoutParams(params);
    }

    @Override
    public void onRecentsVisibleBoundChanged(Rect boundWithoutKeyguardWindow, boolean previousHostIsLandscape) {
        updateRecentsDecorationsLayout(boundWithoutKeyguardWindow);
    }

    @Override
    public void onRecentsVisibleBoundChangedWithAnim(Rect boundWithoutKeyguardWindow, boolean hostIsLandscape) {

    }

    public void updateRecentsDecorationsLayout(Rect rect) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        int marginBottom = params.bottomMargin;
        int marginTop = params.topMargin;
        int marginLeft = params.leftMargin;
        int marginRight = params.rightMargin;
        // Margins are subtracted from the bound. For example, a 1080 by 2400 rect with 20 px
        // margins on every side gives a width of 1080 - 40 = 1040 and a height of 2400 - 40 =
        // 2360.
        int width = rect.width() - (marginLeft + marginRight);
        int height = rect.height() - (marginBottom + marginTop);
        // Predicted state 0 takes the landscape gravity (RIGHT unless a minimized position
        // overrides it), state 1 takes LEFT, and any other state resets both sizes to
        // MATCH_PARENT.
        if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictState() == 0) {
            params.width = width;
            params.height = height;
            params.gravity = getRecentsDecorationsGravity(true);
        } else if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictState() == 1) {
            params.width = width;
            params.height = height;
            params.gravity = getRecentsDecorationsGravity(false);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
    }
}

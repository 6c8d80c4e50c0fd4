/*
 * Styles the all-apps search bar and limits when its children may take focus. Colors for the icon,
 * input text, hint, clear button and background all come from the current all-apps color mode and
 * background alpha. They are applied once after inflation and again whenever an
 * AllAppsSettingChangeMessage reports a change to one of those two settings. The view listens on
 * the shared event bus only while it is attached to a window.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.launcher.util.typeface.TypefaceIconView;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBarDrawerLayout extends RelativeLayout {
    private ImageView mIcon;
    private ExtendedEditText mInput;
    private TypefaceIconView mClear;

    /**
     * Resolved when the instance is built and used only to check the launcher state when focus is
     * requested.
     */
    private Launcher mLauncher = Launcher.getLauncher(this);

    public SearchBarDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the three child views found in onFinishInflate. Every color comes from the same mode
     * and alpha pair, so all parts of the bar change together.
     */
    private void changeColor() {
        AllAppsColorMode colorMode = DeviceConfig.getAllAppsColorMode();
        int alpha = DeviceConfig.getAllAppsBackgroundAlpha();
        mIcon.setImageTintList(colorMode.getSearchBarIconTintColor(getContext(), alpha));
        mInput.setTextColor(colorMode.getSearchBarInputTextColor(getContext(), alpha));
        mInput.setHintTextColor(colorMode.getSearchBarInputHintColor(getContext(), alpha));
        mClear.setPatternColor((colorMode.getSearchBarInputClearColor(getContext(), alpha)));
        setBackgroundResource(colorMode.getSearchBarBackgroundResource(alpha));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps repeated attach calls from registering twice, which the
        // event bus rejects with an exception.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIcon = findViewById(R.id.search_bar_icon);
        mInput = findViewById(R.id.search_bar_input);
        mClear = findViewById(R.id.search_bar_clear);
        changeColor();
    }

    /**
     * Delivered on the main thread because it touches views; messages with any other key are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllAppsSettingChangeMessage message) {
        if (TextUtils.equals(message.getKey(), "color_mode") || TextUtils.equals(message.getKey(), "background_alpha")) {
            changeColor();
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Outside the ALL_APPS state the request is refused, so no descendant, including the
        // input, can take focus.
        if (mLauncher.isInState(LauncherState.ALL_APPS)) {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }

        return false;
    }
}

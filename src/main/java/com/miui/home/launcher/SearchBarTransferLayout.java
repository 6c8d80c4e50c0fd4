/*
 * Shows a transient suggestion, read from a content provider, inside the parent
 * SearchBarExtraLayout and reports what happens to it back to that provider. TransferObserver runs
 * on the background looper: it queries the first row, builds a Data and posts either
 * setTransferData or clearTransferData to the main thread. setTransferData stores the Data as this
 * view's tag, and showTransferIfNeed then switches the parent to child 1, schedules the text fade
 * and the panel hide, and moves the Data onto the icon's tag. Lifecycle events, shows and clicks
 * reach the provider through callTransferProvider on the work handler.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.R;

import com.miui.home.launcher.common.LauncherAsyncTaskExecutorHelper;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.CheckTransferMessage;
import com.miui.home.launcher.common.messages.LauncherLifecycleMessage;
import com.miui.home.launcher.util.UiThreadHelper;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBarTransferLayout extends LinearLayout implements WallpaperUtils.WallpaperColorChangedListener {
    private static final String TAG = "Launcher.Transfer";
    /**
     * The single URI used to observe changes, query the row and send call() notifications.
     */
    private static final Uri URI = Uri.parse("content://com.android.quicksearchbox.xiaomi/transfer");

    // view
    private TextView mTitle;
    private ImageView mIcon;
    private SearchBarExtraLayout mParent;

    private ContentResolver mResolver;
    private ContentObserver mObserver;

    /**
     * Provider calls and observer callbacks run on the background looper through this handler,
     * while mUiHandler carries view updates back to the main thread.
     */
    private final Handler mWorkHandler;

    private final Runnable mResumeRunnable = () -> callTransferProvider("onResume", null);
    private Runnable mPauseRunnable = new Runnable() {
        @Override
        public void run() {
            // The icon tag holds a Data only while a suggestion is shown (set in
            // showTransferIfNeed, cleared in hideTransferIfNeed), so onPause carries the shown
            // item's dataId, or none.
            String dataId = mIcon.getTag() instanceof Data ? ((Data) mIcon.getTag()).dataId : null;
            callTransferProvider("onPause", dataId);
        }
    };

    private final Handler mUiHandler;
    /**
     * One Bundle is reused for every provider call, which is why callTransferProvider clears it
     * first.
     */
    private Bundle mTemp = new Bundle();
    private Runnable mHideTextRunnable = () -> hideText();
    private Runnable mHideTransferRunnable = () -> hideTransferIfNeed();

    private Launcher mLauncher;

    public SearchBarTransferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(this);
        mResolver = context.getContentResolver();
        mWorkHandler = new Handler(UiThreadHelper.getBackgroundLooper());
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = findViewById(R.id.title);
        mIcon = findViewById(R.id.icon);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must be a SearchBarExtraLayout, otherwise this cast throws.
        mParent = (SearchBarExtraLayout) getParent();

        if (Utilities.ATLEAST_NOUGAT) {
            LauncherAsyncTaskExecutorHelper.waitForUnlockAndRunOnUiThread(
                    () -> mWorkHandler.post(new _$$Lambda$SearchBarTransferLayout$8bnGihZtmC_xN8XUlozxS6RRiLs(this)), null);
        } else {
            mWorkHandler.post(new _$$Lambda$SearchBarTransferLayout$8bnGihZtmC_xN8XUlozxS6RRiLs(this));
        }
        AsyncTaskExecutorHelper.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both queues drops any pending resume, pause, show or click call. The post below
        // comes after the clear so it is not removed along with them.
        mUiHandler.removeCallbacksAndMessages(null);
        mWorkHandler.removeCallbacksAndMessages(null);

        mWorkHandler.post(new _$$Lambda$SearchBarTransferLayout$FODkp_9t_gAZtvXk9vkTb7wa16I(this));
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Subtracts the measured height as well as both paddings, e.g. width 600, height 80,
        // paddings 20 and 20 give a title limit of 480.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getMeasuredHeight()
                - getPaddingStart() - getPaddingEnd();
        mTitle.setMaxWidth(maxWidth);
    }

    private void registerTransferObserver() {
        synchronized (this) {
            // Registers at most once (mObserver must be null), and only while the search bar is
            // supported and the view is still attached. The lock keeps this consistent with
            // unregisterTransferObserver.
            if (mObserver == null && DeviceConfig.isHomeSupportSearchBar(getContext()) && isAttachedToWindow()) {
                // register
                try {
                    TransferObserver observer = new TransferObserver(mWorkHandler);
                    // With notifyForDescendants false, only changes to this exact URI trigger
                    // onChange.
                    mResolver.registerContentObserver(URI, false, observer);
                    // Assigned only after registration succeeds, so a failure leaves mObserver
                    // null and a later call can try again.
                    mObserver = observer;
                    Log.d(TAG, "register transfer observer");
                } catch (Exception e) {
                    Log.d(TAG, "register transfer observer exception", e);
                }
            }
        }
    }

    static void _lambda$8bnGihZtmC_xN8XUlozxS6RRiLs(SearchBarTransferLayout layout) {
        layout.registerTransferObserver();
    }

    static void _lambda$FODkp_9t_gAZtvXk9vkTb7wa16I(SearchBarTransferLayout layout) {
        layout.unregisterTransferObserver();
    }

    private void unregisterTransferObserver() {
        synchronized (this) {
            if (mObserver != null) {
                mResolver.unregisterContentObserver(mObserver);
                mObserver = null;
                Log.d(TAG, "unregister transfer observer");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LauncherLifecycleMessage event) {
        // While the search bar is hidden, lifecycle events are ignored and the provider hears
        // nothing.
        if (!DeviceConfig.isShowSearchBar()) {
            return;
        }
        switch (event.getLifecycle()) {
            case 2:
                // drop pending calls so only the latest event is delivered
                mWorkHandler.removeCallbacks(mResumeRunnable);
                mWorkHandler.removeCallbacks(mPauseRunnable);
                // The 200 ms delay collapses quick sequences, e.g. a resume followed 50 ms later
                // by a pause sends only onPause.
                mWorkHandler.postDelayed(mResumeRunnable, 200);
                break;
            case 3:
                // drop pending calls so only the latest event is delivered
                mWorkHandler.removeCallbacks(mResumeRunnable);
                mWorkHandler.removeCallbacks(mPauseRunnable);
                mWorkHandler.postDelayed(mPauseRunnable, 200);
                break;
            default:
                break;
        }
    }

    private void callTransferProvider(String action, String dataId) {
        // With transfer support turned off, no action reaches the provider.
        if (!DeviceConfig.isSupportSearchBarTransfer(getContext())) {
            Log.e(TAG, "transfer is closed");
            return;
        }
        try {
            // Without clearing, an "extra" from an earlier call (such as onShow with an id) would
            // still be present on a later call made without a dataId.
            mTemp.clear();
            mTemp.putString("ref", "com.miui.home");
            mTemp.putString("action", action);
            if (!TextUtils.isEmpty(dataId)) {
                mTemp.putString("extra", dataId);
            }
            // Sends method "transfer" with no arg. Any failure is logged and swallowed, so callers
            // never see it.
            mResolver.call(URI, "transfer", null, mTemp);
            Log.d(TAG, "transfer:" + action + ", extra:" + dataId);
        } catch (Exception e) {
            Log.d(TAG, "call failed", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckTransferMessage message) {
        showTransferIfNeed();
    }

    public void showTransferIfNeed() {
        // The tag holds a Data only between setTransferData and a successful show, because the
        // show moves it to the icon. A second call therefore does nothing until new data arrives.
        if (!(getTag() instanceof Data)) {
            return;
        }

        if (mParent == null) {
            return;
        }

        // The tag is kept here, so a later CheckTransferMessage can still show the pending data
        // once the parent is visible.
        if (!mParent.isShown()) {
            Log.d(TAG, "search bar extra layout is not shown");
            return;
        }

        // Timers from an earlier item are cancelled so the new item gets its full text and panel
        // times.
        removeCallbacks(mHideTextRunnable);
        removeCallbacks(mHideTransferRunnable);
        Data data = (Data) getTag();
        // hideText may have faded the title to alpha 0 and set it GONE, so the fade is cancelled
        // and both are restored.
        mTitle.animate().cancel();
        mTitle.setAlpha(1f);
        mTitle.setVisibility(VISIBLE);
        if (mParent.getDisplayedChild() != 1) {
            mParent.setDisplayedChild(1);
        }
        mWorkHandler.post(new _$$Lambda$SearchBarTransferLayout$jco_j2tLij83w6VQFnP68tu52kU(this, data));

        AnalyticalDataCollector.trackSearchBarTransferShow(data.type);

        // Times are in milliseconds, and zero or less means no automatic hide. For example,
        // textShowTime 3000 and showTime 8000 fade the text at 3 s and return the parent to child
        // 0 at 8 s.
        if (data.textShowTime > 0) {
            postDelayed(mHideTextRunnable, data.textShowTime);
        }
        if (data.showTime > 0) {
            postDelayed(mHideTransferRunnable, data.showTime);
        }
        // Moving the Data to the icon marks it as the shown item that onPause reports.
        mIcon.setTag(data);
        setTag(null);
    }

    void _lambda$showTransferIfNeed$2$SearchBarTransferLayout(Data data) {
        callTransferProvider("onShow", data.dataId);
    }

    public void hideTransferIfNeed() {
        removeCallbacks(mHideTransferRunnable);
        // The icon tag is cleared only when actually switching away. If child 0 is already
        // displayed, nothing changes.
        if (mParent != null && mParent.getDisplayedChild() != 0) {
            mParent.setDisplayedChild(0);
            mIcon.setTag(null);
        }
    }

    private void hideText() {
        removeCallbacks(mHideTextRunnable);
        // Skips the fade when the title is already hidden. The end listener sets it GONE, which
        // showTransferIfNeed undoes.
        if (mTitle.getVisibility() != VISIBLE) {
            return;
        }
        mTitle.animate()
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mTitle.setVisibility(GONE);
                    }
                })
                .start();
    }

    @Override
    public void onWallpaperColorChanged() {
        // background drawable for a light or a dark search bar area
        int drawableResId = WallpaperUtils.isSearchBarAreaLight() ? 2131231150 : 2131231149;
        updateTextColor();
        setBackgroundResource(drawableResId);
    }

    private void updateTextColor() {
        int textColor;
        // Colour from search bar style data takes precedence. Otherwise the colour follows whether
        // a light wallpaper is applied.
        if (SearchBarStyleData.getInstance().hasStyleData()) {
            textColor = getContext().getColor(2131101086);
        } else {
            textColor = WallpaperUtils.hasAppliedLightWallpaper() ? getContext().getColor(2131101085) : getContext().getColor(2131101084);
        }
        mTitle.setTextColor(textColor);
    }

    /**
     * Carries one suggestion from the observer to the views. showTime and textShowTime are
     * milliseconds counted from the moment it is shown.
     */
    public static class Data {
        public String dataId;
        public String title;
        public Intent intent;
        public String action;
        public Drawable icon;
        public String type;
        public int showTime;
        public int textShowTime;

        Data(String dataId, String title, Intent intentAction, String action, Drawable icon, String type, int showTime, int textShowTime) {
            this.dataId = dataId;
            this.title = title;
            this.intent = intentAction;
            this.action = action;
            this.icon = icon;
            this.type = type;
            this.showTime = showTime;
            this.textShowTime = textShowTime;
        }
    }

    class TransferObserver extends ContentObserver {

        TransferObserver(Handler handler) {
            super(handler);
        }

        /**
         * Runs on the main thread through mUiHandler. It drops the text, icon, click handler and
         * pending tag, then returns the parent to child 0.
         */
        private void clearTransferData() {
            mTitle.setText("");
            mIcon.setImageDrawable(null);
            setOnClickListener(null);
            setTag(null);
            hideTransferIfNeed();
        }

        private void restrictParsedIntent(Intent intent) {
            if (intent == null) {
                return;
            }
            // Removes the selector and every URI-grant flag from the parsed intent before it can
            // be broadcast or started.
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        }

        private void setTransferData(Data data) {
            mTitle.setText(data.title);
            updateTextColor();
            mIcon.setImageDrawable(data.icon);
            setOnClickListener(new TransferClickListener(data));
            setTag(data);
            // If the parent is not shown, the Data stays on the tag until a CheckTransferMessage
            // retries.
            showTransferIfNeed();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Runs on the work handler's looper. Only the first row is read, and
            // try-with-resources closes the cursor.
            try (Cursor cursor = mResolver.query(URI, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String iconUri = cursor.getString(cursor.getColumnIndex("icon"));
                    String intentUri = cursor.getString(cursor.getColumnIndex("intent"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int showTime = cursor.getInt(cursor.getColumnIndex("show_time"));
                    int textShowTime = cursor.getInt(cursor.getColumnIndex("text_show_time"));
                    String action = cursor.getString(cursor.getColumnIndex("action"));
                    String dataId = cursor.getString(cursor.getColumnIndex("data_id"));
                    Log.d(TAG, "title:" + title);
                    Log.d(TAG, "iconUri:" + iconUri);
                    Log.d(TAG, "intentUri:" + intentUri);
                    Log.d(TAG, "type:" + type);
                    Log.d(TAG, "showTime:" + showTime);
                    Log.d(TAG, "textShowTime:" + textShowTime);
                    Log.d(TAG, "action:" + action);
                    Log.d(TAG, "data_id:" + dataId);
                    // Any exception from parsing the intent, loading the icon or reading columns
                    // lands in the catch below and clears the view.
                    Intent intent = Intent.parseUri(intentUri, 0);
                    restrictParsedIntent(intent);
                    Drawable icon = Utilities.getDrawableFromUri(mLauncher, Uri.parse(iconUri));
                    // Data is usable only with a non-empty intent URI and at least one of icon or
                    // title. Otherwise the suggestion is cleared.
                    if (intent == null || TextUtils.isEmpty(intentUri) || (icon == null && TextUtils.isEmpty(title))) {
                        mUiHandler.removeCallbacksAndMessages(null);
                        mUiHandler.post(this::clearTransferData);
                        Log.d(TAG, "missing meta");
                        return;
                    }

                    // Dropping queued main-thread work means only the newest result is applied. It
                    // also drops a pending delayed hide posted by a click.
                    mUiHandler.removeCallbacksAndMessages(null);
                    mUiHandler.post(() -> setTransferData(new Data(dataId, title, intent, action, icon, type, showTime, textShowTime)));
                    Log.d(TAG, "set success");
                } else {
                    mUiHandler.removeCallbacksAndMessages(null);
                    mUiHandler.post(this::clearTransferData);
                    Log.d(TAG, "cursor null");
                }
            } catch (Exception e) {
                mUiHandler.removeCallbacksAndMessages(null);
                mUiHandler.post(this::clearTransferData);
                Log.d(TAG, "query error", e);
            }
        }

        class TransferClickListener implements View.OnClickListener {
            private Data data;

            private TransferClickListener(Data data) {
                this.data = data;
            }

            @Override
            public void onClick(View view) {
                // Action "1" sends a broadcast. "0" and any other value start an activity. A null
                // action also starts an activity.
                switch (data.action != null ? data.action : "") {
                    // Only the action "1" is broadcast. Every other value goes to the activity
                    // branch.
                    case "1": // broadcast
                        mLauncher.sendBroadcast(data.intent);
                        Log.d(TAG, "sendBroadcast:" + data.intent);
                        break;
                    case "0": // activity
                    default:
                        mLauncher.safelyStartActivity(() -> mLauncher.startActivity(data.intent), data.intent);
                        Log.d(TAG, "safelyStartActivity:" + data.intent);
                        break;
                }

                // The provider's onClick runs on the work handler, and 100 ms later the parent
                // returns to child 0.
                mWorkHandler.post(new _$$Lambda$SearchBarTransferLayout$TransferObserver$TransferClickListener$3khXmwyG8V0g4ouyVs39AwFBxRc(this));
                mUiHandler.postDelayed(SearchBarTransferLayout.this::hideTransferIfNeed, 100);

                AnalyticalDataCollector.trackSearchBarTransferClick(data.type);
            }

            void _lambda$onClick$1$SearchBarTransferLayout$TransferObserver$TransferClickListener() {
                callTransferProvider("onClick", data.dataId);
            }
        }
    }
}

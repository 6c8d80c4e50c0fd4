/*
 * Renders the guide panel that promotes branch search and decides whether it should appear, using
 * remote config, the branch switch and stored preferences. A caller inflates it with
 * getPocoBranchSearchGuideView, then calls initPocoBranchSearchGuideView to bind child views,
 * apply light or dark colours and wire the buttons to a listener. The getters and
 * isPrivacyCheckBoxChecked work only after that call. Link spans in the privacy text can be
 * rewritten to open an in-app web view. onAgreeBtnClicked and onHide write the preference state
 * that needToShowPocoSearchGuide later reads back.
 */
package com.mi.globallauncher.poco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.mi.globallauncher.R;
import com.mi.globallauncher.activity.CommercialWebViewActivity;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.util.BranchSwitchController;

class PocoBranchSearchGuide extends RelativeLayout {
    /**
     * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000; the cast makes the multiplication
     * run in long.
     */
    private static final long BRANCH_GUIDE_INTERVAL = (long) 24 * 60 * 60 * 1000; /*ms*/
    private static final String BRANCH_TERMS_URL = "https://branch.io/discovery-policies/#terms-and-conditions";
    private static final String BRANCH_PRIVACY_URL = "https://branch.io/discovery-policies/#privacy";
    /**
     * Link type codes. For any other value getBranchUrl falls back to the terms page, while
     * getBranchUrlTitle returns an empty title.
     */
    public static final int BRANCH_URL_TYPE_TERMS = 1;
    public static final int BRANCH_URL_TYPE_PRIVACY = 2;

    private ImageView mCloseBtn;
    private TextView mAgreeBtn;
    private TextView mGuideTitle;
    private TextView mGuideDesc;
    private LottieAnimationView mGuideGif;
    private TextView mPrivacyText;
    private CheckBox mPrivacyCheckBox;


    public PocoBranchSearchGuide(Context context) {
        super(context);
    }

    public PocoBranchSearchGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PocoBranchSearchGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static String getBranchUrl(int type) {
        switch (type) {
            case BRANCH_URL_TYPE_PRIVACY:
                return BRANCH_PRIVACY_URL;
            case BRANCH_URL_TYPE_TERMS:
            default:
                return BRANCH_TERMS_URL;
        }
    }

    /**
     * An empty title for an unknown type makes goToWebViewActivity leave out the title extra.
     */
    private static String getBranchUrlTitle(Context context, int type) {
        switch (type) {
            case BRANCH_URL_TYPE_PRIVACY:
                return context.getResources().getString(R.string.branch_privacy_policy);
            case BRANCH_URL_TYPE_TERMS:
                return context.getResources().getString(R.string.branch_terms_condition);
            default:
                return "";
        }
    }

    /**
     * Inflates without a parent, so no container layout params apply; the cast only succeeds if
     * the layout's root is this class. Child views stay unbound until
     * initPocoBranchSearchGuideView runs.
     */
    public static PocoBranchSearchGuide getPocoBranchSearchGuideView(Context context) {
        return (PocoBranchSearchGuide) LayoutInflater.from(context).
                inflate(R.layout.poco_all_apps_search_guide, null);
    }

    /**
     * True only when the guide is still allowed, its open button was never clicked, and more than
     * a day has passed since the stored show time. For example, shown at t and checked at t +
     * 86,400,001 ms gives true, but t + 86,400,000 gives false.
     */
    private static boolean guideViewNotShownOrShouldShowAgain() {
        return BranchInterface.getCommercialPref().shouldShownBranchSearchGuide()
                && !BranchInterface.getCommercialPref().isBranchSearchGuideOpenClicked()
                && (System.currentTimeMillis()
                - BranchInterface.getCommercialPref().getBranchSearchGuideShowTime()) > BRANCH_GUIDE_INTERVAL;
    }

    /**
     * Both remote-config flags must be on and the branch switch off before the stored guide state
     * is consulted; the checks short-circuit from left to right.
     */
    public static boolean needToShowPocoSearchGuide() {
        return BranchInterface.branchSearchIns().isShowNewFeatureRemoteConfigEnabled()
                && BranchInterface.branchSearchIns().isBranchRemoteConfigEnabled()
                && !BranchInterface.branchSearchIns().isBranchSwitchOn()
                && guideViewNotShownOrShouldShowAgain();
    }

    /**
     * The URL and UI-mode extras are always set, but the title extra only when the title is
     * non-empty.
     */
    private static void goToWebViewActivity(final Activity activity, int type, boolean isLightMode) {
        String url = getBranchUrl(type);

        String title = getBranchUrlTitle(activity, type);

        Intent intent = new Intent(activity, CommercialWebViewActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("extra_title", title);
        }
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_ui_mode", isLightMode);
        activity.startActivity(intent);
    }

    /**
     * Does nothing unless the text is a Spannable holding at least one URLSpan. Otherwise each
     * URLSpan is swapped for one whose click opens the in-app web view, and the rebuilt text is
     * set back on the view.
     */
    public static void setTextLinkOpenWithWebView(Activity activity, TextView textView, boolean isLightMode) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);

            // Spans are read and replaced on the builder copy, so the view only sees the result
            // once setText runs at the end.
            URLSpan[] oldSpans = ssb.getSpans(0, text.length(), URLSpan.class);
            if (oldSpans.length == 0) {
                return;
            }

            for (URLSpan oldSpan : oldSpans) {
                final int start = ssb.getSpanStart(oldSpan);
                final int end = ssb.getSpanEnd(oldSpan);
                // The old span is removed before the new one covers the same range, so the link
                // never has two click handlers.
                ssb.removeSpan(oldSpan);
                String url = oldSpan.getURL();
                // A negative position means the span is not attached to the builder; such a link
                // is dropped rather than re-added.
                if (start >= 0 && end >= 0) {
                    // Replace the link so that it opens in the in-app web view
                    URLSpan clickableSpan = new URLSpan(url) {
                        @Override
                        public void onClick(View widget) {
                            // Only an exact match with the privacy URL opens the privacy page; any
                            // other link, including one with a different fragment, opens the terms
                            // page.
                            int type = BRANCH_PRIVACY_URL.equals(url)
                                    ? BRANCH_URL_TYPE_PRIVACY : BRANCH_URL_TYPE_TERMS;
                            goToWebViewActivity(activity, type, isLightMode);
                        }
                    };
                    // SPAN_INCLUSIVE_EXCLUSIVE stretches the link over text inserted at its start
                    // but not at its end.
                    ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setHighlightColor(ContextCompat.getColor(activity,
                    R.color.url_text_highlight));
            textView.setText(ssb);
        }
    }

    public CheckBox getPrivacyCheckBox() {
        return mPrivacyCheckBox;
    }

    public TextView getPrivacyTextView() {
        return mPrivacyText;
    }

    /**
     * Must run once after inflation, because it binds every child view that the getters,
     * isPrivacyCheckBoxChecked and the click handlers use. isBackgroundLight chooses the colours
     * and close icon. needToShowBranchSearchGuide chooses branch search or app drawer wording.
     * listener may be null.
     */
    public void initPocoBranchSearchGuideView(boolean isBackgroundLight,
                                              BranchGuideViewClickListener listener,
                                              boolean needToShowBranchSearchGuide) {
        mGuideTitle = findViewById(R.id.search_guide_title);
        mGuideDesc = findViewById(R.id.search_guide_desc);
        mCloseBtn = findViewById(R.id.search_guide_close);
        mGuideGif = findViewById(R.id.search_guide_gif);
        mPrivacyCheckBox = findViewById(R.id.search_guide_privacy_checkbox);
        mPrivacyText = findViewById(R.id.search_guide_privacy);
        mAgreeBtn = findViewById(R.id.search_guide_btn);

        // A light background gets dark translucent text on white; a dark background gets light
        // text on the dark-mode colour.
        if (isBackgroundLight) {
            mGuideTitle.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.alpha90black));
            mGuideDesc.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.black));
            mPrivacyText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.alpha70black));
            mCloseBtn.setImageResource(R.drawable.search_guide_close_btn);
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            mGuideTitle.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.alpha90white));
            mGuideDesc.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.white));
            mPrivacyText.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.alpha50white));
            mCloseBtn.setImageResource(R.drawable.search_guide_close_btn_dark);
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_mode_bg_color));
        }

        if (needToShowBranchSearchGuide) {
            mGuideTitle.setText(R.string.branch_search_guide_title);
            mGuideDesc.setText(R.string.branch_search_guide_description);
        } else {
            mGuideTitle.setText(R.string.app_drawer_guide_title);
            mGuideDesc.setText(R.string.app_drawer_guide_description);
        }
        mPrivacyText.setText(R.string.branch_search_guide_privacy);
        mAgreeBtn.setText(R.string.search_guide_btn);

        // LinkMovementMethod is needed for taps on the privacy text's URL spans to reach their
        // onClick.
        mPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The preference write runs after the listener, and it runs even when no listener is set.
        mAgreeBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgreeBtnClicked();
            }
            // 一旦点击好，不再显示Guide
            BranchInterface.getCommercialPref().setShouldShownBranchSearchGuide(false);
        });
        setOnClickListener(v -> {
            // 吞掉Guide背景上的点击
        });
        // Closing only notifies the listener and writes no preference here, so the guide may
        // return under the rules in guideViewNotShownOrShouldShowAgain.
        mCloseBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseBtnClicked();
            }
        });
    }

    /**
     * Depends on initPocoBranchSearchGuideView having bound the check box; before that the field
     * is null.
     */
    public boolean isPrivacyCheckBoxChecked() {
        return mPrivacyCheckBox.isChecked();
    }

    /**
     * Marking the open button as clicked is enough on its own to make
     * guideViewNotShownOrShouldShowAgain return false from then on.
     */
    public void onAgreeBtnClicked() {
        // 一旦好，就要把Quick Search打开
        BranchInterface.branchSearchIns().setQuickSearchSwitchOn(true);
        // 同时记录Guide的打开按钮已被点击
        BranchInterface.getCommercialPref().setBranchSearchGuideOpenClicked();
        // The branch init switch is turned on only while the branch switch is off; the second
        // argument comes from the India region check.
        if (!BranchInterface.branchSearchIns().isBranchSwitchOn()) {
            BranchInterface.branchSearchIns().setBranchInitSwitchOn(true, BranchSwitchController.isIndiaRegion());
        }
    }

    public void onHide() {
        // 第一次隐藏时记录时间，之后不再显示Guide
        if (BranchInterface.getCommercialPref().containKey("branch_search_guide_show_time")) {
            BranchInterface.getCommercialPref().setShouldShownBranchSearchGuide(false);
        } else {
            BranchInterface.getCommercialPref().setShouldShownBranchSearchGuide(true);
            BranchInterface.getCommercialPref().setBranchSearchGuideShowTime(System.currentTimeMillis());
        }
    }

    /**
     * Implemented by the owner of this view to handle the close and agree buttons; passing null to
     * initPocoBranchSearchGuideView skips both.
     */
    public interface BranchGuideViewClickListener {
        void onCloseBtnClicked();

        void onAgreeBtnClicked();
    }
}

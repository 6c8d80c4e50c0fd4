/*
 * Inflates the search guide layout and connects its two buttons to a caller's listener.
 * getBranchSearchGuideView inflates without attaching, so the caller places the view, and
 * initBranchSearchGuideView must run afterwards to set the label and click handlers.
 */
package com.mi.globallauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.globallauncher.R;

public class BranchSearchGuide extends LinearLayout {

    public interface BranchGuideViewClickListener {
        void onAgreeBtnClicked();

        void onCloseBtnClicked();
    }

    public BranchSearchGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BranchSearchGuide getBranchSearchGuideView(Context context, ViewGroup parent) {
        return (BranchSearchGuide) LayoutInflater.from(context).inflate(R.layout.branch_search_guide, parent, false);
    }

    /**
     * A guideType of 1 labels the button with search_guide_btn and any other value uses
     * search_guide_ok. The listener is captured by the click lambdas and called on each click.
     */
    public void initBranchSearchGuideView(int guideType, BranchGuideViewClickListener listener) {
        ((TextView) findViewById(R.id.search_guide_btn)).setText(guideType == 1 ? R.string.search_guide_btn : R.string.search_guide_ok);
        findViewById(R.id.search_guide_btn).setOnClickListener(v -> listener.onAgreeBtnClicked());
        findViewById(R.id.search_guide_close).setOnClickListener(v -> listener.onCloseBtnClicked());
    }
}

/*
 * Inflates and binds the views of the Branch search section: auto-suggest tags, result rows,
 * loading rows and divider rows, with light or dark colors and drawables chosen by one flag.
 * Auto-suggestions arrive through setAutoSuggestList, which fills a static list shared across
 * calls. setupAutoSuggestView later copies that list into the tag group, but only when the last
 * update held suggestions. Result rows load their images with Picasso and open the link on click,
 * while setRemoteBranchClick may send the user to a store app's detail page instead.
 */
package com.mi.globallauncher.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.branchInterface.IBranchSearchResultUtils;
import com.mi.globallauncher.util.CommercialUtils;
import com.mi.globallauncher.util.DimenUtils;
import com.mi.globallauncher.util.RoundTransform;
import com.mi.globallauncher.view.ReversibleTagGroup;
import com.squareup.picasso.Picasso;

import io.branch.search.BranchAutoSuggestion;
import io.branch.search.BranchLinkResult;

import java.util.ArrayList;
import java.util.List;

class BranchSearchResultUtils implements IBranchSearchResultUtils {

    private static volatile BranchSearchResultUtils instance;

    /**
     * Static, so it outlives any single view; it holds distinct, non-empty suggestion strings in
     * arrival order.
     */
    private static List<String> mAutoSuggestList = new ArrayList<>();

    /**
     * True only when the latest setAutoSuggestList call got a non-empty list. A null or empty
     * update leaves the old strings in the list but stops setupAutoSuggestView from pushing them
     * to the tag group.
     */
    private static boolean mNeedToRefreshAutoSuggest = false;

    private BranchSearchResultUtils() {

    }

    public static IBranchSearchResultUtils getInstance() {
        if (instance == null) {
            synchronized (BranchSearchResultUtils.class) {
                if (instance == null) {
                    instance = new BranchSearchResultUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public View getAutoSuggestView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the caller must add the view to its parent; the
        // same holds for the other inflate methods below.
        return layoutInflater.inflate(R.layout.all_apps_uni_auto_suggest, viewGroup, false);
    }

    @Override
    public View getBranchSearchItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.all_apps_uni_search_item, viewGroup, false);
    }

    @Override
    public View getLdsBranchSearchItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.all_apps_uni_lds_search_item, viewGroup, false);
    }

    @Override
    public View getSearchLoadingDividerView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.all_apps_uni_search_loading, viewGroup, false);
    }

    @Override
    public View getSearchResultDividerView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.all_apps_search_result_divider, viewGroup, false);
    }

    @Override
    public void setAutoSuggestList(List<BranchAutoSuggestion> listAutoSuggestions) {
        if (listAutoSuggestions != null && listAutoSuggestions.size() > 0) {
            mNeedToRefreshAutoSuggest = true;
            mAutoSuggestList.clear();
            // Example: suggestions whose texts are "maps", "", "maps", "mail" leave the list as
            // "maps", "mail"; the empty text and the repeat are skipped.
            for (BranchAutoSuggestion branchAutoSuggestion : listAutoSuggestions) {
                // Suggestions are compared by their toString() text, so two suggestion objects
                // with the same text count as one.
                String autoSuggest = branchAutoSuggestion.toString();
                if (!TextUtils.isEmpty(autoSuggest) && !mAutoSuggestList.contains(autoSuggest)) {
                    mAutoSuggestList.add(autoSuggest);
                }
            }
        } else {
            mNeedToRefreshAutoSuggest = false;
        }
    }

    public void setRemoteBranchClick(Context context, BranchLinkResult branchSearchResult) {
        // The store detail page opens only when the store preference is on, the store package is
        // installed and the result's destination app is not. In every other case the result opens
        // through the SDK's own open(context).
        if (com.mi.globallauncher.manager.BranchInterface.getCommercialPref().isUseMiAppStore()
                && CommercialUtils.isPackageInstalled(context, "com.xiaomi.mipicks")
                && !CommercialUtils.isPackageInstalled(context, branchSearchResult.getDestinationPackageName())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URI passes the destination package name as the id query parameter.
            intent.setData(Uri.parse("mimarket://details/detailmini?id="
                    +
                    branchSearchResult.getDestinationPackageName()
                    +
                    "&overlayStyle=normal"
            ));
            context.startActivity(intent);
        } else {
            branchSearchResult.open(context);
        }
    }

    @Override
    public void setupAutoSuggestView(View view, boolean isLightMode, String title, ReversibleTagGroup.OnTagClickListener listener) {
        // The view must contain the suggest_title and suggest_group ids; a missing one makes
        // findViewById return null and fails at first use.
        TextView branchSearchResultTitle = view.findViewById(R.id.suggest_title);
        branchSearchResultTitle.setText(title);
        ReversibleTagGroup tagGroup = view.findViewById(R.id.suggest_group);

        if (isLightMode) {
            tagGroup.setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha60black));
            tagGroup.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
            branchSearchResultTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.black));
        } else {
            tagGroup.setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha60white));
            tagGroup.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.dark_mode_bg_color));
            branchSearchResultTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        }

        // Tags are replaced only after a non-empty update; otherwise the group keeps whatever tags
        // it already shows.
        if (mNeedToRefreshAutoSuggest) {
            tagGroup.setTags(mAutoSuggestList);
        }

        // The wrapper checks the listener for null on each click, so a null listener leaves the
        // tags inert instead of failing.
        tagGroup.setOnTagClickListener(tag -> {
            if (listener != null) {
                listener.onTagClick(tag);
            }
        });
    }

    @Override
    public void setupBranchItemView(View view, boolean isLightMode, BranchLinkResult branchSearchResult, int rank,
                                    View.OnClickListener itemClickListener, boolean needPadding) {
        // All five ids must exist in the view; findViewById returns null for a missing one, and
        // the setText or setBackground calls below then fail.
        RelativeLayout item = view.findViewById(R.id.branch_item_container);
        ImageView branchSearchResultThumbnail = view.findViewById(R.id.deep_link_icon);
        TextView branchSearchResultText = view.findViewById(R.id.text);
        TextView branchSearchResultDesc = view.findViewById(R.id.desc);
        ImageView branchSearchResultSourceThumbnail = view.findViewById(R.id.source_app_icon);

        branchSearchResultText.setText(branchSearchResult.getName());
        branchSearchResultDesc.setText(branchSearchResult.getDescription());

        int paddingLeft = DimenUtils.dp2px(12.0F, view.getContext());
        int paddingRight = DimenUtils.dp2px(12.0F, view.getContext());
        int paddingTop;
        int paddingBottom;
        int background;
        // Rank picks the corner drawable and the vertical padding: 0 gets no radius with 5 dp top
        // and bottom, 1 gets bottom radius with 5/13, 2 gets top radius with 13/5, and anything
        // else gets a full card with 13/13. Horizontal padding is 12 dp in every case. Example:
        // rank 1 in dark mode uses branch_item_bg_bottom_radius_dark, with 5 dp above and 13 dp
        // below.
        switch (rank) {
            case 0:
                background = isLightMode ? R.drawable.branch_item_bg_no_radius :
                        R.drawable.branch_item_bg_no_radius_dark;
                paddingTop = DimenUtils.dp2px(5.0F, view.getContext());
                paddingBottom = DimenUtils.dp2px(5.0F, view.getContext());
                break;
            case 1:
                background = isLightMode ? R.drawable.branch_item_bg_bottom_radius :
                        R.drawable.branch_item_bg_bottom_radius_dark;
                paddingTop = DimenUtils.dp2px(5.0F, view.getContext());
                paddingBottom = DimenUtils.dp2px(13.0F, view.getContext());
                break;
            case 2:
                background = isLightMode ? R.drawable.branch_item_bg_top_radius :
                        R.drawable.branch_item_bg_top_radius_dark;
                paddingTop = DimenUtils.dp2px(13.0F, view.getContext());
                paddingBottom = DimenUtils.dp2px(5.0F, view.getContext());
                break;
            default:
                background = isLightMode ? R.drawable.branch_item_card_bg : R.drawable.branch_item_card_bg_dark;
                paddingTop = DimenUtils.dp2px(13.0F, view.getContext());
                paddingBottom = DimenUtils.dp2px(13.0F, view.getContext());
                break;
        }
        item.setBackground(ContextCompat.getDrawable(item.getContext(), background));
        item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Images load only when isActivityDestroy reports false for the view's context; otherwise
        // both icons keep whatever they showed before.
        if (!CommercialUtils.isActivityDestroy(view.getContext())) {
            // Both icons show the placeholder while loading and are passed through RoundTransform.
            Picasso.get()
                    .load(branchSearchResult.getImageUrl())
                    .placeholder(R.drawable.place_holder)
                    .transform(new RoundTransform())
                    .into(branchSearchResultThumbnail);
            Picasso.get()
                    .load(branchSearchResult.getAppIconUrl())
                    .placeholder(R.drawable.place_holder)
                    .transform(new RoundTransform())
                    .into(branchSearchResultSourceThumbnail);
        }

        if (isLightMode) {
            branchSearchResultText.
                    setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha90black));
            branchSearchResultDesc.
                    setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha50black));
        } else {
            branchSearchResultText.
                    setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha90white));
            branchSearchResultDesc.
                    setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha50white));
        }

        // The link opens before the optional listener runs, and the listener is handed the row
        // view itself.
        view.setOnClickListener(v -> {
            branchSearchResult.open(view.getContext());
            if (itemClickListener != null) {
                itemClickListener.onClick(view);
            }
        });
    }

    @Override
    public void setupBranchSearchResultDivider(View view, boolean isLightMode) {
        LinearLayout dividerContainer = view.findViewById(R.id.divider_container);
        View startDivider = view.findViewById(R.id.start_divider);
        TextView dividerText = view.findViewById(R.id.divider_text);
        View endDivider = view.findViewById(R.id.end_divider);

        // In each mode the start and end lines share one color, and only the background, line and
        // label colors change.
        if (isLightMode) {
            dividerContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
            startDivider.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.alpha10black));
            endDivider.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.alpha10black));
            dividerText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha40black));
        } else {
            dividerContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.dark_mode_bg_color));
            startDivider.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.alpha20white));
            endDivider.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.alpha20white));
            dividerText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.alpha40white));
        }

    }
}

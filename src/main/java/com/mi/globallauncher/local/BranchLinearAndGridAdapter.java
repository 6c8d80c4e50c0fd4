/*
 * Backs a RecyclerView of Branch search link results, drawn either as grid tiles or as linear
 * rows. setList picks the mode and the installed flag for the whole list, copies up to maxCount
 * results and notifies observers. After that, getItemViewType returns the same type for every
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands each
 * result to the holder of that kind. Both holders pass the adapter's light-mode and installed
 * flags to FormatUtil.addTitleView. Tapping an item launches the result's app intent sender,
 * except for grid items that are not local results.
 */
package com.mi.globallauncher.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.globallauncher.R;

import io.branch.search.BranchLinkResult;
import io.branch.search.BranchLocalLinkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for branch used apps.
 */
public class BranchLinearAndGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "BranchLinearAndGridAdapter";

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int GRID = 0;

    private static final int LINEAR = 1;

    private List<BranchLinkResult> list = new ArrayList<>();

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Both flags are set only by setList and apply to every item in the list.
     */
    private boolean isContentSearch;
    private boolean isInstalled;

    private boolean mIsInLightMode;

    public BranchLinearAndGridAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flag and not on the position, so one list never mixes grid
        // and linear items.
        return isContentSearch ? LINEAR : GRID;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides which update runs, not the view type. A holder of neither
        // class is left as it was.
        if (holder instanceof BranchGridViewHolder) {
            ((BranchGridViewHolder) holder).updateView(list.get(position));

        } else if (holder instanceof BranchLinearViewHolder) {
            ((BranchLinearViewHolder) holder).updateView(list.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the GRID and LINEAR view types produce a holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case GRID:
                // The grid item is inflated with no parent, so the XML root's layout attributes
                // are not turned into layout params. The linear row below is inflated against the
                // parent without being attached.
                holder = new BranchGridViewHolder(
                        inflater.inflate(R.layout.all_apps_search_lds_item, null));
                break;
            case LINEAR:
                holder = new BranchLinearViewHolder(
                        inflater.inflate(R.layout.branch_search_linear, parent, false));
                break;
            default:
                break;
        }

        return holder;
    }

    /**
     * Empties the items but keeps the mode and installed flags from the last setList call.
     */
    public void setEmptyList() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setIsInLightMode(boolean isInLightMode) {
        this.mIsInLightMode = isInLightMode;
    }

    /**
     * Clear old list and add new list to it.
     *
     * @param list The list which need to be added to this adapter.
     */
    public void setList(List<BranchLinkResult> list, int maxCount,
                               boolean isContentSearch, boolean isInstalled) {
        // The flags are stored before the list changes, so the redraw triggered by the notify call
        // uses them. Example: 12 results with maxCount 5 keep the first 5, and a null list leaves
        // the adapter empty.
        this.isContentSearch = isContentSearch;
        this.isInstalled = isInstalled;
        this.list.clear();
        if (list != null && list.size() != 0) {
            int size = Math.min(list.size(), maxCount);
            this.list.addAll(list.subList(0, size));
        }
        notifyDataSetChanged();
    }

    private class BranchGridViewHolder extends RecyclerView.ViewHolder {
        ViewGroup icon;

        BranchGridViewHolder(View holderView) {
            super(holderView);
            icon = holderView.findViewById(R.id.item_container);
        }

        void updateView(BranchLinkResult result) {
            // Only local results get a visible icon area and a launch click. Because holders are
            // reused, any other result hides the icon container and clears the click listener left
            // by an earlier bind.
            if (result instanceof BranchLocalLinkResult) {
                ((ViewGroup) icon.findViewById(R.id.icon_container)).setVisibility(View.VISIBLE);
                icon.setOnClickListener(v -> io.branch.search.internal.util.ExternalUtils
                        .startIntentSenderSafe(icon.getContext(), result.getLaunchAppIntentSender()));
                float iconSize = icon.getContext().getResources()
                        .getDimension(R.dimen.all_apps_search_item_icon_size);
                FormatUtil.addTitleView(icon.getContext(), icon, result, iconSize, mIsInLightMode, false,
                                        false, false, isInstalled);
            } else {
                ((ViewGroup) icon.findViewById(R.id.icon_container)).setVisibility(View.GONE);
                icon.setOnClickListener(null);
                // An icon size of zero is passed whenever the icon area is hidden.
                FormatUtil.addTitleView(icon.getContext(), icon, result, 0, mIsInLightMode, false, false,
                                        false, isInstalled);
            }
        }
    }

    private class BranchLinearViewHolder extends RecyclerView.ViewHolder {
        ViewGroup icon;

        BranchLinearViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_container);
        }

        public void updateView(BranchLinkResult result) {
            float iconSize = icon.getContext().getResources()
                    .getDimension(R.dimen.all_apps_search_linear_icon_size);
            FormatUtil.addTitleView(icon.getContext(), icon, result, iconSize, mIsInLightMode, false,
                                    false, false, isInstalled);
            // A new listener is made on every bind and holds the result bound this time, so a
            // recycled row launches its current result.
            icon.setOnClickListener(new Listener(result));
        }

        private class Listener implements View.OnClickListener {
            /**
             * Fixed when the listener is made; it does not follow later binds of the same holder.
             */
            private BranchLinkResult result;

            private Listener(BranchLinkResult result) {
                this.result = result;
            }

            @Override
            public void onClick(View v) {
                io.branch.search.internal.util.ExternalUtils.startIntentSenderSafe(v.getContext(),
                                                                                   result.getLaunchAppIntentSender());
            }
        }
    }
}

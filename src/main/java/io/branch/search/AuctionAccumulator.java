/*
 * Reads ad candidate rows from a Cursor into LocalSearchResult objects, then picks at most one
 * winner from the accumulated list. readRow falls back to defaults when a query lacks the ad
 * columns. postProcess walks the candidates in list order, so the first non-rejected candidate
 * with a valid image wins. Each other candidate that has links is removed from the response and
 * its first link rejected with a reason, so the response builder matches the auction outcome.
 */
package io.branch.search;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Runs the on-device ad auction over the accumulated rows and returns the winner.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class AuctionAccumulator extends BaseResultAccumulator implements RowAccumulator<LocalSearchResult, LocalSearchResult> {

    public AuctionAccumulator(@NonNull BranchCore core,
                       @NonNull LocalQueryResponse responseBuilder,
                       ResultType resultType) {
        super(core, responseBuilder, resultType);
    }

    @NonNull
    @Override
    public LocalSearchResult readRow(@NonNull Cursor c) {
        BranchLocalAppResult result = super.readAppResult(c, super.core);
        // getColumnIndex returns -1 for an absent column, so ad position stays 0, can_show_alone
        // stays true and always_remove_with stays null when the query does not select them.
        int adPos = 0;
        if (c.getColumnIndex("ad_position") != -1) {
            adPos = c.getInt(c.getColumnIndex("ad_position"));
        }

        boolean canShowAlone = true;
        if (c.getColumnIndex("can_show_alone") != -1) {
            // Only the stored integer 1 counts as true; 0 or 2 both give false.
            canShowAlone = c.getInt(c.getColumnIndex("can_show_alone")) == 1;
        }
        String alwaysRemoveWith = null;
        if (c.getColumnIndex("always_remove_with") != -1) {
            alwaysRemoveWith = c.getString(c.getColumnIndex("always_remove_with"));
        }

        return new LocalSearchResult(result, adPos, canShowAlone, super.readMetadata(c), alwaysRemoveWith, super.core);
    }

    @Nullable
    @Override
    public LocalSearchResult postProcess(@NonNull List<LocalSearchResult> accumulated) {
        LocalSearchResult cloudWinner = null;
        for (LocalSearchResult candidate : accumulated) {
            BranchBaseAppResult r = candidate.getResult();
            if (r == null) {
                continue;
            }

            // With no links there is no link to reject, so the whole result is rejected instead.
            if (r.getLinks().size() == 0) {
                super.response.rejectResult(r, "ad has no links");
                continue;
            }

            BranchLocalLinkResult link = (BranchLocalLinkResult) r.getLinks().get(0);
            if (candidate.isRejected()) {
                super.response.removeResult(r);
                super.response.rejectLink(link, candidate.extra);
            } else {
                // Once a winner is set, every later valid candidate loses: for valid A, B, C in
                // that order, A wins and B and C are removed as "lost on device auction".
                if (cloudWinner != null) {
                    super.response.removeResult(r);
                    super.response.rejectLink(link, "lost on device auction");
                } else {
                    // A candidate failing image validation does not end the auction; a later valid
                    // candidate can still win.
                    if (candidate.hasValidImage(super.resultType)) {
                        cloudWinner = candidate;
                    } else {
                        super.response.removeResult(r);
                        super.response.rejectLink(link, "failed image validation");
                    }
                }
            }
        }
        // Null when the list is empty or no candidate qualified.
        return cloudWinner;
    }
}

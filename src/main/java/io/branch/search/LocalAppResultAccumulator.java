/*
 * Reads app result rows from a Cursor into candidates, then filters and merges them into a list of
 * BranchLocalAppResult. Filtering skips candidates invalid for the result type or holding no
 * result, and rejects those with no links whose app cannot be launched, recording the reason on
 * the response builder. Merging compares each result only with the last one kept, so rows for the
 * same app must arrive next to each other to be combined.
 */
package io.branch.search;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Row Accumulator (the accumulator of rows that are read from a Cursor)
 */
@SuppressWarnings({"SimplifyStreamApiCallChains", "unused"})
public class LocalAppResultAccumulator extends BaseResultAccumulator implements RowAccumulator<LocalAppResultCandidate, List<BranchLocalAppResult>> {

    public LocalAppResultAccumulator(@NonNull BranchCore core,
                                     @NonNull LocalQueryResponse responseBuilder,
                                     ResultType resultType) {
        super(core, responseBuilder, resultType);
    }

    @NonNull
    @Override
    public LocalAppResultCandidate readRow(@NonNull Cursor c) {
        return new LocalAppResultCandidate(super.readAppResult(c, super.core), super.readMetadata(c));
    }

    // Two nulls are equal and exactly one null is unequal; the exclusive-or test catches the
    // one-null case, so a is non-null when equals is reached.
    public static Boolean nullSafeEquals(@Nullable String a, @Nullable String b) {
        if (a == null && b == null) {
            return true;
        }

        if ((a == null) ^ (b == null)) {
            return false;
        }

        return a.equals(b);
    }

    @Override
    @NonNull
    public List<BranchLocalAppResult> postProcess(@NonNull List<LocalAppResultCandidate> accumulated) {
        // Merge consecutive rows with the same package, user and container type
        // into one result and collect their links on it
        List<BranchLocalAppResult> results = new ArrayList<>();
        for (LocalAppResultCandidate line : accumulated) {
            if (!line.isValidFor(super.resultType)) {
                continue;
            }

            BranchBaseAppResult r = line.getResult();
            if (r == null) {
                continue;
            }

            // A result without links is kept if its app can still be launched; the rejection
            // reason tells a missing package apart from one that is installed but not launchable.
            if (r.getLinks().size() == 0 && !Util.isAppLaunchable(super.core.getContext(), r.getPackageName(), r.getUserHandle())) {
                super.response.rejectResult(r, "no links & " + (!Util.isAppInstalled(super.core.getContext(), r.getPackageName()) ? "not installed" : "not launchable"));
                continue;
            }

            if (results.size() == 0) {
                results.add((BranchLocalAppResult) r);
            } else {
                BranchBaseAppResult last = results.get(results.size() - 1);
                // Example: rows for package P, P, Q, P with the same user and container give P
                // (holding the second P's links), then Q, then a separate P.
                boolean addToLastResult =
                        last.getPackageName().equals(r.getPackageName()) &&
                        last.getUserHandle().equals(r.getUserHandle()) &&
                        nullSafeEquals(last.getContainerType(), r.getContainerType());

                if (addToLastResult) {
                    // The merged row is removed from the response so it is not reported on its
                    // own, and its links join the kept result.
                    super.response.removeResult(r);
                    last.getLinks().addAll(r.getLinks());
                } else {
                    results.add((BranchLocalAppResult) r);
                }
            }
        }
        return results;
    }
}

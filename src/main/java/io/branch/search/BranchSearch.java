package io.branch.search;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.branch.search.ui.KBranchZeroStateEvents;

/**
 * Branch Deep Search entry point interface.
 */
@SuppressWarnings("unused")
public abstract class BranchSearch {

    /** Controls the event tracking queue size. Default is 100. */
    public static int maxEventTrackingQueueSize = 100;

    /**
     * Initializes Deep Search and returns the instance.
     * @param context can be activity, service, etc.
     * @param configuration the configuration for the search
     * @return the instance
     */
    public static BranchSearch init(@NonNull Context context,
                                                 @NonNull BranchConfiguration configuration) {
        // Returns whatever BranchCore.initialize produces; getInstance() returns the same core
        // afterwards.
        return BranchCore.initialize(context, configuration);
    }

    /** Gets the initialized object. Can be null if not yet initialized. */
    @Nullable
    public static BranchSearch getInstance() {
        // Stays null until init() has run.
        return BranchCore.getCore();
    }

    /** Enables event tracking. */
    public static void optInToTracking() {
        BranchCore.optInToTracking();
    }

    /** Prevents event tracking. */
    public static void optOutOfTracking() {
        BranchCore.optOutOfTracking();
    }

    /**
     * Sends the auto-suggest request.
     *
     * @param request the auto-suggest request parameters
     * @param events callback handler
     * @return the result of the request
     */
    public abstract boolean autoSuggest(@NonNull BranchAutoSuggestRequest request,
                                        @NonNull IBranchAutoSuggestEvents events);

    /**
     * Sends the search request.
     *
     * @param request the search request parameters
     * @param events callback handler
     * @return the result of the request
     */
    public abstract boolean query(@NonNull BranchSearchRequest request,
                                  @NonNull IBranchSearchEvents events);

    /**
     * Sends the local query hint request.
     *
     * @param request the search request parameters
     * @param events callback handler
     */
    public abstract void localQueryHint(@NonNull BranchQueryHintRequest request,
                                               @NonNull IBranchLocalQueryHintEvents events);

    /**
     * Sends the zero state request.
     *
     * @param request the zero state request parameters
     * @param events callback handler
     */
    public abstract void zeroState(@NonNull BranchZeroStateRequest request,
                                        @NonNull KBranchZeroStateEvents events);

    /**
     * Sends the composite search request.
     *
     * @param request the search request parameters
     * @param events  callback handler
     */
    public abstract void compositeSearch(@NonNull BranchCompositeSearchRequest request,
                                         @NonNull IBranchExclusiveCompositeSearchPlusAppStoreEvents events);
}

package io.branch.search;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks view impression logic for Encounters
 */
public class ImpressionTracker {
    /**
     * A map of all the views that are tracked
     */
    public static Map<View, ImpressionEncounter> trackedViews = new WeakHashMap<>();

    /**
     * Thread lock for accessing the trackedViews map
     */
    public static final Object viewsLock = new Object();

    /**
     * Encounters stored by the hash code of the view data they belong to.
     */
    public static Map<Integer, List<AnalyticsEntity.Encounter>> encountersByHash = new ConcurrentHashMap<>();

    /**
     * Thread lock for accessing the encountersByHash map
     */
    public static final Object encountersLock = new Object();

    public final BranchCore host;

    public ImpressionTracker(BranchCore host) {
        this.host = host;
    }

    /**
     * Converts the JSON view data into the Encounter format before storage
     */
    public ConcurrentHashMap<String, List<JSONObject>> loadEncounters(ConcurrentHashMap<String,
            Set<String>> requests) {
        // For each request, parses every view-data string as JSON, attaches its stored encounters,
        // persists them as EncounterRecords and returns the JSON per request id.
        ConcurrentHashMap<String, List<JSONObject>> splitRequests = new ConcurrentHashMap<>();

        for (Map.Entry<String, Set<String>> requestMap : requests.entrySet()) {
            String requestId = requestMap.getKey();
            Set<String> viewData = requestMap.getValue();

            List<EncounterRecord> records = new ArrayList<>();
            List<JSONObject> jsonObjects = new ArrayList<>();
            for (String hash : viewData) {
                try {
                    JSONObject jsonObject = new JSONObject(hash);
                    // Encounters are keyed by the hash code of the raw view-data string, so the
                    // lookup must use the same string that was hashed when tracking.
                    List<AnalyticsEntity.Encounter> encounters = encountersByHash.get( hash.hashCode() );

                    // View data with no encounters is left out of the returned list and produces
                    // no records.
                    if (encounters != null && !encounters.isEmpty()) {
                        JSONArray jsonEncounters = new JSONArray();
                        for (AnalyticsEntity.Encounter encounter : encounters) {
                            // Ends the encounter now if it is still ongoing
                            if (!encounter.isEnded()) {
                                // Ongoing encounters are closed here so that every stored record
                                // has an end time.
                                encounter.end( System.currentTimeMillis() );
                            }

                            jsonEncounters.put( encounter.toJson() );
                            records.add(
                                    new EncounterRecord(
                                            jsonObject.getString( "request_id" ),
                                            jsonObject.getInt( "result_id" ),
                                            jsonObject.optString( "entity_id" ),
                                            encounter.visibility,
                                            encounter.startTime,
                                            encounter.endTime
                                    )
                            );
                        }

                        // The parsed object is changed in place to carry its encounters before it
                        // is returned.
                        jsonObject.put( "encounters", jsonEncounters );
                        jsonObjects.add( jsonObject );
                    }
                } catch (JSONException e) {
                    // A malformed entry is reported and skipped; any records already collected for
                    // it are still inserted.
                    host.errorReporter.report("BranchImpressionTracking.loadEncounters", e);
                }
            }

            // Every request id gets an entry, possibly an empty list, and the records are stored
            // once per request.
            splitRequests.put( requestId, jsonObjects );
            host.encounterStore.insertAll(records);
        }

        return splitRequests;
    }

    /**
     * Clears all tracking data.
     */
    public void reset() {
        // Reset the views tracked
        for (ImpressionEncounter impressionEncounter : trackedViews.values()) {
            // Finishes the encounter of each tracked view
            impressionEncounter.completeImpression();
        }

        // Clear the map of encounters
        encountersByHash.clear();
    }

    /**
     * Records the end time of the latest encounter for the given hash.
     */
    public void recordEncounterTime(int hash, long endTime) {
        // Only the last encounter in the list is considered; earlier ones are not touched.
        List<AnalyticsEntity.Encounter> encounters = ImpressionTracker.encountersByHash.get(hash);
        if (encounters != null) {
            // The most recent encounter is the last one in the list
            AnalyticsEntity.Encounter encounter = encounters.get(encounters.size() -1);

            // Only end the encounter if it has not ended yet
            if (!encounter.isEnded()) {
                encounter.end(endTime);
            }
        }
    }

    /**
     * Finishes the encounters of the views that are still active.
     */
    public void flushViews() {
        // Only active views are finished here; reset() finishes every tracked view and also clears
        // the encounters.
        for (ImpressionEncounter view: trackedViews.values()) {
            if (view.hasPendingImpression()) {
                view.completeImpression();
            }
        }
    }
}

/*
 * Accumulates per-id results for one app id and turns them into a zzcd.zza message. The methods
 * share four stores keyed by an int id: two BitSets, a map of single longs kept at their maximum,
 * and a map of lists of longs. zza(zzu) merges one zzu into these stores, and zza(int) later reads
 * all of them, sorting each list, to build the message. A zzt starts either empty with the flag
 * set true, or seeded from earlier values with the flag false.
 */
package com.google.android.gms.measurement.internal;

import androidx.collection.ArrayMap;

import com.google.android.gms.internal.measurement.zzcd;
import com.google.android.gms.internal.measurement.zzmx;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class zzt {
    private zzcd.zzi zzc;
    private final zzr zzh;
    private String zza_2;
    /**
     * zzd takes zzu.zzd and zze takes zzu.zzc, each as the bit at that zzu's id.
     */
    private BitSet zzd;
    private BitSet zze;
    /**
     * Per id, the largest zzu.zze seen so far, divided by 1000.
     */
    private Map<Integer, Long> zzf;
    /**
     * Per id, each zzu.zzf divided by 1000, kept in arrival order until zza(int) sorts the list.
     */
    private Map<Integer, List<Long>> zzg;
    private boolean zzb_2;

    private zzt(zzr host, String appId) {
        this.zzh = host;
        this.zza_2 = appId;
        // Marks the instance as new; zza(int) copies this flag into the message, and zzc stays
        // null so no metadata is attached.
        zzb_2 = true;
        zzd = new BitSet();
        zze = new BitSet();
        zzf = new ArrayMap<>();
        zzg = new ArrayMap<>();
    }

    private zzt(zzr itemHost, String appId, zzcd.zzi eventMetadata, BitSet value, BitSet presence, Map<Integer, Long> eventSequences, Map<Integer, Long> currentSequences) {
        zzh = itemHost;
        this.zza_2 = appId;
        zzd = value;
        zze = presence;
        zzf = eventSequences;
        zzg = new ArrayMap<>();
        // Each seeded long becomes a one-element list so later zza(zzu) calls can append to it; a
        // null map leaves zzg empty.
        if (currentSequences != null) {
            for (Integer id : currentSequences.keySet()) {
                List<Long> timestamps = new ArrayList<Long>();

                timestamps.add(currentSequences.get(id));
                this.zzg.put(id, timestamps);
            }
        }
        zzb_2 = false;
        zzc = eventMetadata;
    }

    // Lets outer code read the private zzd bit set.
    static BitSet access$3900(zzt target) {
        return target.zzd;
    }

    final zzcd.zza zza(int id) {
        zzcd.zza.zza builder = zzcd.zza.zzh();
        builder.zza(id);
        builder.zza(zzb_2);
        zzcd.zzi events = zzc;
        // Only the seeding constructor sets zzc, so a fresh instance leaves this part of the
        // builder unset.
        if (events != null) {
            builder.zza(events);
        }
        zzcd.zzi.zza aggregates = zzcd.zzi.zzi().zzb(zzkr.zza(zzd)).zza(zzkr.zza(zze));
        List<zzcd.zzb> summary = null;
        // zzf can be null only when the seeding constructor was given null; then the summary list
        // stays null.
        if (zzf != null) {
            summary = new ArrayList<>(zzf.size());
            for (Iterator<?> iterator = zzf.keySet().iterator(); iterator.hasNext(); ) {
                int next = (Integer) iterator.next();
                summary.add(zzcd.zzb.zze().zza(next).zza(zzf.get(next)).zzy());
            }
        }
        aggregates.zzc(summary);
        List<zzcd.zzj> someSessions;
        if (zzg == null) {
            someSessions = Collections.emptyList();
        } else {
            someSessions = new ArrayList<>(zzg.size());
            for (Integer sessionId : zzg.keySet()) {
                zzcd.zzj.zza timedSession = zzcd.zzj.zze().zza(sessionId);
                List<Long> currentSessions = zzg.get(sessionId);
                if (currentSessions != null) {
                    // Sorts the stored list in place, so the instance keeps the sorted order after
                    // this call.
                    Collections.sort(currentSessions);
                    timedSession.zza(currentSessions);
                }
                someSessions.add(timedSession.zzy());
            }
        }
        aggregates.zzd(someSessions);
        builder.zza(aggregates);
        return (zzcd.zza) builder.zzy();
    }

    final void zza(zzu event) {
        int id = event.zza();
        if (event.zzc != null) {
            zze.set(id, event.zzc);
        }

        if (event.zzd != null) {
            zzd.set(id, event.zzd);
        }

        if (event.zze != null) {
            Long currentLong = zzf.get(id);
            // Integer division truncates, so 5000 and 5999 both give 5. The new value replaces the
            // stored one only if it is strictly larger: a stored 4 followed by 5500 becomes 5,
            // while a stored 5 stays 5.
            long sequenceNumber = event.zze / 1000L;
            if ((currentLong == null) || (sequenceNumber > currentLong)) {
                zzf.put(id, sequenceNumber);
            }
        }

        if (event.zzf != null) {
            List sessions = zzg.get(id);
            if (sessions == null) {
                sessions = new ArrayList();
                zzg.put(id, sessions);
            }

            // When zzb() is true, the values already kept for this id are dropped before the new
            // one is added.
            if (event.zzb()) {
                sessions.clear();
            }

            // Only when zzmx.zzb() is true and zzs().zzd(appId, zzas.zzbb) holds does zzc() also
            // empty the list.
            if ((zzmx.zzb()) && (((zzgr) zzh).zzs().zzd(zza_2, zzas.zzbb)) && (event.zzc())) {
                sessions.clear();
            }

            if ((zzmx.zzb()) && (((zzgr) zzh).zzs().zzd(zza_2, zzas.zzbb))) {
                long eventTime = event.zzf / 1000L;

                // Under that same condition a value already in the list is not added again;
                // otherwise duplicates are kept.
                if (!sessions.contains(eventTime)) {
                    sessions.add(eventTime);
                }
            } else {
                sessions.add(event.zzf / 1000L);
            }
        }
    }
}

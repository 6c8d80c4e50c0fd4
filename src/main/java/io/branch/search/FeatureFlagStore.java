/*
 * Keeps the set of active feature flags and a fixed table of trigger strings, each mapped to the
 * FlagChange it stands for. isEnabled answers only from the listeners set, which holds the flags
 * that are on. Nothing shown here applies FLAG_MAP to that set, so a caller must look up a
 * FlagChange and update the set.
 */
package io.branch.search;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Owns all flags that would be active under the current configuration.
 */
public class FeatureFlagStore implements FeatureFlags {

    public static final Map<String, FlagChange> FLAG_MAP;
    static {
        Map<String, FlagChange> flagMap = new HashMap<>();

        flagMap.put("branchdebug://true", FlagChange.enable(new FeatureFlag[]{FeatureFlag.DEBUG}));
        flagMap.put("branchdebug://false", FlagChange.disable(new FeatureFlag[]{FeatureFlag.DEBUG}));
        flagMap.put("forcelarsfallback://true", FlagChange.enable(new FeatureFlag[]{FeatureFlag.FORCE_LARS_FALLBACK}));
        flagMap.put("flf://1", FlagChange.enable(new FeatureFlag[]{FeatureFlag.FORCE_LARS_FALLBACK}));
        flagMap.put("forcelarsfallback://false", FlagChange.disable(new FeatureFlag[]{FeatureFlag.FORCE_LARS_FALLBACK}));
        flagMap.put("flf://0", FlagChange.disable(new FeatureFlag[]{FeatureFlag.FORCE_LARS_FALLBACK}));

        // The three escaped character sequences are plain map keys like the rest; the first
        // enables DEBUG and the second enables FORCE_LARS_FALLBACK.
        flagMap.put("\uD83D\uDC10\uD83D\uDC10\uD83D\uDC1B\uD83D\uDC10", FlagChange.enable(new FeatureFlag[]{FeatureFlag.DEBUG}));
        flagMap.put("\uD83D\uDC10\uD83D\uDC10\uD83C\uDF42\uD83D\uDC10", FlagChange.enable(new FeatureFlag[]{FeatureFlag.FORCE_LARS_FALLBACK}));
        // FeatureFlag.values() makes this key disable every flag, including any constant added to
        // the enum later.
        flagMap.put("\uD83D\uDC10\uD83D\uDC10\uD83D\uDC10\uD83D\uDC10", FlagChange.disable(FeatureFlag.values()));

        // The wrapper makes any put or remove throw UnsupportedOperationException, so the table is
        // fixed after class initialisation.
        FLAG_MAP = Collections.unmodifiableMap(flagMap);
    }

    /**
     * CopyOnWriteArraySet lets isEnabled read without locking while another thread adds or removes
     * flags; a duplicate add has no effect.
     */
    public final Set<FeatureFlag> listeners = new CopyOnWriteArraySet<>();

    @Override
    public boolean isEnabled(@NonNull FeatureFlag flag) {
        return listeners.contains(flag);
    }

}

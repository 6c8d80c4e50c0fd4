/*
 * A null map counts as empty, the same as a map with no entries.
 */
package com.miui.launcher.utils;

import java.util.Map;

public class CollectionUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}

/*
 * Two name sets: the first holds lowercase MD5 hex digests of its names from Utilities.getMd5, so
 * lookups must hash first; the second holds plain names.
 */
package com.miui.home.launcher.common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PhoneDeviceUtils {
    public static final Set<String> FOG_SERIES = new HashSet<>(Arrays.asList(
            Utilities.getMd5("fog".getBytes()), Utilities.getMd5("rain".getBytes()), Utilities.getMd5("wind".getBytes())));
    public static final Set<String> DANDELION_SERIES = new HashSet<>(Arrays.asList("dandelion", "angelica", "angelican", "cattail"));
}

// Stands in for the MAML engine's helpers (com.miui.maml.util.Utils): writes theme variables.
package com.miui.maml.util;

import com.miui.maml.data.Variables;

public class Utils {
    public static void putVariableNumber(String name, Variables variables, double value) {
        variables.put(name, value);
    }

    public static void putVariableString(String name, Variables variables, String value) {
        variables.put(name, value);
    }
}

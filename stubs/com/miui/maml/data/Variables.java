// Stands in for the MAML engine's variable store (com.miui.maml.data.Variables): named values a theme reads.
package com.miui.maml.data;

import java.util.HashMap;

public class Variables {
    private final HashMap<String, Object> mValues = new HashMap<>();

    public void put(String name, Object value) {
        mValues.put(name, value);
    }

    public Object get(String name) {
        return mValues.get(name);
    }
}

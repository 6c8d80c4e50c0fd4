/*
 * Turns one layout entry's attributes into database-style ContentValues for an item's container,
 * screen and cell position. parse reads the current typed array from the shared DefaultContext and
 * keeps it on the node. mValues is rebuilt on every call.
 */
package com.miui.home.launcher.defaultlayout;

import android.content.ContentValues;
import android.content.res.TypedArray;
import android.text.TextUtils;

public class ItemNode extends Node {
    public ContentValues mValues;

    /**
     * Reads the attribute as text, not as an integer. An absent or empty value yields defValue.
     * Any other value must be decimal digits, or Long.parseLong throws NumberFormatException.
     */
    private static long getLong(TypedArray typedArray, int index, long defValue) {
        String value = typedArray.getString(index);
        return TextUtils.isEmpty(value) ? defValue : Long.parseLong(value);
    }

    @Override
    public void parse(DefaultContext context) {
        TypedArray typedArray = context.getCurrentTypedArray();
        setMTypedArray(typedArray);
        this.mValues = new ContentValues();
        // A missing container falls back to -100, and a missing screen or cell falls back to 0.
        // For example, an entry with no screen attribute gets screen 0.
        this.mValues.put("container", getLong(typedArray, 5, -100));
        this.mValues.put("screen", getLong(typedArray, 4, 0));
        this.mValues.put("cellX", getLong(typedArray, 2, 0));
        this.mValues.put("cellY", getLong(typedArray, 3, 0));
    }
}

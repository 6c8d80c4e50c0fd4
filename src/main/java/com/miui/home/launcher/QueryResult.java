/*
 * Mutable holder of a query result's title, description, badge, preview drawable or view, and
 * display flags.
 */
package com.miui.home.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;

public class QueryResult {
    public Drawable mBadge;
    public String mDescription;
    public View mDetailsPreview;
    public boolean mIsPreview;
    public boolean mIsShowDetails;
    public Drawable mPreview;
    public String mTitle;
}

/*
 * Holds what default-layout parsing needs (database, context, widget host, package manager) and
 * walks a layout XML resource one start tag at a time. nextToken moves to the next element,
 * records its name, and obtains its Favorite-styled attributes, which nodes read through
 * getCurrentTypedArray. skipCurrentToken jumps past the next element's whole subtree. Both methods
 * advance the same parser, so they act in document order.
 */
package com.miui.home.launcher.defaultlayout;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miui.home.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class DefaultContext {
    private static final String TAG = "Launcher.DefaultContext";
    public final SQLiteDatabase mDb;
    public final Context mContext;
    public final AppWidgetHost mAppWidgetHost;
    public final PackageManager mPackageManager;
    private final XmlResourceParser mParser;
    /**
     * Name of the element last returned by nextToken. It is null after the document end or a parse
     * error.
     */
    public String mCurrentToken;
    private TypedArray mCurrentTypedArray;

    public DefaultContext(SQLiteDatabase db, int resId, Context context, AppWidgetHost appWidgetHost) {
        this.mDb = db;
        this.mContext = context;
        this.mAppWidgetHost = appWidgetHost;
        this.mPackageManager = context.getPackageManager();
        this.mParser = context.getResources().getXml(resId);
    }

    public XmlResourceParser getParser() {
        return this.mParser;
    }

    public TypedArray getCurrentTypedArray() {
        return this.mCurrentTypedArray;
    }

    /**
     * Clears the previous token and typed array first, so after the end of the document or an
     * error both getters return null.
     */
    public String nextToken() {
        this.mCurrentToken = null;
        this.mCurrentTypedArray = null;
        try {
            int type;
            // Text, comments and end tags are passed over; only a start tag or the document end
            // stops the loop.
            while ((type = this.mParser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type == XmlPullParser.END_DOCUMENT) {
                // The parser is closed once the document ends, and the null return tells callers
                // that parsing is over.
                this.mParser.close();
                return null;
            }
            this.mCurrentToken = this.mParser.getName();
            // The caller owns this typed array; skipCurrentToken recycles the one it obtains
            // itself.
            this.mCurrentTypedArray = this.mContext.obtainStyledAttributes(this.mParser, R.styleable.Favorite);
        } catch (XmlPullParserException | IOException e) {
            // A parse error leaves the token null, so callers see the same end signal as a
            // finished document.
            Log.e(TAG, "bad default layout", e);
            this.mParser.close();
        }
        return this.mCurrentToken;
    }

    /**
     * Calls nextToken first, so it skips the element after the current position, not one already
     * read.
     */
    public void skipCurrentToken() {
        String token = nextToken();
        if (token == null) {
            return;
        }
        // Recycled at once because the attributes of a skipped element are never read.
        this.mCurrentTypedArray.recycle();
        try {
            // The depth is that of the element just read, and the loop stops at its matching end
            // tag, so nested children are skipped with it. Example: at depth 2, an end tag at
            // depth 3 closes a child and is passed over, while the end tag at depth 2 ends the
            // loop.
            int depth = this.mParser.getDepth();
            int type;
            while ((type = this.mParser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || this.mParser.getDepth() > depth)) {
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "bad default layout", e);
        }
    }
    /**
     * Same as the other constructor but reads the XML from the given Resources. The package
     * manager still comes from the context.
     */
    public DefaultContext(SQLiteDatabase db, android.content.res.Resources res, int resId, Context context, AppWidgetHost appWidgetHost) {
        this.mDb = db;
        this.mContext = context;
        this.mAppWidgetHost = appWidgetHost;
        this.mPackageManager = context.getPackageManager();
        this.mParser = res.getXml(resId);
    }
}

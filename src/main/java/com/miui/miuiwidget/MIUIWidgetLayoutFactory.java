/*
 * Acts as a LayoutInflater factory that swaps twenty plain framework tag names for MIUIWidget view
 * subclasses, each built from the inflater's context and attrs. For a recognized tag,
 * onPreCreateView runs just before the constructor; onPostCreateView runs after every
 * four-argument call, including with a null view. Returning null leaves the tag to
 * LayoutInflater's own creation path. Tags are matched as exact strings, so fully qualified class
 * names never match.
 */
package com.miui.miuiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.miui.miuiwidget.views.MIUIWidgetAdapterViewFlipper;
import com.miui.miuiwidget.views.MIUIWidgetAnalogClock;
import com.miui.miuiwidget.views.MIUIWidgetButton;
import com.miui.miuiwidget.views.MIUIWidgetCheckBox;
import com.miui.miuiwidget.views.MIUIWidgetChronometer;
import com.miui.miuiwidget.views.MIUIWidgetFrameLayout;
import com.miui.miuiwidget.views.MIUIWidgetGridLayout;
import com.miui.miuiwidget.views.MIUIWidgetGridView;
import com.miui.miuiwidget.views.MIUIWidgetImageButton;
import com.miui.miuiwidget.views.MIUIWidgetImageView;
import com.miui.miuiwidget.views.MIUIWidgetLinearLayout;
import com.miui.miuiwidget.views.MIUIWidgetListView;
import com.miui.miuiwidget.views.MIUIWidgetProgressBar;
import com.miui.miuiwidget.views.MIUIWidgetRadioButton;
import com.miui.miuiwidget.views.MIUIWidgetRelativeLayout;
import com.miui.miuiwidget.views.MIUIWidgetStackView;
import com.miui.miuiwidget.views.MIUIWidgetSwitch;
import com.miui.miuiwidget.views.MIUIWidgetTextClock;
import com.miui.miuiwidget.views.MIUIWidgetTextView;
import com.miui.miuiwidget.views.MIUIWidgetViewFlipper;

/**
 * Subclasses can override the two empty hooks to act around each view creation; in this class they
 * do nothing.
 */
public class MIUIWidgetLayoutFactory implements LayoutInflater.Factory2 {
    /**
     * Two switches: the first turns the tag into an index, the second builds the matching view. A
     * null name throws NullPointerException in the string switch. Example: tag "Switch" gives i =
     * 16 and a MIUIWidgetSwitch, while tag "EditText" gives i = -1, builds nothing and returns
     * null.
     */
    @Override // android.view.LayoutInflater.Factory2
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view;
        // The index must agree with the case numbers in the second switch; adding a widget needs a
        // new entry in both.
        int i;
        // Matching is case-sensitive, so names such as android.widget.TextView or custom view
        // classes fall through to default.
        switch (name) {
            case "AdapterViewFlipper":
                i = 0;
                break;
            case "AnalogClock":
                i = 1;
                break;
            case "Button":
                i = 2;
                break;
            case "CheckBox":
                i = 3;
                break;
            case "Chronometer":
                i = 4;
                break;
            case "FrameLayout":
                i = 5;
                break;
            case "GridLayout":
                i = 6;
                break;
            case "GridView":
                i = 7;
                break;
            case "ImageButton":
                i = 8;
                break;
            case "ImageView":
                i = 9;
                break;
            case "LinearLayout":
                i = 10;
                break;
            case "ListView":
                i = 11;
                break;
            case "ProgressBar":
                i = 12;
                break;
            case "RadioButton":
                i = 13;
                break;
            case "RelativeLayout":
                i = 14;
                break;
            case "StackView":
                i = 15;
                break;
            case "Switch":
                i = 16;
                break;
            case "TextClock":
                i = 17;
                break;
            case "TextView":
                i = 18;
                break;
            case "ViewFlipper":
                i = 19;
                break;
            // Any other tag, including an empty string, maps to -1 and produces no view.
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                // The pre-hook is called only for recognized tags, right before construction, so
                // an override sees parent and attrs but never unknown names.
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetAdapterViewFlipper(context, attrs);
                break;
            case 1:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetAnalogClock(context, attrs);
                break;
            case 2:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetButton(context, attrs);
                break;
            case 3:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetCheckBox(context, attrs);
                break;
            case 4:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetChronometer(context, attrs);
                break;
            case 5:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetFrameLayout(context, attrs);
                break;
            case 6:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetGridLayout(context, attrs);
                break;
            case 7:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetGridView(context, attrs);
                break;
            case 8:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetImageButton(context, attrs);
                break;
            case 9:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetImageView(context, attrs);
                break;
            case 10:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetLinearLayout(context, attrs);
                break;
            case 11:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetListView(context, attrs);
                break;
            case 12:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetProgressBar(context, attrs);
                break;
            case 13:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetRadioButton(context, attrs);
                break;
            case 14:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetRelativeLayout(context, attrs);
                break;
            case 15:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetStackView(context, attrs);
                break;
            case 16:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetSwitch(context, attrs);
                break;
            case 17:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetTextClock(context, attrs);
                break;
            case 18:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetTextView(context, attrs);
                break;
            case 19:
                onPreCreateView(parent, name, context, attrs);
                view = new MIUIWidgetViewFlipper(context, attrs);
                break;
            // Null leaves this tag to the inflater's own way of creating views.
            default:
                view = null;
                break;
        }
        // This runs for every call, so an override must accept a null view, which arrives for
        // unrecognized tags.
        onPostCreateView(parent, view);
        return view;
    }

    /**
     * Empty here; an override runs just before the widget constructor, and only for recognized
     * tags.
     */
    protected void onPreCreateView(View parent, String name, Context context, AttributeSet attrs) {
    }

    /**
     * Empty here; an override gets the new view or null when the tag was not recognized, and it
     * cannot change which view is returned.
     */
    protected void onPostCreateView(View parent, View view) {
    }

    /**
     * Parent-less overload from LayoutInflater.Factory; it always returns null and calls neither
     * hook, so only the four-argument path substitutes widgets.
     */
    @Override // android.view.LayoutInflater.Factory
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}

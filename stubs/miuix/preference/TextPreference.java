// Stands in for miuix.preference.TextPreference (vendor UI library miuix): an androidx Preference showing a text value as its summary.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class TextPreference extends Preference {
    public TextPreference(Context context) {
        super(context);
    }

    public TextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(int resId) {
        setText(getContext().getString(resId));
    }

    public void setText(String text) {
        setSummary(text);
    }
}

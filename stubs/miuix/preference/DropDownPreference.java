// Stands in for miuix.preference.DropDownPreference (vendor UI library miuix): the androidx DropDownPreference.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

public class DropDownPreference extends androidx.preference.DropDownPreference {
    public DropDownPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dropdownPreferenceStyle);
    }

    public DropDownPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DropDownPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

// Stands in for miuix.preference.RadioButtonPreferenceCategory (vendor UI library miuix): an androidx PreferenceCategory with one checked radio row.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.TwoStatePreference;

public class RadioButtonPreferenceCategory extends PreferenceCategory {
    public RadioButtonPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedPreference(Preference preference) {
        for (int i = 0; i < getPreferenceCount(); i++) {
            Preference child = getPreference(i);
            if (child instanceof TwoStatePreference) {
                ((TwoStatePreference) child).setChecked(child == preference);
            }
        }
    }
}

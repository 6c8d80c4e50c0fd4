// Stands in for miuix.preference.RadioButtonPreference (vendor UI library miuix): an androidx CheckBoxPreference that its RadioButtonPreferenceCategory keeps exclusive.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

public class RadioButtonPreference extends CheckBoxPreference {
    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (getParent() instanceof RadioButtonPreferenceCategory) {
            ((RadioButtonPreferenceCategory) getParent()).setCheckedPreference(this);
        } else if (!isChecked()) {
            super.onClick();
        }
    }
}

// Stands in for androidx.preference.SetXListPreference (third-party settings mod, not served): a ListPreference mirrored into Settings
// storage by SetXPreference, which hides its registered dependents unless its value is in enableDependentsValues.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SetXListPreference extends ListPreference {
    protected SetXPreference mMyPreference;
    private final String mEnableDependentsValues;
    private final boolean dependentsHide;
    private final List<Preference> myDependents = new ArrayList<>();

    public SetXListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyPreference = new SetXPreference(context, attrs);
        String values = attrs.getAttributeValue(null, "enableDependentsValues");
        mEnableDependentsValues = TextUtils.isEmpty(values) ? null : ";" + values.trim() + ";";
        dependentsHide = "true".equalsIgnoreCase(attrs.getAttributeValue(null, "dependentsHide"));
    }

    private boolean shouldDisableDependents(String value) {
        return mEnableDependentsValues == null || TextUtils.isEmpty(value) || !mEnableDependentsValues.contains(";" + value + ";");
    }

    public boolean hasDependentsHide() {
        return dependentsHide;
    }

    public void checkDependents(String value) {
        if (dependentsHide) {
            forceAddRemoveAllDependents(shouldDisableDependents(value));
        }
    }

    public void forceAddRemoveAllDependents(boolean hide) {
        for (Preference pref : myDependents) {
            pref.setVisible(!hide);
        }
    }

    public boolean registerDependent(Preference preference) {
        if (!dependentsHide) {
            return false;
        }
        if (!myDependents.contains(preference)) {
            myDependents.add(preference);
        }
        preference.setVisible(!shouldDisableDependents(getValue()));
        return true;
    }

    @Override
    public void setValue(String value) {
        String old = mMyPreference.getString(getContext(), getKey(), null);
        super.setValue(value);
        checkDependents(value);
        if (value != null && !value.equals(old)) {
            mMyPreference.setString(getContext(), getKey(), value);
            mMyPreference.sendIntent(getContext());
        }
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        String def = defaultValue instanceof String ? (String) defaultValue : getPersistedString(getValue());
        setValue(mMyPreference.getString(getContext(), getKey(), def));
    }
}

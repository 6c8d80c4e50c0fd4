// Stands in for androidx.preference.SetXCheckBoxPreference (third-party settings mod, not served): a CheckBoxPreference mirrored into
// Settings storage by SetXPreference, which hides the preferences depending on it while unchecked.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class SetXCheckBoxPreference extends CheckBoxPreference {
    protected SetXPreference mMyPreference;
    private final boolean dependentsHide;

    public SetXCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyPreference = new SetXPreference(context, attrs);
        dependentsHide = "true".equalsIgnoreCase(attrs.getAttributeValue(null, "dependentsHide"));
    }

    public boolean hasDependentsHide() {
        return dependentsHide;
    }

    public void checkDependents() {
        if (dependentsHide) {
            forceAddRemoveAllDependents(!isChecked());
        }
    }

    public void forceAddRemoveAllDependents(boolean hide) {
        PreferenceManager manager = getPreferenceManager();
        if (manager != null && manager.getPreferenceScreen() != null) {
            setDependentsVisible(manager.getPreferenceScreen(), !hide);
        }
    }

    private void setDependentsVisible(PreferenceGroup group, boolean visible) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);
            if (getKey() != null && getKey().equals(pref.getDependency())) {
                pref.setVisible(visible);
            }
            if (pref instanceof PreferenceGroup) {
                setDependentsVisible((PreferenceGroup) pref, visible);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        checkDependents();
        if (mMyPreference.getInteger(getContext(), getKey(), -1) != (checked ? 1 : 0)) {
            mMyPreference.setInteger(getContext(), getKey(), checked ? 1 : 0);
            mMyPreference.sendIntent(getContext());
        }
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        boolean def = defaultValue instanceof Boolean ? (Boolean) defaultValue : getPersistedBoolean(isChecked());
        setChecked(mMyPreference.getInteger(getContext(), getKey(), def ? 1 : 0) != 0);
    }
}

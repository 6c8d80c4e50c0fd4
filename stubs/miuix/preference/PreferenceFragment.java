// Stands in for miuix.preference.PreferenceFragment (vendor UI library miuix): the androidx PreferenceFragmentCompat.
package miuix.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragment extends PreferenceFragmentCompat {
}

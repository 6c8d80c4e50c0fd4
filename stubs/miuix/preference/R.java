// Stands in for miuix.preference.R (vendor UI library miuix): its style attribute is the androidx preference one.
package miuix.preference;

public final class R {
    public static final class attr {
        public static final int dropdownPreferenceStyle = androidx.preference.R.attr.dropdownPreferenceStyle;
    }
}

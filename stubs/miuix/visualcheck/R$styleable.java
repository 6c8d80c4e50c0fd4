// Stands in for miuix.visualcheck.R$styleable (vendor UI library miuix): the group reads the platform android:checkedButton attribute.
package miuix.visualcheck;

public final class R$styleable {
    public static final int[] VisualCheckGroup = {android.R.attr.checkedButton};
    public static final int VisualCheckGroup_checkedButton = 0;
}

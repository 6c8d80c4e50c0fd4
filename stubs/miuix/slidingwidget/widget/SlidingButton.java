// Stands in for miuix.slidingwidget.widget.SlidingButton (vendor UI library miuix): the platform Switch.
package miuix.slidingwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SlidingButton extends Switch {
    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

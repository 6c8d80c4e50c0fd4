// Stands in for miuix.androidbasewidget.widget.SeekBar (vendor UI library miuix): the platform SeekBar.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBar extends android.widget.SeekBar {
    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

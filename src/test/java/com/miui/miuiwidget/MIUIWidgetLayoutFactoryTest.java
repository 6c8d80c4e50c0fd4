/*
 * Inflates the launcher's shortcut_icon layout through a LayoutInflater that carries
 * MIUIWidgetLayoutFactory, then checks which view classes come out for the root and for the title.
 */
package com.miui.miuiwidget;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.miui.home.R;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.miuiwidget.views.MIUIWidgetTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts inflated for a vendor widget get the SDK's views for bare platform tags. */
@RunWith(RobolectricTestRunner.class)
public class MIUIWidgetLayoutFactoryTest {
    @Test
    public void bareTagsBecomeVendorViewsAndQualifiedTagsStay() {
        Context context = RuntimeEnvironment.getApplication();
        // Clones the inflater before installing the factory. The platform allows a factory to be
        // set only once per inflater, so the shared inflater of the context is left untouched.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new MIUIWidgetLayoutFactory());
        ViewGroup icon = (ViewGroup) inflater.inflate(R.layout.shortcut_icon, null);
        // The root is a fully qualified custom class and stays a ShortcutIcon; the factory does
        // not replace it.
        assertTrue(icon instanceof ShortcutIcon);
        // The title child comes out as the SDK's MIUIWidgetTextView rather than the platform view
        // class.
        assertTrue(icon.findViewById(R.id.icon_title) instanceof MIUIWidgetTextView);
    }
}

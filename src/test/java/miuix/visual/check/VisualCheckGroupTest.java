/*
 * Checks that a VisualCheckGroup keeps only one of its VisualCheckBox children checked, using a
 * Robolectric activity as the context for all three views.
 */
package miuix.visual.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisualCheckGroupTest {
    @Test
    public void tappingACardChecksOnlyThatCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VisualCheckGroup group = new VisualCheckGroup(activity, null);
        VisualCheckBox classic = new VisualCheckBox(activity, null);
        VisualCheckBox drawer = new VisualCheckBox(activity, null);
        group.addView(classic);
        group.addView(drawer);
        List<Integer> checked = new ArrayList<>();
        group.setOnCheckedChangeListener((g, id) -> checked.add(id));

        // Clicking classic and then drawer must leave only drawer checked. The listener must also
        // receive one id per click, in click order.
        classic.performClick();
        drawer.performClick();

        assertFalse(classic.isChecked());
        assertTrue(drawer.isChecked());
        assertEquals(List.of(classic.getId(), drawer.getId()), checked);
    }
}

// Stands in for miuix.visual.check.VisualCheckGroup$PassThroughHierarchyChangeListener (vendor UI library miuix): hooks each added VisualCheckBox to its group.
package miuix.visual.check;

import android.view.View;
import android.view.ViewGroup;

class VisualCheckGroup$PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    private final VisualCheckGroup mGroup;

    VisualCheckGroup$PassThroughHierarchyChangeListener(VisualCheckGroup group) {
        mGroup = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == mGroup && child instanceof VisualCheckBox) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((VisualCheckBox) child).setOnCheckedChangeListener(VisualCheckGroup.access$200(mGroup));
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == mGroup && child instanceof VisualCheckBox) {
            ((VisualCheckBox) child).setOnCheckedChangeListener(null);
        }
    }
}

// Stands in for miuix.visual.check.VisualCheckGroup$CheckedStateTracker (vendor UI library miuix): unchecks the previous box when another is checked.
package miuix.visual.check;

class VisualCheckGroup$CheckedStateTracker implements VisualCheckBox.OnCheckedChangeListener {
    private final VisualCheckGroup mGroup;

    VisualCheckGroup$CheckedStateTracker(VisualCheckGroup group) {
        mGroup = group;
    }

    @Override
    public void onCheckedChanged(VisualCheckBox checkBox, boolean isChecked) {
        if (VisualCheckGroup.access$300(mGroup) || !isChecked) {
            return;
        }
        VisualCheckGroup.access$302(mGroup, true);
        if (VisualCheckGroup.access$400(mGroup) != -1 && VisualCheckGroup.access$400(mGroup) != checkBox.getId()) {
            VisualCheckGroup.access$500(mGroup, VisualCheckGroup.access$400(mGroup), false);
        }
        VisualCheckGroup.access$302(mGroup, false);
        VisualCheckGroup.access$600(mGroup, checkBox.getId());
    }
}

/*
 * Keeps the id of one checked child for a flow layout of VisualCheckBox children, starting from
 * the checkedButton XML attribute. The constructor installs helper listeners, which reach the
 * group's private state through the static accessors. After inflation the preset child is checked
 * while the protect flag is raised. The group then records the id and notifies its listener.
 */
package miuix.visual.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import miuix.visualcheck.R$styleable;

public class VisualCheckGroup extends FlowLayout {
    /**
     * Holds the checked child's id, or -1 when none is checked.
     */
    private int mCheckedId = -1;
    private VisualCheckBox.OnCheckedChangeListener mChildOnCheckedChangeListener;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private VisualCheckGroup$PassThroughHierarchyChangeListener mPassThroughListener;
    /**
     * Raised in this class only around the setChecked call in onFinishInflate; helpers read and
     * write it through access$300 and access$302.
     */
    private boolean mProtectFromCheckedChange = false;

    public VisualCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPassThroughListener = new VisualCheckGroup$PassThroughHierarchyChangeListener(this);
        super.setOnHierarchyChangeListener(this.mPassThroughListener);
        this.mChildOnCheckedChangeListener = new VisualCheckGroup$CheckedStateTracker(this);
        TypedArray array = context.obtainStyledAttributes(attrs, R$styleable.VisualCheckGroup);
        // If the checkedButton attribute is absent, this yields -1, so nothing is checked.
        this.mCheckedId = array.getResourceId(R$styleable.VisualCheckGroup_checkedButton, -1);
        array.recycle();
    }

    // Accessors used by the helper listener classes
    static VisualCheckBox.OnCheckedChangeListener access$200(VisualCheckGroup group) {
        return group.mChildOnCheckedChangeListener;
    }

    static boolean access$300(VisualCheckGroup group) {
        return group.mProtectFromCheckedChange;
    }

    static boolean access$302(VisualCheckGroup group, boolean protectFromCheckedChange) {
        group.mProtectFromCheckedChange = protectFromCheckedChange;
        return protectFromCheckedChange;
    }

    static int access$400(VisualCheckGroup group) {
        return group.mCheckedId;
    }

    static void access$500(VisualCheckGroup group, int id, boolean checked) {
        group.setCheckedStateForView(id, checked);
    }

    static void access$600(VisualCheckGroup group, int id) {
        group.setCheckedId(id);
    }

    /**
     * Stores the id and notifies the listener even if the id is unchanged; no child view is
     * touched here.
     */
    private void setCheckedId(int checkedId) {
        this.mCheckedId = checkedId;
        if (this.mOnCheckedChangeListener != null) {
            this.mOnCheckedChangeListener.onCheckedChanged(this, this.mCheckedId);
        }

    }

    /**
     * Ids that match no view, or match a view that is not a VisualCheckBox, are ignored.
     */
    private void setCheckedStateForView(int id, boolean checked) {
        View view = this.findViewById(id);
        if (view != null && view instanceof VisualCheckBox) {
            ((VisualCheckBox) view).setChecked(checked);
        }

    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Waits until this point because the child views are not yet inflated when the constructor
        // reads the attribute.
        if (this.mCheckedId != -1) {
            this.mProtectFromCheckedChange = true;
            this.setCheckedStateForView(this.mCheckedId, true);
            // The flag is lowered before setCheckedId, so the group listener is still notified
            // once.
            this.mProtectFromCheckedChange = false;
            this.setCheckedId(this.mCheckedId);
        }

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(VisualCheckGroup group, int checkedId);
    }
}

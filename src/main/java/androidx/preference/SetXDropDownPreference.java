/*
 * A miuix drop-down preference that copies its selection into storage through a SetXPreference
 * helper and can hide other preferences depending on the selected value. With dependentsHide set,
 * dependents are handed to registerDependent (a dependent drop-down does this from checkDependency
 * while binding). Each setValue then runs checkDependents, which removes those dependents from
 * this preference's parent group or puts them back, and tells dependents that hide their own to
 * follow. The bound item view's foreground shows an arrow drawable whose image tracks that state.
 * A long press resets the value to the XML default.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miuix.preference.DropDownPreference;

public class SetXDropDownPreference extends DropDownPreference implements View.OnLongClickListener {
    private int h;
    /**
     * Semicolon-wrapped list from the enableDependentsValues attribute, or null when the attribute
     * is missing or blank.
     */
    private String mEnableDependentsValues;
    /**
     * Default captured in onGetDefaultValue; used as the storage fallback and as the long-press
     * reset value.
     */
    private String mHereDefaultValue;
    protected SetXPreference mMyPreference;
    /**
     * Item view whose foreground holds the arrow; it stays null until binding, and
     * updateExpandButton does nothing while it is null.
     */
    private View mParentView;
    /**
     * Created on the first registerDependent call; addRemoveAllDependents returns early while it
     * is null.
     */
    private List<Preference> myDependents;
    private int w;
    private int x;
    private int y;
    private int mArrowColor = 0;
    /**
     * Arrow corner, 1 to 3 or anything else for the default corner; it picks both the foreground
     * gravity and the inset sides.
     */
    private int position = 0;
    private boolean disableKeyIntent = false;
    private boolean dependentsHide = false;

    public SetXDropDownPreference(Context context, AttributeSet attrs) {
        this(context, attrs, miuix.preference.R.attr.dropdownPreferenceStyle);
    }

    public SetXDropDownPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SetXDropDownPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mMyPreference = new SetXPreference(context, attrs);
        // Attributes are read without a namespace, and "TRUE" or "True" also count as true.
        String disableKey = attrs.getAttributeValue(null, "disableKeyIntent");
        if (disableKey != null) {
            this.disableKeyIntent = disableKey.toLowerCase().equals("true");
        }
        String tmp = attrs.getAttributeValue(null, "enableDependentsValues");
        String values = null;
        if (tmp != null) {
            tmp = tmp.trim();
            if (!tmp.isEmpty()) {
                // Wrapping in semicolons lets a lookup match whole entries: "a;bc" becomes
                // ";a;bc;", which contains ";a;" but not ";b;".
                values = ";" + tmp + ";";
            }
        }
        this.mEnableDependentsValues = values;
        String hide = attrs.getAttributeValue(null, "dependentsHide");
        if (hide != null) {
            this.dependentsHide = hide.toLowerCase().equals("true");
        }
        // Arrow geometry and color are read only when dependents can be hidden. Color.parseColor
        // throws IllegalArgumentException for an unparsable string.
        if (this.dependentsHide) {
            this.position = attrs.getAttributeIntValue(null, "arrowPos", 0);
            this.x = attrs.getAttributeIntValue(null, "arrowX", 0);
            this.y = attrs.getAttributeIntValue(null, "arrowY", 0);
            this.w = attrs.getAttributeIntValue(null, "arrowWidth", 22);
            this.h = attrs.getAttributeIntValue(null, "arrowHeight", 18);
            String color = attrs.getAttributeValue(null, "arrowColor");
            this.mArrowColor = color == null ? 0 : Color.parseColor(color);
        }
    }

    private void addRemoveAllDependents(boolean add) {
        if (this.myDependents == null) {
            return;
        }
        // The size is read once, before the loop starts.
        int count = this.myDependents.size();
        // The arrow is updated before any dependent is touched, so it reflects the new state even
        // if the loop returns early.
        updateExpandButton(add);
        for (int i = 0; i < count; i++) {
            Preference pref = this.myDependents.get(i);
            if (pref instanceof SetXListPreference) {
                SetXListPreference spref = (SetXListPreference) pref;
                if (spref.hasDependentsHide()) {
                    // When hiding, a dependent that hides its own dependents is told to cascade.
                    // When showing, it re-evaluates against its own current value instead.
                    if (add) {
                        spref.forceAddRemoveAllDependents(true);
                    } else {
                        spref.checkDependents(spref.getValue());
                    }
                }
                pref = spref;
            } else if (pref instanceof SetXCheckBoxPreference) {
                SetXCheckBoxPreference spref2 = (SetXCheckBoxPreference) pref;
                if (spref2.hasDependentsHide()) {
                    if (add) {
                        spref2.forceAddRemoveAllDependents(true);
                    } else {
                        spref2.checkDependents();
                    }
                }
                pref = spref2;
            } else if (pref instanceof SetXDropDownPreference) {
                SetXDropDownPreference spref3 = (SetXDropDownPreference) pref;
                if (spref3.hasDependentsHide()) {
                    if (add) {
                        spref3.forceAddRemoveAllDependents(true);
                    } else {
                        spref3.checkDependents(spref3.getValue());
                    }
                }
                pref = spref3;
            }
            addRemoveDependent(pref, add);
        }
    }

    /**
     * The flag is named remove although callers pass their add argument. A true value takes the
     * preference out of the group, and false puts it back.
     */
    private void addRemoveDependent(Preference pref, boolean remove) {
        if (pref == null) {
            return;
        }
        // The group is found by searching for this preference, so dependents are removed from and
        // re-added to this preference's own group, not theirs.
        PreferenceGroup parent = getParent(this);
        if (parent == null) {
            return;
        }
        String key = pref.getKey();
        if (key == null) {
            return;
        }
        // Checking by key first avoids adding a second copy or removing something already gone. A
        // preference without a key is left alone.
        Preference tmp = parent.findPreference(key);
        if (remove) {
            if (tmp != null) {
                parent.removePreference(pref);
                return;
            }
            return;
        }
        if (tmp == null) {
            parent.addPreference(pref);
        }
    }

    /**
     * Does the same work as one pass of addRemoveAllDependents, but for a single newly registered
     * dependent.
     */
    private void addRemoveThisDependent(Preference pref, boolean add) {
        if (pref == null) {
            return;
        }
        updateExpandButton(add);
        if (pref instanceof SetXListPreference) {
            SetXListPreference spref = (SetXListPreference) pref;
            if (spref.hasDependentsHide()) {
                if (add) {
                    spref.forceAddRemoveAllDependents(true);
                } else {
                    spref.checkDependents(spref.getValue());
                }
            }
            pref = spref;
        } else if (pref instanceof SetXCheckBoxPreference) {
            SetXCheckBoxPreference spref2 = (SetXCheckBoxPreference) pref;
            if (spref2.hasDependentsHide()) {
                if (add) {
                    spref2.forceAddRemoveAllDependents(true);
                } else {
                    spref2.checkDependents();
                }
            }
            pref = spref2;
        } else if (pref instanceof SetXDropDownPreference) {
            SetXDropDownPreference spref3 = (SetXDropDownPreference) pref;
            if (spref3.hasDependentsHide()) {
                if (add) {
                    spref3.forceAddRemoveAllDependents(true);
                } else {
                    spref3.checkDependents(spref3.getValue());
                }
            }
            pref = spref3;
        }
        addRemoveDependent(pref, add);
    }

    /**
     * Runs on every bind. It registers this preference with the preference named by its dependency
     * when that is a list or drop-down preference of this family; a checkbox dependency is
     * skipped.
     */
    private void checkDependency() {
        String key = getDependency();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Preference dependency = findPreferenceInHierarchy(key);
        if (dependency == null || (dependency instanceof SetXCheckBoxPreference)) {
            return;
        }
        if (dependency instanceof SetXListPreference) {
            SetXListPreference spref = (SetXListPreference) dependency;
            spref.registerDependent(this);
        } else if (dependency instanceof SetXDropDownPreference) {
            SetXDropDownPreference spref2 = (SetXDropDownPreference) dependency;
            spref2.registerDependent(this);
        }
    }

    private ColorStateList createColorStateList(int checkedColor, int uncheckedColor) {
        // The first row matches enabled views and gets checkedColor; the second row is a state set
        // that matches when the view is not enabled.
        int[][] states = {new int[]{android.R.attr.state_enabled}, new int[]{-16842910}};
        int[] colors = {checkedColor, uncheckedColor};
        return new ColorStateList(states, colors);
    }

    private PreferenceGroup getParent(Preference preference) {
        if (preference == null) {
            return null;
        }
        PreferenceManager manager = getPreferenceManager();
        if (manager == null) {
            return null;
        }
        PreferenceScreen root = manager.getPreferenceScreen();
        if (root == null) {
            return null;
        }
        return getParent(root, preference);
    }

    /**
     * Depth-first walk that compares by identity; the first group that directly contains the
     * preference wins, and null means it was not found.
     */
    private PreferenceGroup getParent(PreferenceGroup root, Preference preference) {
        for (int i = 0; i < root.getPreferenceCount(); i++) {
            Preference p = root.getPreference(i);
            if (p == preference) {
                return root;
            }
            if (PreferenceGroup.class.isInstance(p)) {
                PreferenceGroup parent = getParent((PreferenceGroup) p, preference);
                if (parent != null) {
                    return parent;
                }
            }
        }
        return null;
    }

    private Drawable getStateDrawable(boolean isEnabled) {
        Resources resources = getContext().getResources();
        String name = "arrow_dependency";
        // true selects "arrow_dependency" and false selects "arrow_dependency_2".
        if (!isEnabled) {
            name = "arrow_dependency_2";
        }
        // The drawable is looked up by name in another package's resources. A zero id means it is
        // absent, and the arrow is then cleared.
        int id = resources.getIdentifier(name, "drawable", "com.miui.home");
        if (id != 0) {
            Drawable d = getContext().getDrawable(id);
            return updateDrawableBounds(d);
        }
        return null;
    }

    private boolean initArrowColor(View foregroundView) {
        // Returns false when a tint is already present or the platform lacks foreground tint
        // support. initExpandButton then skips setting gravity.
        if (foregroundView.getForegroundTintList() != null || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        Resources resources = getContext().getResources();
        TextView lable = foregroundView.findViewById(resources.getIdentifier("title", "id", "android"));
        ColorStateList tmp = lable.getTextColors();
        ColorStateList stateList;
        if (this.mArrowColor != 0) {
            // The negated attribute asks for the title's not-enabled text color, with a fixed
            // fallback. A custom color is used only for the enabled state.
            int defaultColor = tmp.getColorForState(new int[]{android.R.attr.state_enabled * (-1)}, -4144960);
            stateList = createColorStateList(this.mArrowColor, defaultColor);
        } else {
            int color = tmp.getColorForState(new int[]{android.R.attr.state_enabled * (-1)}, -4144960);
            stateList = createColorStateList(color, color);
        }
        foregroundView.setForegroundTintList(stateList);
        return true;
    }

    private void initExpandButton(View foregroundView) {
        if (!this.dependentsHide) {
            foregroundView.setForeground(null);
            this.mParentView = null;
            return;
        }
        // Rebinding the same view keeps its arrow; a different view, for example a recycled one,
        // is set up again.
        if (this.mParentView != null && this.mParentView == foregroundView) {
            return;
        }
        if (initArrowColor(foregroundView)) {
            int gravity = 83;
            switch (this.position) {
                case 1:
                    gravity = 85;
                    break;
                case 2:
                    gravity = 53;
                    break;
                case 3:
                    gravity = 51;
                    break;
            }
            foregroundView.setForegroundGravity(gravity);
        }
        this.mParentView = foregroundView;
        // The arrow starts in the state that matches the current value.
        boolean tmpDependentsHide = shouldDisableDependents(getValue());
        updateExpandButton(tmpDependentsHide);
    }

    private void setValueInternal(String value, boolean callChangeListener) {
        Context context = getContext();
        String key = getKey();
        // Compares against the stored copy, not the preference's own value. With old "1" and new
        // "1" nothing is written; with old "1" and new null, the default is written.
        String oldValue = this.mMyPreference.getString(context, key, this.mHereDefaultValue);
        if (oldValue == null || !oldValue.equals(value)) {
            String str = this.mHereDefaultValue;
            if (value != null) {
                str = value;
            }
            // When disableKeyIntent is set, the value is neither stored nor broadcast.
            if (!this.disableKeyIntent) {
                this.mMyPreference.setString(context, key, str);
                if (callChangeListener) {
                    this.mMyPreference.sendIntent(context);
                }
            }
        }
    }

    // Dependents stay enabled only for values listed in enableDependentsValues.
    private boolean shouldDisableDependents(String selectValue) {
        // Returns false only when the non-empty value is listed. A true result hides dependents in
        // addRemoveAllDependents; no list or an empty value gives true.
        boolean enable = true;
        if (this.mEnableDependentsValues != null) {
            if (selectValue != null && !selectValue.isEmpty()) {
                String selected = ";" + selectValue + ";";
                if (this.mEnableDependentsValues.contains(selected)) {
                    enable = false;
                }
                return enable;
            }
            return true;
        }
        return true;
    }

    /**
     * Worked example for the default corner: margin 10, paddingLeft 16 and x 4 give a left inset
     * of 30; y 2 gives a bottom inset of 5, and the other sides are 0.
     */
    private Drawable updateDrawableBounds(Drawable d) {
        if (d != null) {
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            int offsetX = this.x;
            int offsetY = this.y;
            // Callers reach this only through updateExpandButton, which has already checked that
            // the view is not null.
            View foreground = this.mParentView;
            switch (this.position) {
                case 1:
                    right = foreground.getPaddingRight() - offsetX;
                    bottom = 7 - offsetY;
                    break;
                case 2:
                    right = foreground.getPaddingRight() - offsetX;
                    top = offsetY + 7;
                    break;
                case 3:
                    left = (this.mMyPreference.getMargin() + foreground.getPaddingLeft()) + offsetX;
                    top = offsetY + 7;
                    break;
                default:
                    left = (this.mMyPreference.getMargin() + foreground.getPaddingLeft()) + offsetX;
                    bottom = 7 - offsetY;
                    break;
            }
            return new InsetDrawable(d, left, top, right, bottom);
        }
        return null;
    }

    private void updateExpandButton(boolean disable) {
        if (this.mParentView != null) {
            Drawable d = getStateDrawable(disable);
            this.mParentView.setForeground(d);
        }
    }

    public void applyDefaultValue() {
        // Goes through setValue, so dependents are re-evaluated and the stored copy is updated as
        // well.
        setValue(this.mHereDefaultValue);
    }

    public void checkDependents(String selectValue) {
        if (!this.dependentsHide) {
            return;
        }
        boolean tmpDependentsHide = shouldDisableDependents(selectValue);
        addRemoveAllDependents(tmpDependentsHide);
    }

    /**
     * Skips the dependentsHide and value checks in checkDependents; used by a parent when it
     * cascades.
     */
    public void forceAddRemoveAllDependents(boolean add) {
        addRemoveAllDependents(add);
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return this.mMyPreference.mOnLongClickListener;
    }

    public boolean hasDependentsHide() {
        return this.dependentsHide;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View v = holder.itemView;
        // Taking the long click here routes it through onLongClick rather than any listener the
        // view had before.
        v.setOnLongClickListener(this);
        Context context = getContext();
        this.mMyPreference.setMargin(v, context);
        initExpandButton(v);
        // The arrow is set up before this preference registers with its own dependency.
        checkDependency();
    }

    @Override
    protected void onClick() {
        super.onClick();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Both stores the XML default for later resets and returns it to the framework.
        return this.mHereDefaultValue = a.getString(index);
    }

    @Override
    public boolean onLongClick(View v) {
        boolean ret;
        boolean ret2;
        View.OnLongClickListener listener = getOnLongClickListener();
        // A custom listener that returns true consumes the press. Otherwise the press resets to
        // the default, unless long-click is disabled, in which case false lets the event go on.
        if (listener == null || !listener.onLongClick(v)) {
            if (this.mMyPreference.mDisableLongClick) {
                ret = false;
            } else {
                applyDefaultValue();
                ret = true;
            }
            ret2 = ret;
        } else {
            ret2 = true;
        }
        return ret2;
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        String defaultValueStr;
        Context context = getContext();
        String key = getKey();
        if (defaultValue instanceof String) {
            defaultValueStr = (String) defaultValue;
        } else {
            // Without a string default, the value persisted by the framework is the fallback,
            // keyed from the current value.
            defaultValueStr = getPersistedString(getValue());
        }
        // The helper's stored value takes precedence over both fallbacks.
        setValue(this.mMyPreference.getString(context, key, defaultValueStr));
    }

    public boolean registerDependent(Preference preference) {
        if (!this.dependentsHide) {
            return false;
        }
        if (this.myDependents == null) {
            this.myDependents = new ArrayList<>();
        }
        // Dependents are only ever appended. The new one is shown or hidden at once to match the
        // current value.
        this.myDependents.add(preference);
        boolean tmpDependentsHide = shouldDisableDependents(getValue());
        addRemoveThisDependent(preference, tmpDependentsHide);
        return true;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.mMyPreference.mOnLongClickListener = listener;
    }

    @Override
    public void setValue(String value) {
        // The superclass stores the value first so that getValue agrees with it during the
        // dependent update and the storage step that follow.
        super.setValue(value);
        checkDependents(value);
        setValueInternal(value, true);
    }
}

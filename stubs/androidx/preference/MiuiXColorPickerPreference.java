// Stands in for androidx.preference.MiuiXColorPickerPreference (third-party settings mod, not served): a colour row stored in Settings
// through MyXPreference; a long press copies or pastes the colour through MyXPreference's clipboard entry.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class MiuiXColorPickerPreference extends Preference {
    protected MyXPreference mMyPreference;
    int mValue;

    public MiuiXColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyPreference = new MyXPreference(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnLongClickListener(v -> mMyPreference.handleMyClipboard(this));
    }

    public void setNewColor(int color) {
        mValue = color;
        mMyPreference.setInteger(getContext(), getKey(), color);
        mMyPreference.sendIntent(getContext());
        setSummary(String.format("#%08X", color));
    }

    @Override
    protected Object onGetDefaultValue(android.content.res.TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        mValue = mMyPreference.getInteger(getContext(), getKey(), defaultValue instanceof Integer ? (Integer) defaultValue : 0);
        setSummary(String.format("#%08X", mValue));
    }
}

/*
 * Adds a search box to the category app-selection screen: every edit rebuilds a filter on the
 * adapter's app list from SearchAlgorithm.matches, and an empty query clears the filter so all
 * apps show again. Filtering only changes which apps are shown. onViewCreated registers a
 * device-profile listener on a Launcher host and onDestroyView removes it, so the two must stay
 * paired. A profile change only recounts the grid spans. Tapping the field focuses it and asks for
 * the keyboard.
 */
package com.miui.home.launcher.allapps.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DeviceProfile;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.category.AppCategorySelectAdapter;
import com.miui.home.launcher.allapps.category.AppCategorySelectFragment;
import com.miui.home.launcher.util.ItemInfoMatcher;
import com.miui.home.launcher.util.UiThreadHelper;

import java.util.Locale;

/** The category editor of the drawer with a search box: typing narrows its app list to the apps whose names match, checks kept. */
public class AppCategorySelectSearchFragment extends AppCategorySelectFragment implements TextWatcher {
    private final AppCategorySelectSearchFragmentProfileListener mProfileListener = new AppCategorySelectSearchFragmentProfileListener(this);
    private EditText mSearchInput;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchInput = view.findViewById(R.id.category_search_input);
        mSearchInput.setVisibility(View.VISIBLE);
        mSearchInput.setOnClickListener(new AppCategorySelectSearchFragmentClickListener(this));
        mSearchInput.addTextChangedListener(this);
        // Only a Launcher host takes the listener, so under any other activity a profile change
        // never triggers a span refresh.
        if (getActivity() instanceof Launcher) {
            ((Launcher) getActivity()).addOnDeviceProfileChangeListener(mProfileListener);
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof Launcher) {
            ((Launcher) getActivity()).removeOnDeviceProfileChangeListener(mProfileListener);
        }
        super.onDestroyView();
    }

    public void onSearchClick(View view) {
        // Focus comes first so the keyboard shown next attaches to this field.
        view.requestFocus();
        UiThreadHelper.showKeyboardAsync(getContext(), view);
    }

    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        refreshSpanCount();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The query is trimmed, then lowercased in the default locale, matching how matches
        // lowercases titles; " Cam " becomes "cam", and an all-blank query becomes empty and
        // removes the filter.
        String query = editable.toString().trim().toLowerCase(Locale.getDefault());
        // Fetched once per edit and captured by the filter below, so it is not looked up again for
        // each item tested.
        StringMatcher matcher = StringMatcher.getInstance();
        ((AppCategorySelectAdapter) mRecyclerView.getAdapter()).getAppsList().setShownFilter(TextUtils.isEmpty(query) ? null : new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, android.content.ComponentName cn) {
                // While a query is active, items that are not AppInfo never match and are hidden.
                return info instanceof AppInfo && SearchAlgorithm.matches((AppInfo) info, query, matcher);
            }
        });
    }

    /**
     * Required by TextWatcher; filtering waits for afterTextChanged, when the new text is
     * complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

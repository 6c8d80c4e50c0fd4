/*
 * Fills a search result row's icon and title views in place, from either a local app item or a
 * Branch link. Both overloads style the text the same way: a single-line flag, bold or normal
 * weight, and the alpha90black or alpha90white colour chosen by light mode.
 */
package com.mi.globallauncher.local;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;

public class FormatUtil {

    /**
     * The container must hold a TextView with ID text; the icon view is optional. iconSize is
     * truncated to whole pixels, so 48.7f becomes 48.
     */
    public static void addTitleView(Context context, ViewGroup container, ItemInfoWithIcon info, float iconSize,
                                    boolean isLightMode, boolean isBold, boolean singleLine, boolean isNewInstall,
                                    boolean isInstalled) {
        ImageView icon = container.findViewById(R.id.deep_link_icon);
        if (icon != null) {
            icon.setImageDrawable(info.iconDrawable);
            icon.getLayoutParams().width = (int) iconSize;
            icon.getLayoutParams().height = (int) iconSize;
        }
        TextView title = container.findViewById(R.id.text);
        title.setText(info.title);
        title.setSingleLine(singleLine);
        title.setTypeface(null, isBold ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        title.setTextColor(ContextCompat.getColor(context, isLightMode ? R.color.alpha90black : R.color.alpha90white));
        // Passing null when the item is not newly installed clears a dot left by an earlier bind
        // of a reused row.
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(isNewInstall ? ContextCompat.getDrawable(context, R.drawable.new_install_dot) : null, null, null, null);
    }

    public static void addTitleView(Context context, ViewGroup container, io.branch.search.BranchLinkResult link, float iconSize,
                                    boolean isLightMode, boolean isBold, boolean singleLine, boolean isNewInstall,
                                    boolean isInstalled) {
        ImageView icon = container.findViewById(R.id.deep_link_icon);
        // A zero or negative iconSize leaves the icon untouched, neither resized nor loaded.
        if (icon != null && iconSize > 0) {
            icon.getLayoutParams().width = (int) iconSize;
            icon.getLayoutParams().height = (int) iconSize;
            link.loadImageDrawable(icon);
        }
        TextView title = container.findViewById(R.id.text);
        title.setText(link.getName());
        title.setSingleLine(singleLine);
        title.setTypeface(null, isBold ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        title.setTextColor(ContextCompat.getColor(context, isLightMode ? R.color.alpha90black : R.color.alpha90white));
    }
}

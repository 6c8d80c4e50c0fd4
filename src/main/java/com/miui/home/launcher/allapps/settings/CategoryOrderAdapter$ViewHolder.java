/*
 * Holds the title, icon and drag-handle views of one category row, found once when the row is
 * created so binding does not search the layout again.
 */
package com.miui.home.launcher.allapps.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;

class CategoryOrderAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final ImageView icon;
    final View drag;

    CategoryOrderAdapter$ViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.title);
        this.icon = itemView.findViewById(R.id.icon);
        this.drag = itemView.findViewById(R.id.drag);
    }
}

package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;

public class ItemIcon extends LinearLayout {
    protected LauncherIconImageView mIconImageView;
    protected TextView mTitle;

    public ItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mIconImageView = findViewById(R.id.icon_icon);
        this.mTitle = findViewById(R.id.icon_title);
    }

    public LauncherIconImageView getIconImageView() {
        return this.mIconImageView;
    }

    public void setTitle(CharSequence title) {
        this.mTitle.setText(title);
        setContentDescription(title);
    }

    public void setIcon(Drawable icon) {
        this.mIconImageView.setImageDrawable(icon);
    }
}

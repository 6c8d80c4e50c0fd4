/*
 * A text view badge that paints a filled shape behind its text: a pill path when the view is wider
 * than tall, otherwise a circle of half the smaller side. Size changes rebuild the shape. setText
 * replaces numbers above 999 with a dot string and shows the shape only for non-empty text, while
 * a non-null background drawable hides the shape. Outline mode skips all drawing.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miui.home.R;

public class IconMessage extends TextView {
	/**
	 * The largest count shown as digits; anything above it becomes the dot string.
	 */
	private final int MAX_DIGIT = 999;
	private Paint mCirclePaint;
	private final int PADDING = 12;
	private boolean mDrawOutline = false;
	private float mBackCircleRadius = 0;
	private boolean isDrawBackCircle = true;
	private Path mCirclePath;

	public IconMessage(Context context) {
		super(context);
		init();
	}

	public IconMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IconMessage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public IconMessage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For example, 40 by 24 gives a radius of 12; this radius is used only when no pill path
		// exists.
		mBackCircleRadius = (float) Math.min(getWidth(), getHeight()) / 2;
		// Stays null unless the view is wider than tall, in which case draw falls back to the
		// circle.
		mCirclePath = createCirclePatch(w, h);
	}

	@Override
	public void draw(Canvas canvas) {
		// Outline mode draws neither the shape nor the text.
		if (mDrawOutline) return;
		if (isDrawBackCircle) {
			if (mCirclePath != null) {
				canvas.drawPath(mCirclePath, mCirclePaint);
			} else {
				canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, mBackCircleRadius, mCirclePaint);
			}
		}
		super.draw(canvas);
	}

	public void setDrawOutline(boolean drawOutline) {
		mDrawOutline = drawOutline;
	}

	private void init() {
		// Guarded so the paint is built only once.
		if (mCirclePaint == null) {
			mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mCirclePaint.setStyle(Paint.Style.FILL);
			mCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.icon_message_background_color));
		}
		// Leaves 12 px on each side of the text, so the badge is wider than its digits.
		setPadding(PADDING, 0, PADDING, 0);
	}

	/**
	 * For 60 by 24: a top edge runs from x 24 to 36, then a right half-circle in the box 36..60, a
	 * bottom edge back to x 24, and a left half-circle in the box 0..24 before closing. arcTo
	 * joins each arc start with a straight segment.
	 */
	private Path createCirclePatch(int width, int height) {
		if (width > height) {
			Path path = new Path();
			float startX = height;
			float startY = 0;
			path.moveTo(startX, startY);
			float leftX = width - height;
			float leftY = 0;
			//	draw line
			path.lineTo(leftX, leftY);
			//	draw right arc  clockwise
			path.arcTo(leftX, leftY, width, startX, 270, 180, false);
			//	draw line
			path.lineTo(startX, startX);

			//	draw left arc
			path.arcTo(0, 0, startX, startX, 90, 180, false);

			//	close path
			path.close();
			return path;
		}
		// A null result for square or tall sizes makes draw use the plain circle.
		return null;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// For example, "1000" is all digits and over 999, so the dot string is shown, while "12"
		// or "5+" pass through unchanged.
		if (!TextUtils.isEmpty(text)
				&& TextUtils.isDigitsOnly(text)
				&& Integer.parseInt(String.valueOf(text)) > MAX_DIGIT) {
			text = getResources().getText(R.string.icon_message_dot);
		}
		super.setText(text, type);
		// Empty or null text hides the shape.
		isDrawBackCircle = (text != null && text.length() > 0);
	}

	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
		// Whichever of setText or setBackground ran last decides whether the shape is drawn.
		isDrawBackCircle = (background == null);
	}
}

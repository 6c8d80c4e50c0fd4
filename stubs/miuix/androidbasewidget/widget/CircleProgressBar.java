// Stands in for miuix.androidbasewidget.widget.CircleProgressBar (vendor UI library miuix): a ProgressBar drawn as level drawables with a sweeping ring, animated by android.animation.
package miuix.androidbasewidget.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable[] mLevelDrawables = new Drawable[0];

    public CircleProgressBar(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
        mPaint.setColor(0xffffffff);
    }

    public void setDrawablesForLevels(int[] backgrounds, int[] middles, int[] foregrounds) {
        java.util.List<Drawable> list = new java.util.ArrayList<>();
        for (int[] ids : new int[][]{backgrounds, middles, foregrounds}) {
            if (ids != null && ids.length > 0) {
                list.add(getContext().getDrawable(ids[0]));
            }
        }
        mLevelDrawables = list.toArray(new Drawable[0]);
        requestLayout();
    }

    public void setProgressByAnimator(int progress, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(300);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = 0;
        for (Drawable d : mLevelDrawables) {
            size = Math.max(size, Math.max(d.getIntrinsicWidth(), d.getIntrinsicHeight()));
        }
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        for (Drawable d : mLevelDrawables) {
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(canvas);
        }
        float inset = mPaint.getStrokeWidth();
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, getMax() > 0 ? 360f * getProgress() / getMax() : 0, false, mPaint);
    }
}

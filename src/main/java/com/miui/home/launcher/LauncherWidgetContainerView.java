/*
 * A FrameLayout that wraps a widget inside a LauncherAppWidgetHostViewContainer, sizes itself from
 * the widget's span and reports single taps. The parent's tag supplies the ItemInfo used for
 * measuring and click tracking, and a parent that implements ThemeSupport supplies a Theme that
 * changes the height and the child margins. Every touch passes through the gesture detector before
 * normal dispatch, and while the launcher is editing, touches are intercepted away from the
 * children. Sosc events only request a new layout, so onMeasure computes the size again.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.miui.home.launcher.interfaces.AutoAlignable;
import com.miui.home.launcher.maml.Theme;
import com.miui.home.launcher.maml.ThemeSupport;
import com.miui.home.launcher.widget.LauncherAppWidgetHostViewContainer;
import com.miui.launcher.sosc.interfaces.SoscingView;
import com.miui.launcher.sosc.module.SoscEvent;

public class LauncherWidgetContainerView extends FrameLayout implements SoscingView {
    private final boolean DEBUG_ALIGNMENT;
    private GestureDetector mGestureDetector;
    private OnWidgetContainerClickListener mClickListener;
    private final int mPaddingTop;

    public LauncherWidgetContainerView(Context context) {
        this(context, null);
    }

    public LauncherWidgetContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherWidgetContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DEBUG_ALIGNMENT = false;
        // The detector is fed from dispatchTouchEvent, so taps are recognised even when a child
        // consumes the touch.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Assumes the parent's tag is an ItemInfo, and only MIUI widgets are reported to
                // analytics; the listener is notified for every confirmed tap.
                ItemInfo data = (ItemInfo) ((View) LauncherWidgetContainerView.this.getParent()).getTag();
                if (data instanceof MIUIWidgetBasicInfo) {
                    final MIUIWidgetBasicInfo miui = (MIUIWidgetBasicInfo) data;
                    if (miui.isMIUIWidget) {
                        AnalyticalDataCollector.trackClickMiuiWidget(getContext(), miui);
                    }
                }
                if (mClickListener != null) {
                    mClickListener.onWidgetContainerClick();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        // Only a top padding is set, which pushes the content down by the device's widget top
        // padding.
        mPaddingTop = DeviceConfig.getMiuiWidgetPaddingTop();
        setPadding(0, mPaddingTop, 0, 0);
    }

    /**
     * Returns null when the parent offers no theme, and callers then fall back to the device
     * defaults.
     */
    private Theme getTheme() {
        Theme theme = null;
        if (getParent() instanceof ThemeSupport) {
            theme = ((ThemeSupport) getParent()).getTheme();
        }
        return theme;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptSoscEvent(SoscEvent ev, SoscEvent raw) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while editing takes the rest of the gesture away from the widget's
        // children, so they do not react during edit mode.
        Launcher launcher = Application.getLauncher();
        if (launcher != null && launcher.isInEditing()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewParent viewParent = getParent();
        if (viewParent instanceof LauncherAppWidgetHostViewContainer) {
            ItemInfo object = (ItemInfo) ((View) viewParent).getTag();
            boolean hasTitle = object instanceof MIUIWidgetBasicInfo && ((MIUIWidgetBasicInfo) object).isMIUIWidget;
            final Theme theme = getTheme();
            // A theme with title style 2 leaves the title out of the size calculation even for a
            // MIUI widget.
            if (theme != null && theme.getTitleStyle() == 2) {
                hasTitle = false;
            }
            // width is packed in the high 32 bits, height in the low 32 bits
            long cellSize = DeviceConfig.getMiuiWidgetSizeSpec(object.spanX, object.spanY, hasTitle);
            // For example, a packed value of (300L << 32) | 200 gives width 300 and height 200.
            int width = (int) (cellSize >> 32);
            int height = (int) cellSize;
            if (theme != null) {
                Rect padding = theme.getWidgetPadding();
                // With a theme, the height gains twice the default top padding less the theme's
                // top and bottom padding; for example, a default of 10 and a theme padding of 8
                // and 12 gives 20 - 20, so the height does not change.
                height += 2 * DeviceConfig.getMiuiWidgetPaddingTop() - padding.top - padding.bottom;
            }
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The width is the smaller of the parent's width and the computed width, and a parent
            // width of 0 counts as unbounded; for example, parent 500 and computed 300 give 300,
            // and parent 250 gives 250.
            if (specWidth <= 0 || width < specWidth) {
                specWidth = width;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            // The size depends on the parent's tag, so any other parent type is rejected at
            // measure time.
            throw new RuntimeException("parent must be LauncherAppWidgetHostViewContainer:" + getParent());
        }
    }

    @Override
    public void onSoscEvent(SoscEvent curPos, SoscEvent before) {
        // Leads to a new onMeasure, so the size follows the new sosc position.
        requestLayout();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // An AutoAlignable child is inset through margins taken from the theme padding or, without
        // a theme, from the default widget padding, and its own padding is cleared so the inset is
        // not applied twice.
        if (child instanceof AutoAlignable) {
            Rect padding = MIUIWidgetUtil.getMiuiWidgetPadding(getContext());
            final Theme theme = getTheme();
            if (theme != null) {
                padding = theme.getWidgetPadding();
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            layoutParams.setMargins(padding.left, padding.top, padding.right, padding.bottom);
            child.setLayoutParams(layoutParams);
            child.setPadding(0, 0, 0, 0);
        }
        // Only the child added most recently that implements the listener receives taps.
        if (child instanceof OnWidgetContainerClickListener) {
            mClickListener = (OnWidgetContainerClickListener) child;
        }
    }

    /**
     * Implemented by a child view that wants to be told about single taps detected on this
     * container.
     */
    public interface OnWidgetContainerClickListener {
        void onWidgetContainerClick();
    }

}

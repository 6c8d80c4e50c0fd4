/*
 * A frame placed in the drag layer around a widget lets the user drag the widget's borders to
 * resize it. beginResizeIfPointInRegion picks the borders under the touch and saves the frame's
 * starting rectangle. visualizeResizeForDelta then moves those borders with the finger. onTouchUp
 * rounds the offset to whole cells, saves the new cells if they are free, sends the widget its new
 * size range and places the frame around the widget again. The static helpers turn a span into
 * portrait and landscape dp sizes and hand them to AppWidgetManager as widget options.
 */
package com.miui.home.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SizeF;
import android.widget.FrameLayout;

import com.miui.home.R;

import java.util.ArrayList;

public class AppWidgetResizeFrame extends FrameLayout {
    // the gap a provider's minimum size leaves, as in LauncherAppWidgetProviderInfo (70 * n - 30 dp)
    private static final int WIDGET_GAP_DP = 30;
    private final LauncherWidgetView mWidgetView;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final int mResizeMode;
    private final int mTouchTargetWidth;
    private final int mMinHSpan;
    private final int mMinVSpan;
    /**
     * Set by beginResizeIfPointInRegion and read by the move and commit steps; where both borders
     * on one axis are true, left or top wins.
     */
    private boolean mLeftBorderActive;
    private boolean mRightBorderActive;
    private boolean mTopBorderActive;
    private boolean mBottomBorderActive;
    /**
     * The last clamped finger offset. It is reset by beginResizeIfPointInRegion and by
     * commitResize.
     */
    private int mDeltaX;
    private int mDeltaY;
    /**
     * The frame's rectangle in the drag layer when the gesture began. Offsets apply to it rather
     * than to the current layout params, so repeated moves do not add up.
     */
    private final Rect mBaseline = new Rect();

    public AppWidgetResizeFrame(Context context, LauncherWidgetView widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        this.mWidgetView = widgetView;
        this.mCellLayout = cellLayout;
        this.mDragLayer = dragLayer;
        AppWidgetProviderInfo providerInfo = widgetView.getAppWidgetInfo();
        // With no provider info, RESIZE_NONE means no border can ever become active.
        this.mResizeMode = providerInfo == null ? AppWidgetProviderInfo.RESIZE_NONE : providerInfo.resizeMode;
        float density = context.getResources().getDisplayMetrics().density;
        // minResizeWidth and minResizeHeight are in pixels; dividing by density gives dp for
        // getSpan.
        this.mMinHSpan = providerInfo == null ? 1 : getSpan(providerInfo.minResizeWidth / density);
        this.mMinVSpan = providerInfo == null ? 1 : getSpan(providerInfo.minResizeHeight / density);
        this.mTouchTargetWidth = context.getResources().getDimensionPixelSize(R.dimen.resize_frame_touch_target);
        setBackgroundResource(R.drawable.widget_resize_frame);
    }

    private static int getSpan(float sizeDp) {
        // For example, 110 dp gives ceil(140 / 70) = 2 cells, 180 dp gives exactly 3, and 181 dp
        // gives 4.
        return Math.max(1, (int) Math.ceil((sizeDp + WIDGET_GAP_DP) / 70));
    }

    public boolean beginResizeIfPointInRegion(int x, int y) {
        boolean horizontal = (this.mResizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0;
        boolean vertical = (this.mResizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;
        // A touch within one touch target of an edge activates that edge. On a frame narrower than
        // two targets, both left and right can be true.
        this.mLeftBorderActive = horizontal && x < this.mTouchTargetWidth;
        this.mRightBorderActive = horizontal && x > getWidth() - this.mTouchTargetWidth;
        this.mTopBorderActive = vertical && y < this.mTouchTargetWidth;
        this.mBottomBorderActive = vertical && y > getHeight() - this.mTouchTargetWidth;
        this.mDeltaX = 0;
        this.mDeltaY = 0;
        // The frame must already have been added to the drag layer with
        // SuperDraglayer.LayoutParams, or this cast fails.
        SuperDraglayer.LayoutParams lp = (SuperDraglayer.LayoutParams) getLayoutParams();
        this.mBaseline.set(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        return this.mLeftBorderActive || this.mRightBorderActive || this.mTopBorderActive || this.mBottomBorderActive;
    }

    // moves the active borders by the finger's offset, keeping the frame no smaller than a touch target
    public void visualizeResizeForDelta(int deltaX, int deltaY) {
        // With a baseline width of 300 and a target of 40, minSize is 80. A left offset is capped
        // at 220 and a right offset floored at -220, so the width stays at least 80.
        int minSize = this.mTouchTargetWidth * 2;
        if (this.mLeftBorderActive) {
            deltaX = Math.min(deltaX, this.mBaseline.width() - minSize);
        } else if (this.mRightBorderActive) {
            deltaX = Math.max(deltaX, minSize - this.mBaseline.width());
        }
        if (this.mTopBorderActive) {
            deltaY = Math.min(deltaY, this.mBaseline.height() - minSize);
        } else if (this.mBottomBorderActive) {
            deltaY = Math.max(deltaY, minSize - this.mBaseline.height());
        }
        this.mDeltaX = deltaX;
        this.mDeltaY = deltaY;
        SuperDraglayer.LayoutParams lp = (SuperDraglayer.LayoutParams) getLayoutParams();
        // Only the left and top borders move the origin; the right and bottom borders change only
        // the size.
        lp.x = this.mBaseline.left + (this.mLeftBorderActive ? deltaX : 0);
        lp.y = this.mBaseline.top + (this.mTopBorderActive ? deltaY : 0);
        lp.width = this.mBaseline.width() + (this.mLeftBorderActive ? -deltaX : this.mRightBorderActive ? deltaX : 0);
        lp.height = this.mBaseline.height() + (this.mTopBorderActive ? -deltaY : this.mBottomBorderActive ? deltaY : 0);
        requestLayout();
    }

    public void onTouchUp() {
        // The commit runs first so that snapToWidget reads the updated cells.
        commitResize();
        snapToWidget(true);
    }

    // the borders' offsets, rounded to whole cells, give the widget's new cells when they are free
    public void commitResize() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) this.mWidgetView.getLayoutParams();
        // The cell size comes from the widget's laid-out size over its span, and max(1, …) keeps
        // the division below from dividing by zero. A width of 600 over 2 cells gives 300, so an
        // offset of 160 rounds to 1 cell and 140 rounds to 0.
        int cellWidth = Math.max(1, lp.width / lp.cellHSpan);
        int cellHeight = Math.max(1, lp.height / lp.cellVSpan);
        int hInc = Math.round(this.mDeltaX / (float) cellWidth);
        int vInc = Math.round(this.mDeltaY / (float) cellHeight);
        // The offsets are cleared even when the change is rejected below, so a repeated commit
        // without a new move does nothing.
        this.mDeltaX = 0;
        this.mDeltaY = 0;
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        int spanX = lp.cellHSpan;
        int spanY = lp.cellVSpan;
        if (this.mLeftBorderActive) {
            // Moving the left edge shifts cellX and shrinks the span by the same amount, keeping
            // the right edge fixed: cellX 1 span 2 with hInc -1 becomes cellX 0 span 3.
            cellX += hInc;
            spanX -= hInc;
        } else if (this.mRightBorderActive) {
            spanX += hInc;
        }
        if (this.mTopBorderActive) {
            cellY += vInc;
            spanY -= vInc;
        } else if (this.mBottomBorderActive) {
            spanY += vInc;
        }
        // A span below the provider minimum, an unchanged size, or occupied cells leave the widget
        // as it was. The frame then snaps back to the old bounds.
        if (spanX < this.mMinHSpan || spanY < this.mMinVSpan || (spanX == lp.cellHSpan && spanY == lp.cellVSpan)
                || !this.mCellLayout.isSpaceEmpty(cellX, cellY, spanX, spanY, this.mWidgetView)) {
            return;
        }
        // The layout params and the stored item are both updated, so the view and the database
        // agree.
        lp.cellX = cellX;
        lp.cellY = cellY;
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        LauncherAppWidgetInfo info = this.mWidgetView.getItemInfoFromTag();
        info.cellX = cellX;
        info.cellY = cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        LauncherModel.updateItemInDatabase(getContext(), info);
        updateWidgetSizeRanges(this.mWidgetView.getHostView(), spanX, spanY);
        this.mWidgetView.requestLayout();
    }

    // places the frame around the widget as it lies in the drag layer
    public void snapToWidget(boolean animate) {
        float[] pos = new float[2];
        float scale = com.miui.home.launcher.common.Utilities.getDescendantCoordRelativeToAncestor(this.mWidgetView, this.mDragLayer, pos, false, false);
        CellLayout.LayoutParams widgetLp = (CellLayout.LayoutParams) this.mWidgetView.getLayoutParams();
        SuperDraglayer.LayoutParams lp = (SuperDraglayer.LayoutParams) getLayoutParams();
        // Integer division; snapToWidget divides by cellHSpan and cellVSpan directly, so they must
        // not be 0.
        int cellWidth = widgetLp.width / widgetLp.cellHSpan;
        int cellHeight = widgetLp.height / widgetLp.cellVSpan;
        // the widget may not have been laid out again yet: its cells say where it goes
        lp.x = (int) (pos[0] + (widgetLp.cellX * cellWidth + this.mCellLayout.getPaddingLeft() - this.mWidgetView.getLeft()) * scale);
        lp.y = (int) (pos[1] + (widgetLp.cellY * cellHeight + this.mCellLayout.getPaddingTop() - this.mWidgetView.getTop()) * scale);
        // The size is span times cell size, scaled from CellLayout to drag layer coordinates.
        lp.width = (int) (widgetLp.cellHSpan * cellWidth * scale);
        lp.height = (int) (widgetLp.cellVSpan * cellHeight * scale);
        if (animate) {
            // The frame fades in from transparent over 150 ms.
            setAlpha(0f);
            animate().alpha(1f).setDuration(150).start();
        }
        requestLayout();
    }

    public static void updateWidgetSizeRanges(AppWidgetHostView hostView, int spanX, int spanY) {
        // Views without a host, or with an id of 0 or less, get no options.
        if (hostView == null || hostView.getAppWidgetId() <= 0) {
            return;
        }
        Context context = hostView.getContext();
        AppWidgetProviderInfo providerInfo = hostView.getAppWidgetInfo();
        ArrayList<SizeF> sizes = getWidgetSizes(context, spanX, spanY, providerInfo != null && MIUIWidgetUtil.isMIUIWidget(context, providerInfo.provider));
        Rect minMax = getMinMaxSizes(sizes, null);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The existing options are read and only the size keys are overwritten, so the widget's
        // other options are kept.
        Bundle options = manager.getAppWidgetOptions(hostView.getAppWidgetId());
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minMax.left);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minMax.top);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, minMax.right);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, minMax.bottom);
        options.putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, sizes);
        manager.updateAppWidgetOptions(hostView.getAppWidgetId(), options);
    }

    public static ArrayList<SizeF> getWidgetSizes(Context context, int spanX, int spanY, boolean isMiuiWidget) {
        ArrayList<SizeF> sizes = new ArrayList<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Short and long screen sides in dp.
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        // vendor widgets fill their cells; others keep the gap
        float gap = isMiuiWidget ? 0 : WIDGET_GAP_DP;
        int cellCountX = DeviceConfig.getCellCountX();
        int cellCountY = DeviceConfig.getCellCountY();
        // portrait, then landscape
        sizes.add(new SizeF(shortSide / cellCountX * spanX - gap, longSide / cellCountY * spanY - gap));
        sizes.add(new SizeF(longSide / cellCountX * spanX - gap, shortSide / cellCountY * spanY - gap));
        return sizes;
    }

    public static Rect getMinMaxSizes(ArrayList<SizeF> sizes, Rect outRect) {
        if (outRect == null) {
            outRect = new Rect();
        }
        // An empty list yields an all-zero rectangle.
        if (sizes.isEmpty()) {
            outRect.set(0, 0, 0, 0);
            return outRect;
        }
        SizeF first = sizes.get(0);
        // Values are truncated to int. left holds the minimum width, top the minimum height, right
        // the maximum width and bottom the maximum height, so the example above gives (166, 100,
        // 395, 253).
        outRect.set((int) first.getWidth(), (int) first.getHeight(), (int) first.getWidth(), (int) first.getHeight());
        for (SizeF size : sizes) {
            outRect.left = Math.min(outRect.left, (int) size.getWidth());
            outRect.top = Math.min(outRect.top, (int) size.getHeight());
            outRect.right = Math.max(outRect.right, (int) size.getWidth());
            outRect.bottom = Math.max(outRect.bottom, (int) size.getHeight());
        }
        return outRect;
    }
}

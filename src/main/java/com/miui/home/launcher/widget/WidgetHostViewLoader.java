/*
 * Builds the options Bundle for a new app widget from its pending add info. Span sizes from
 * AppWidgetResizeFrame are reduced by padding and summarized into min and max width and height.
 * They are stored with the widget extras and the full size list before the device adapter gets the
 * bundle.
 */
package com.miui.home.launcher.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SizeF;

import com.miui.home.launcher.AppWidgetResizeFrame;
import com.miui.home.launcher.widget.device.MIUIWidgetDeviceAdapter;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class WidgetHostViewLoader {
    public static Bundle getDefaultOptionsForWidget(Context context, PendingAddWidgetInfo pendingAddWidgetInfo) {
        ArrayList<SizeF> widgetSizes = AppWidgetResizeFrame.getWidgetSizes(context, pendingAddWidgetInfo.spanX, pendingAddWidgetInfo.spanY, pendingAddWidgetInfo.isMiuiWidget);
        // The padding rect is all zeros, so both paddings are 0 and shrinkSize leaves every size
        // unchanged, e.g. 200x100 stays 200x100.
        Rect rect = new Rect(0, 0, 0, 0);
        float density = context.getResources().getDisplayMetrics().density;
        float horizontalPadding = (float) (rect.left + rect.right);
        float verticalPadding = (float) (rect.top + rect.bottom);
        // Padding is converted to dp before it is taken off each size
        widgetSizes = widgetSizes.stream().map(size -> shrinkSize(horizontalPadding / density, verticalPadding / density, size)).collect(Collectors.toCollection(WidgetHostViewLoader::newSizeList));
        // Going by the keys written below, left and top carry the minimum width and height, and
        // right and bottom carry the maximum.
        Rect minMaxSizes = AppWidgetResizeFrame.getMinMaxSizes(widgetSizes, null);
        Bundle bundle = new Bundle();
        bundle.putInt("appWidgetMinWidth", minMaxSizes.left);
        bundle.putInt("appWidgetMinHeight", minMaxSizes.top);
        bundle.putInt("appWidgetMaxWidth", minMaxSizes.right);
        bundle.putInt("appWidgetMaxHeight", minMaxSizes.bottom);
        bundle.putBundle("widgetExtraData", pendingAddWidgetInfo.widgetExtras);
        bundle.putParcelableArrayList("appWidgetSizes", widgetSizes);
        MIUIWidgetDeviceAdapter.miuiLargeScreenDevice(bundle);
        return bundle;
    }

    public static ArrayList<SizeF> newSizeList() {
        return new ArrayList<>();
    }

    /**
     * Subtracts the padding from each dimension and clamps at 0, so a width of 10 with padding 15
     * becomes 0 rather than -5.
     */
    static SizeF shrinkSize(float widthPadding, float heightPadding, SizeF sizeF) {
        return new SizeF(Math.max(0.0f, sizeF.getWidth() - widthPadding), Math.max(0.0f, sizeF.getHeight() - heightPadding));
    }
}

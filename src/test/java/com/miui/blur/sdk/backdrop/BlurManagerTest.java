/*
 * Native-graphics Robolectric tests that draw blur layers into a real 20 by 20 bitmap and read
 * pixels back. One test checks that drawing is clipped to a rect outline and that configs are
 * painted in the order added. The other checks that BlurManager draws a registered info and stops
 * after unregister.
 */
package com.miui.blur.sdk.backdrop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurManagerTest {

    private View addView(Activity activity, ViewOutlineProvider provider) {
        View view = new View(activity);
        view.setOutlineProvider(provider);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(20, 20));
        // Exact 20 pixel measure and layout give the view bounds of 0,0 to 20,20 before any
        // drawing, without waiting for a frame.
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 20, 20);
        return view;
    }

    @Test
    public void rectOutlineIsBlendedInConfigOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = addView(activity, new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Only the top-left 10 by 10 area is outlined, so (5, 5) is inside and (15, 15) is
                // outside.
                outline.setRect(0, 0, 10, 10);
            }
        });
        // Both colours are opaque and use SRC_OVER, so blue drawn last fully covers red; the pixel
        // reads blue only if configs run in order.
        BlurStyle style = new BlurStyle().addConfig(Color.RED, BlendMode.SRC_OVER).addConfig(Color.BLUE, BlendMode.SRC_OVER);
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        new BlurLayerHolderForGoogle().draw(new Canvas(bitmap), new BlurDrawInfo(view, style), 0);
        assertEquals(Color.BLUE, bitmap.getPixel(5, 5));
        assertEquals(0, bitmap.getPixel(15, 15));
    }

    @Test
    public void registeredInfoIsDrawnUntilUnregistered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no outline provider the whole 20 by 20 view is painted, so (15, 15) turns green.
        View view = addView(activity, null);
        BlurDrawInfo info = new BlurDrawInfo(view, new BlurStyle().addConfig(Color.GREEN, BlendMode.SRC_OVER));
        BlurManager.register(activity, info);
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        BlurManager.draw(new Canvas(bitmap), info);
        assertEquals(Color.GREEN, bitmap.getPixel(15, 15));
        BlurManager.unregister(info);
        // Clearing to 0 first means a 0 after the second draw shows that nothing was drawn.
        bitmap.eraseColor(0);
        BlurManager.draw(new Canvas(bitmap), info);
        assertEquals(0, bitmap.getPixel(15, 15));
    }
}

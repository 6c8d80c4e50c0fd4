/*
 * Tests of the thumbnail view that is the first child of a recents card, using a recents screen
 * with one task. recents() seeds task 1 and builds the activity, and the @After method tears it
 * down. Touch tests read the thumbnail's scale after letting its animations settle for a second.
 * The snapshot test pushes the same bitmap twice through RecentsView.updateThumbnail and reads the
 * scale and translation back from the shader of the private draw paint.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import java.time.Duration;
import com.android.systemui.shared.recents.model.ThumbnailData;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.HomeScreenTest;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A recents card draws its task's snapshot filling the card below the header, the same on every new snapshot. */
@RunWith(RobolectricTestRunner.class)
public class TaskThumbnailTest {
    /**
     * Set by recents() and closed after each test, so every test has to call recents().
     */
    private org.robolectric.android.controller.ActivityController<RecentsActivity> mRecents;

    @org.junit.After
    public void closeRecents() {
        mRecents.pause().stop().destroy();
    }

    private RecentsView recents() {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        // The chained assignment gives both ids the value 1, which is the id later passed to
        // updateThumbnail.
        info.taskId = info.persistentId = 1;
        info.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.a1", "A1"));
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(List.of(info));
        mRecents = Robolectric.buildActivity(RecentsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mRecents.get().getOverviewPanel();
    }

    @Test
    public void pressingACardShrinksItsSnapshotAndReleasingSpringsItBack() {
        TaskView card = recents().getTaskViewAt(0);
        // After a press and a one-second settle, the snapshot should rest at 0.95 scale within
        // 0.01.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.95f, card.getChildAt(0).getScaleX(), 0.01f);
        // A cancel counts as a release and should spring the scale back to 1.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, card.getChildAt(0).getScaleX(), 0.01f);
    }

    @Test
    public void resettingAPressedCardLeavesItsSnapshotFullSize() {
        TaskView card = recents().getTaskViewAt(0);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ((com.miui.home.recents.views.TaskViewThumbnail) card.getChildAt(0)).reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, card.getChildAt(0).getScaleY(), 0.001f);
    }

    @Test
    public void eachSnapshotIsScaledToTheCardWithoutDrift() {
        RecentsView recents = recents();
        TaskView card = recents.getTaskViewAt(0);
        Bitmap snapshot = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        int header = card.getResources().getDimensionPixelSize(R.dimen.recents_task_view_header_height);
        // The expected scale is the larger of the width ratio and the ratio of the height below
        // the header, so the bitmap covers the area; for example, a 600x900 card with a 60 px
        // header gives max(6.0, 4.2) = 6.0.
        float expected = Math.max(card.getWidth() / 100f, (card.getHeight() - header) / 200f);
        // A scale above 1 shows that the 100x200 bitmap is really being enlarged, so a missing
        // scale would not pass by accident.
        assertTrue(expected > 1f);
        // A second update with the same bitmap must give the same matrix, which catches a scale
        // that compounds on earlier ones.
        for (int i = 0; i < 2; i++) {
            recents.updateThumbnail(1, new ThumbnailData(snapshot));
            Matrix matrix = new Matrix();
            ((Paint) ReflectionHelpers.getField(card.getChildAt(0), "mDrawPaint")).getShader().getLocalMatrix(matrix);
            float[] values = new float[9];
            matrix.getValues(values);
            assertEquals(expected, values[Matrix.MSCALE_X], 0.001f);
            // No horizontal translation is expected.
            assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
        }
        // Drawing the card once with that shader in place must complete without throwing.
        card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}

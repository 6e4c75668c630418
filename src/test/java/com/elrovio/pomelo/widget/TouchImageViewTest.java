/*
 * Drives the zooming image view with built touch events in a 200 px square activity and reads the
 * outcome from its image matrix. A double tap zooms in, two drags check that panning stops at the
 * image's edges, and a lone tap reaches the single-tap callback without changing the scale. The
 * main looper is advanced so timed gesture work can finish before the checks.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    private TouchImageView view;
    /**
     * Set only by the single-tap callback; the double-tap test asserts it stays false.
     */
    private boolean tapped;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TouchImageView(activity);
        // A 100 px square image fitted into a 200 px square view: 2x, no margin.
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.setOnSingleTapUpListener(new SingleTapCallback() {
            @Override
            public void onSingleTap() {
                tapped = true;
            }
        });
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes a new uptime as the down time and adds at for the event time, so the offsets
     * within one gesture spread its events out in time.
     */
    private void touch(long at, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + at, action, x, y, 0));
    }

    private float[] values() {
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        return m;
    }

    @Test
    public void doubleTapZoomsAndPanStaysOnTheImage() {
        touch(0, MotionEvent.ACTION_DOWN, 50, 50);
        touch(50, MotionEvent.ACTION_UP, 50, 50);
        touch(150, MotionEvent.ACTION_DOWN, 50, 50);
        touch(200, MotionEvent.ACTION_UP, 50, 50);
        // Idling 800 ms of looper time lets the zoom and the wait for a further tap finish before
        // the matrix is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Zoomed to maxScale 3 over the fitted 2x: the image is 600 px wide in a 200 px view.
        assertEquals(6f, values()[Matrix.MSCALE_X], 0.01f);
        assertFalse(tapped);

        touch(0, MotionEvent.ACTION_DOWN, 100, 100);
        touch(20, MotionEvent.ACTION_MOVE, 400, 400);
        touch(40, MotionEvent.ACTION_UP, 400, 400);
        // At 600 px the translation may run from 0 down to 200 - 600 = -400; the rightward drag
        // ends pinned at 0, where the image's left and top edges meet the view.
        assertEquals(0f, values()[Matrix.MTRANS_X], 0.01f);
        assertEquals(0f, values()[Matrix.MTRANS_Y], 0.01f);
        assertFalse(view.canPanHorizontally(-1));
        assertTrue(view.canPanHorizontally(1));

        touch(0, MotionEvent.ACTION_DOWN, 300, 300);
        touch(20, MotionEvent.ACTION_MOVE, -900, -900);
        touch(40, MotionEvent.ACTION_UP, -900, -900);
        // The 1200 px leftward drag would overshoot, so the translation stops at the -400 limit,
        // at the right and bottom edges.
        assertEquals(-400f, values()[Matrix.MTRANS_X], 0.01f);
        assertEquals(-400f, values()[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void singleTapReachesTheCallbackAndLeavesTheZoom() {
        touch(0, MotionEvent.ACTION_DOWN, 50, 50);
        touch(50, MotionEvent.ACTION_UP, 50, 50);
        // 400 ms of looper time lets the view tell this lone tap from the first half of a double
        // tap before the callback is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(tapped);
        assertEquals(2f, values()[Matrix.MSCALE_X], 0.01f);
    }
}

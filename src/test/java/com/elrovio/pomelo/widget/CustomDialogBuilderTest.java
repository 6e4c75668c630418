/*
 * Checks two dialog builders from this package. Each button of a CustomDialog passes its own which
 * code to the shared listener and dismisses the dialog. A cancelable ShareDialog that is cancelled
 * calls its cancel listener with BUTTON_NEGATIVE.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogBuilderTest {
    /**
     * JUnit makes a new instance per test, so the list starts empty in each.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Test
    public void eachButtonReportsItsOwnCodeAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
            }
        };
        // One builder serves both rounds; create is called each time, so every click lands on a
        // fresh, shown dialog.
        CustomDialogBuilder builder = new CustomDialogBuilder(activity).setTitle("t").setMessage("m")
                .setPositiveButton("yes", listener).setNegativeButton("no", listener);
        // The buttons are looked up by their pinned ids 0x7f0d0124 and 0x7f0d0128.
        for (int id : new int[]{0x7f0d0128, 0x7f0d0124}) {
            CustomDialog dialog = builder.create();
            dialog.show();
            // Idling lets show finish, so findViewById finds the button views.
            shadowOf(Looper.getMainLooper()).idle();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(2, clicks.size());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(1));
    }

    @Test
    public void aCancelledShareDialogCallsItsCancelListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cancel listener takes a DialogInterface and which, like a click listener, so it
        // records which as well.
        ShareDialog dialog = new ShareDialogBuilder(activity).setMessage("m").setCancelable(true)
                .setCancelListener((d, which) -> clicks.add(which)).create();
        dialog.show();
        dialog.cancel();
        // Idling delivers whatever the cancel posts to the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
    }
}

/*
 * Puts a CameraFilterListView with four filters into a bare activity and lets the looper lay it
 * out. Rows are then clicked by their position tag. The listener must receive the tapped position
 * and the same FilterItem object, getPosition must follow the tap, and after setCanSelected(false)
 * a tap reaches no listener and leaves the position unchanged.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.pomelo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraFilterListViewTest {
    /**
     * Each listener call appends once to both lists, so their sizes count calls in order.
     */
    private final List<Integer> picked = new ArrayList<>();
    private final List<FilterItem> pickedItems = new ArrayList<>();

    /**
     * Searches only the children laid out now, matching the tag the row holds as an Integer
     * position; an absent row fails the test with AssertionError.
     */
    private static View row(CameraFilterListView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Integer.valueOf(position).equals(list.getChildAt(i).getTag())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + position);
    }

    @Test
    public void tapReportsThePickedFilterUnlessSelectionIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraFilterListView list = new CameraFilterListView(activity);
        list.setListItemRes(R.layout.list_item_filter_5_v5);
        List<FilterItem> filters = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FilterItem item = new FilterItem();
            item.setId(i);
            item.setName("F" + i);
            item.setPosition(i);
            filters.add(item);
        }
        list.setFilters(filters, "Camera");
        list.setOnChangeFilter(new OnCameraFilterSelectedListener() {
            @Override
            public void onItemSelected(int i, FilterItem filterItem) {
                picked.add(i);
                pickedItems.add(filterItem);
            }
        });
        // A fixed 300-pixel height gives the list room to lay out rows, and the idle below runs
        // that layout so row can find them.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();

        row(list, 2).performClick();
        assertEquals(1, picked.size());
        assertEquals(2, (int) picked.get(0));
        assertSame(filters.get(2), pickedItems.get(0));
        // The strip's own position follows the tap to 2.
        assertEquals(2, list.getPosition());

        // While the camera is busy the strip ignores taps.
        list.setCanSelected(false);
        // With selection off the tap is dropped: no new report, and the position stays 2.
        row(list, 1).performClick();
        assertEquals(1, picked.size());
        assertEquals(2, list.getPosition());
    }
}

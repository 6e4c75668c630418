/*
 * Attaches a FilterFragment to a bare activity and runs the pick-a-material, then pick-a-filter
 * path. Tapping a material hides the material list and shows the filter container. Each filter
 * pick reports position, strength and a FilterItem that carries the chosen Material. Tapping the
 * same filter again shows the seek bar, and a drag reports the new strength. The footer starts
 * MaterialCenterActivity for result 10 and asks it to return a material.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovio.material.Material;
import com.elrovio.material.MaterialCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {
    /** Each report: filter position, strength. */
    private final List<int[]> reports = new ArrayList<>();
    /**
     * Runs parallel to reports, one item per report at the same index.
     */
    private final List<FilterItem> reportedItems = new ArrayList<>();

    /**
     * Idles first so pending adapter and layout work has produced rows, clicks the row whose tag
     * equals the position, and idles again so posted handlers report. An absent row fails the
     * test.
     */
    private static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Integer.valueOf(position).equals(list.getChildAt(i).getTag())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + position);
    }

    @Test
    public void picksMaterialAndFilterAndReportsStrength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterFragment fragment = new FilterFragment();
        // commitNow attaches the fragment at once, so its lists and views exist before the
        // listener is set and before the first tap.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setFilterSelectListener(new FilterSelectListener() {
            @Override
            public void onItemSelected(int filterPosition, int strength, FilterItem filterItem) {
                reports.add(new int[]{filterPosition, strength});
                reportedItems.add(filterItem);
            }
        });
        // Kept so the reported filter can be checked to carry this same Material object.
        Material material = fragment.materialList.getMaterials().get(0);

        tap(fragment.materialList, 0);
        assertEquals(View.VISIBLE, fragment.filterContainer.getVisibility());
        assertEquals(View.GONE, fragment.materialList.getVisibility());

        tap(fragment.filterList, 2);
        assertEquals(1, reports.size());
        assertEquals(2, reports.get(0)[0]);
        // A filter's first pick reports the full strength of 100.
        assertEquals(100, reports.get(0)[1]);
        assertSame(material, reportedItems.get(0).getMaterial());

        // The same filter again shows the strength bar; a drag reports the new strength.
        tap(fragment.filterList, 2);
        assertEquals(View.VISIBLE, fragment.seekBar.getVisibility());
        // The drag sits between tracking on and tracking off, and exactly one further report, with
        // strength 60, comes out of it.
        fragment.setSeekTracking(true);
        fragment.setFilterProgress(60);
        fragment.setSeekTracking(false);
        assertEquals(2, reports.size());
        assertEquals(60, reports.get(1)[1]);

        // Each filter keeps its own strength.
        tap(fragment.filterList, 1);
        tap(fragment.filterList, 2);
        assertEquals(100, reports.get(2)[1]);
        assertEquals(1, reports.get(2)[0]);
        assertEquals(60, reports.get(3)[1]);

        // The footer opens the material centre for result 10.
        fragment.filterList.footerListener.onClick(null);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, forResult.requestCode);
        Intent started = forResult.intent;
        assertEquals(MaterialCenterActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(MaterialCenterActivity.EXTRA_GET_MATERIAL, false));
    }
}

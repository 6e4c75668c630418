/*
 * Drives the material centre under Robolectric. It reads the list adapter and the activity's
 * materials field, then clicks the first row and checks the intent that click starts. A pause and
 * resume then shows the new flag cleared for the pack that was picked.
 */
package com.elrovio.material;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialCenterActivityTest {

    /**
     * materials.xml: Vintage comes downloaded, Fade is new, Freeze is new and locked.
     */
    @Test
    public void theCentreListsThePacksNotDownloadedAndAPickOpensOne() {
        ActivityController<MaterialCenterActivity> controller = Robolectric.buildActivity(MaterialCenterActivity.class).setup();
        MaterialCenterActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(2131558595);
        // There are two rows, not three, because Vintage is already downloaded; the list holds
        // only Fade and Freeze, in that order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Fade", activity.materials.get(0).getName());
        assertEquals("Freeze", activity.materials.get(1).getName());
        // Asking the adapter for position 1 with no view to recycle builds Freeze's row, so its
        // lock and new icons can be checked directly.
        View freeze = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, freeze.findViewById(R.id.download_lock_icon).getVisibility());
        assertEquals(View.VISIBLE, freeze.findViewById(R.id.newIcon).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Fade", ((Material) next.getSerializableExtra("MATERIAL")).getName());

        // back in the centre, the pack picked is no longer new
        controller.pause().resume();
        assertFalse(activity.materials.get(0).isNewmaterial());
        assertTrue(activity.materials.get(1).isNewmaterial());
    }
}

package com.elrovio.edit;

import static com.elrovio.edit.EditTestSupport.control;
import static com.elrovio.edit.EditTestSupport.settle;
import static com.elrovio.edit.EditTestSupport.usePhoto;
import static com.elrovio.edit.EditTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.elrovio.material.Material;
import com.elrovio.material.MaterialConfig;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.share.SaveAndShareActivity;
import com.mt.mtxx.operate.MyData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private String photo;

    @Before
    public void setUp() throws Exception {
        photo = usePhoto();
        // The first-run compare tutorial would hold the buttons for four seconds.
        AppConfig.setCourseForEditShown(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        MyData.clearEditControl();
    }

    private EditActivity start() throws Exception {
        Intent intent = new Intent().putExtra(EditActivity.EXTRA_EDIT_IMAGE_FILEPATH, photo);
        final EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.editBitmap != null;
            }
        });
        return activity;
    }

    private static FilterItem filter(String name, boolean locked) {
        Material material = new Material();
        material.setName(name);
        material.setSku("sku." + name);
        material.setUnlockWayen(4);
        material.setUnlockWayzh(4);
        material.setLock(locked);
        FilterItem item = new FilterItem();
        item.setName(name);
        item.setPosition(1);
        item.setMaterial(material);
        return item;
    }

    /** Picks the filter the way the filter panel reports it, at strength 80. */
    private static void pick(EditActivity activity, FilterItem item) throws Exception {
        new ItemSelectListener(activity).onItemSelected(1, 80, item);
        settle(500);
    }

    private static void next(EditActivity activity) throws Exception {
        settle(400);
        activity.findViewById(R.id.iv_next_step).performClick();
        settle(500);
    }

    @Test
    public void filterIsAppliedAndTheSaveGoesToTheShareScreen() throws Exception {
        EditActivity activity = start();
        pick(activity, filter("Film", false));
        assertTrue(control().getEditedFlags()[5]);

        next(activity);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        Bundle extras = share.getExtras();
        assertTrue(extras.getBoolean("EXTRA_NEED_SAVE_PIC"));
        assertEquals("Film", extras.getString("EXTRA_LAST_FILTER_NAME"));
        File saveTo = new File(extras.getString("EXTRA_SAVE_PIC_PATH"));
        assertTrue(saveTo.getParentFile().isDirectory());
    }

    @Test
    public void toolOpensForItsResultAndTheResultIsShown() throws Exception {
        EditActivity activity = start();
        activity.findViewById(R.id.ll_edit_bottom_fade).performClick();
        settle(300);
        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals(FadeActivity.class.getName(), tool.getComponent().getClassName());

        control().setFadeValue(12);
        control().discardEdits();
        shadowOf(activity).receiveResult(tool, Activity.RESULT_OK, new Intent());
        settle(300);
        assertTrue(control().getEditedFlags()[8]);
        assertFalse(activity.editBitmap.sameAs(control().getPreviewBitmap()));
        // The tool buttons take clicks again.
        activity.findViewById(R.id.ll_edit_bottom_color).performClick();
        settle(300);
        assertEquals(ColorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedMaterialIsNotSavedAndItsPurchaseEndsUnpaid() throws Exception {
        EditActivity activity = start();
        FilterItem locked = filter("Locked", true);
        pick(activity, locked);

        next(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(unlock);
        assertTrue(unlock.isShowing());

        new EditDialogClickListener(activity).onClick(unlock, DialogInterface.BUTTON_NEUTRAL);
        settle(300);
        assertTrue(locked.getMaterial().isLock());
        String[] unlocked = MaterialConfig.getUnlockedMaterials(activity);
        assertTrue(unlocked == null || !Arrays.asList(unlocked).contains("Locked"));

        unlock.dismiss();
        next(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingPhotoClosesTheScreensWithTheirToast() throws Exception {
        MyData.strPicPath = null;
        FadeActivity tool = Robolectric.buildActivity(FadeActivity.class, new Intent()).setup().get();
        assertTrue(tool.isFinishing());
        assertTrue(ShadowToast.showedToast(tool.getString(R.string.no_photos)));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, new Intent()).setup().get();
        settle(500);
        assertTrue(editor.isFinishing());
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.edit_exit)));
    }
}

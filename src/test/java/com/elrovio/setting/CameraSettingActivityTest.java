/*
 * Checks that the camera settings screen writes each switch through to AppSettings at once and
 * that a new instance of the screen shows the stored values.
 */
package com.elrovio.setting;

import android.widget.CompoundButton;

import com.elrovio.config.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    @Test
    public void choicesAreStoredWhereTheCameraReadsThemAndShownAgain() {
        CameraSettingActivity first = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        ((CompoundButton) first.findViewById(R.id.save_origin_image)).performClick();
        ((CompoundButton) first.findViewById(R.id.share_origin_image)).performClick();
        assertTrue(AppSettings.isRawSaveEnabled(first));
        assertFalse(AppSettings.isExportEnabled(first));
        assertTrue(AppSettings.isShareEnabled(first));

        // A second activity has no view state of its own, so its checked boxes can only come from
        // the stored settings.
        CameraSettingActivity second = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        assertTrue(((CompoundButton) second.findViewById(R.id.save_origin_image)).isChecked());
        assertFalse(((CompoundButton) second.findViewById(R.id.export_origin_image)).isChecked());
        assertTrue(((CompoundButton) second.findViewById(R.id.share_origin_image)).isChecked());
        ((CompoundButton) second.findViewById(R.id.save_origin_image)).performClick();
        assertFalse(AppSettings.isRawSaveEnabled(second));
    }
}

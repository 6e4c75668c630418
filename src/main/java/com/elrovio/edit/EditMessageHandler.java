/*
 * Handles EditActivity's messages. Message 257 shows a load failure toast and closes the screen.
 * Message 258 selects the material named in the launching intent, updates the edit bitmap and,
 * when the edit course is needed, blinks the compare box through EditBlinkOnRunnable. The blink
 * runnables walk back through this handler to reach the activity.
 */
package com.elrovio.edit;

import android.os.Handler;
import android.os.Message;

import com.elrovio.pomelo.AppConfig;
import com.elrovio.utils.ToastUtil;
import com.mt.mtxx.operate.MyData;

class EditMessageHandler extends Handler {

    final EditActivity activity;

    EditMessageHandler(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                MyData.strPicPath = null;
                activity.finish();
                ToastUtil.showToast(activity, R.string.toast_load_pic_failed);
                break;
            case 258:
                // -1 is the fallback when the intent carries no material id.
                activity.filterFragment.selectMaterialById(activity.getIntent().getIntExtra(
                        EditActivity.EXTRA_EDIT_MATERIAL_ID, -1));

                // A null rendered bitmap aborts only when restoredFromState is already true. On
                // the first 258 the flag is false, so the update runs and sets it. A later 258
                // with no bitmap then finishes with the failure toast.
                if (activity.editControl.getRenderedBitmap() == null && activity.restoredFromState) {
                    MyData.strPicPath = null;
                    ToastUtil.showToast(activity, R.string.toast_load_pic_failed);
                    activity.finish();
                    break;
                }

                activity.updateEditBitmap();
                activity.restoredFromState = true;
                // Blink the compare box once to show the user how it works
                if (AppConfig.isCourseForEditNeeded(activity)) {
                    AppConfig.setCourseForEditShown(activity, false);
                    activity.isProcessing = true;
                    activity.compareCheckBox.setEnabled(false);
                    activity.handler.postDelayed(new EditBlinkOnRunnable(this), 1000);
                }
                break;
            default:
                break;
        }
    }
}

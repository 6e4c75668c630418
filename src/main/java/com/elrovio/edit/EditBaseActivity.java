/*
 * Base class for the edit screens. When it is created it checks that MyData holds a picture path
 * and closes the screen with a toast if none is set, and showErrorAndFinish is shared by
 * subclasses whose bitmap fails to load.
 */
package com.elrovio.edit;

import android.os.Bundle;
import android.text.TextUtils;

import com.elrovio.pomelo.BaseActivity;
import com.elrovio.utils.ToastUtil;
import com.mt.mtxx.operate.MyData;

public class EditBaseActivity extends BaseActivity
{
    /**
     * Shows the no-photo toast and then finishes.
     */
    public void showErrorAndFinish() {
        ToastUtil.showToast(this, R.string.no_photos);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ensurePicturePresent();
    }
    
    /**
     * finish() only schedules the close, so the subclasses' onCreate return when isFinishing().
     */
    protected void ensurePicturePresent(){
        // TextUtils.isEmpty treats both null and "" as missing.
        if(TextUtils.isEmpty(MyData.strPicPath)){
            showErrorAndFinish();
        }
    }
}

package com.elrovio.push;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrovio.pomelo.MainActivity;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ScreenUtil;

/**
 * The popup of a picture push: its picture, fetched by PushLoader into the storage folder. A tap
 * on it acts on the push and closes the popup.
 */
public class PushDialogHelper extends PopupWindow implements View.OnClickListener {
    private final MainActivity activity;
    private final ImageView imageView;
    private PushInfo pushInfo;

    public PushDialogHelper(MainActivity activity) {
        super(activity);
        this.activity = activity;
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(this);
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * True when the push's picture is there; the popup then holds it.
     */
    public boolean shouldShow(PushInfo pushInfo) {
        String url = pushInfo.getIconUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int size = ScreenUtil.getScreenWidth(activity) * 4 / 5;
        Bitmap bitmap = BitmapUtil.decodeBitmap(StoragePaths.getStorageDir() + url.substring(url.lastIndexOf("/")), size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return false;
        }
        this.pushInfo = pushInfo;
        imageView.setImageBitmap(bitmap);
        return true;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        activity.handlePushClick(pushInfo);
    }
}

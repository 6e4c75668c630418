/*
 * Positions a PopupWindow above a seek bar so it follows the thumb. The x offset comes from the
 * progress fraction of the track, and the y offset lifts the popup by 25dp plus the bar's height
 * above the anchor's bottom. A popup that is already showing is moved with update instead of being
 * shown again.
 */
package com.elrovio.edit.helper;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.edit.widget.MiddleSeekBar;
import com.elrovio.utils.ScreenUtil;

public class SeekBarPopupHelper {
    public static void showPopupAboveSeekBar(Context context, PopupWindow popupWindow, SeekBar seekBar){
        int offsetY = (int) (25 * ScreenUtil.getDensity(context));
        int progress = seekBar.getProgress();
        float popup_length = seekBar.getWidth() - seekBar.getPaddingLeft()
                - seekBar.getPaddingRight();
        // Example: width 600 with paddings of 20 each and progress 50 of 100 give a 560 track and
        // an x offset of 280.
        int popupOffset = (int) ((float) progress / seekBar.getMax() * popup_length);

        if (popupWindow.isShowing()) {
            // Passing -1 for width and height keeps the popup's current size.
            popupWindow.update(seekBar, popupOffset, -(offsetY + seekBar.getHeight()), -1, -1);
        } else {
            popupWindow.showAsDropDown(seekBar, popupOffset, -(offsetY + seekBar.getHeight()));

        }
    }

    public static void showValuePopup(Context context, PopupWindow seekBarPreview, TextView tvSeekBarPreview, SeekBar seekBar){
        int popupWidth = (int) (28 * ScreenUtil.getDensity(context));
        int offsetY = (int) (25 * ScreenUtil.getDensity(context));
        int progress = seekBar.getProgress();
        // 进度指示器图片
        int indicator_length = context.getResources()
                .getDrawable(2130837959)
                .getIntrinsicWidth();
        // The track shrinks by the indicator drawable's intrinsic width and grows by twice the
        // thumb offset, then x is shifted so the 28dp popup centers on the indicator. Example at
        // density 2 with width 600, paddings 20, indicator 40, thumb offset 10 and progress 25 of
        // 100: the track is 540, x is 135, then 135 + 20 - 28 = 127.
        float popup_length = seekBar.getWidth() - seekBar.getPaddingLeft()
                - seekBar.getPaddingRight() - indicator_length + 2 * seekBar.getThumbOffset();
        int popupOffset = (int) (popup_length * ((float) progress / seekBar.getMax()));
        popupOffset = popupOffset + indicator_length / 2 - popupWidth / 2;

        if (seekBarPreview.isShowing()) {
            seekBarPreview.update(seekBar, popupOffset, -(offsetY + seekBar.getHeight()), -1, -1);
        } else {
            seekBarPreview.showAsDropDown(seekBar, popupOffset,
                    -(offsetY + seekBar.getHeight()));

        }

        if (tvSeekBarPreview != null) {
            tvSeekBarPreview.setText(progress + "");
        }
    }

    public static void showPopupAboveMiddleSeekBar(Context context, PopupWindow popupWindow, MiddleSeekBar seekBar){
        int offsetY = (int) (25 * ScreenUtil.getDensity(context));
        // The MiddleSeekBar's thumb offset is used directly as x, truncated to int.
        int popupOffset = (int) seekBar.getThumbOffset();

        if (popupWindow.isShowing()) {
            popupWindow.update(seekBar, popupOffset, -(offsetY + seekBar.getHeight()), -1, -1);
        } else {
            popupWindow.showAsDropDown(seekBar, popupOffset, -(offsetY + seekBar.getHeight()));

        }
    }
}

package com.elrovio.share;

import android.view.View;

class ShareFrameClickListener implements View.OnClickListener{
    final ShareActivityFrame frame;

    ShareFrameClickListener(ShareActivityFrame frame) {
        this.frame = frame;
    }

    /**
     * The share button sends the text currently in the input field along with the frame's picture
     * path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgbtn:
                frame.finish();
                break;
            case R.id.share_btn:
                frame.shareWithText(frame.inputEdit.getText().toString(), frame.picPath);
                break;
            case R.id.preview_imgbtn:
                frame.previewDialog.show();
                break;
            default:
                break;
        }
    }
}

/*
 * Routes the comment frame's header clicks by view id. Back finishes the frame, share sends the
 * typed text with the frame's picture path, and the picture opens the preview dialog; other ids
 * are ignored.
 */
package com.elrovio.share;

import android.view.View;

class ShareFrameClickListener implements View.OnClickListener{
    final ShareActivityFrame frame;

    ShareFrameClickListener(ShareActivityFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_comment_header_back:
                frame.finish();
                break;
            case R.id.share_comment_header_share:
                frame.shareWithText(frame.inputEdit.getText().toString(), frame.picPath);
                break;
            case R.id.share_comment_header_pic:
                frame.previewDialog.show();
                break;
            default:
                break;
        }
    }
}

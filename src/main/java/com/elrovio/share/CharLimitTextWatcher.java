/*
 * Caps the length of the share frame's input field and keeps its count label current.
 * beforeTextChanged snapshots the full text. afterTextChanged measures it again and writes the
 * "n/max" label; when the cap is exceeded it shows a toast and either restores the snapshot or
 * trims the edit.
 */
package com.elrovio.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrovio.utils.ToastUtil;

class CharLimitTextWatcher implements TextWatcher {
    final ShareActivityFrame frame;
    private int selectionStart;
    private int selectionEnd;
    private String previousText;

    CharLimitTextWatcher(ShareActivityFrame frame) {
        this.frame = frame;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot of the whole field taken before each edit, used to undo an insertion that
        // overflows.
        previousText = frame.inputEdit.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counted units over the full text; e.g. 7 units display as 4 after the rounding below.
        int length = frame.countChars(frame.inputEdit.getText().toString());

        // two counted units make one displayed character, rounded up
        length = (length % 2 == 0) ? (length / 2) : (length / 2 + 1);
        frame.countView.setText(length + "/" + frame.maxLength);
        selectionStart = frame.inputEdit
                .getSelectionStart();
        selectionEnd = frame.inputEdit.getSelectionEnd();

        if (length > frame.maxLength) {
            ToastUtil.show(frame, R.string.max_char_reminder);
            // With a plain cursor the whole snapshot comes back; with a selection, the text from
            // one before its start up to its end is deleted instead.
            if (selectionStart == selectionEnd) {
                frame.inputEdit.setText(previousText);
            } else {
                s.delete(selectionStart - 1, selectionEnd);
                frame.inputEdit.setText(s.toString());
            }
            frame.inputEdit.setSelection(selectionStart);
        }
    }
}

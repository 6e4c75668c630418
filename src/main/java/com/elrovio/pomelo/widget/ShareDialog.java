/*
 * Dialog type returned by ShareDialogBuilder, plus a helper that styles one share target in a
 * message. highlightShareTargets checks shareTargets in array order and stops at the first entry
 * found in the input, so a later entry is styled only when no earlier one appears.
 */
package com.elrovio.pomelo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class ShareDialog extends Dialog {
    public static final String[] shareTargets = new String[]{"微信朋友圈", "from POMELO", "Facebook", "WeChat", "新浪微博"};


    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only the first occurrence of the matched target is styled, in bold and rgb(255, 88, 116).
     * For example, "share from POMELO now" matches at index 6 and styles indexes 6 up to 17. With
     * no match, the text comes back unstyled.
     */
    public static SpannableStringBuilder highlightShareTargets(String input) {
        for (String target : shareTargets) {
            int start = input.indexOf(target);
            // A new builder is made for each target, and only the one for the matched target is
            // returned.
            SpannableStringBuilder style = new SpannableStringBuilder(input);
            if (start != -1) {
                // Exclusive at both ends, so text inserted at either edge stays unstyled.
                style.setSpan(new ForegroundColorSpan(Color.rgb(255, 88, 116)), start, target.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new StyleSpan(Typeface.BOLD), start, target.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return style;
            }
        }
        return new SpannableStringBuilder(input);
    }
}

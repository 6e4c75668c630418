/*
 * Same dialog and highlighter as ShareDialog, except shareTargets has one extra entry at the end.
 * Because entries are checked in order, that entry is styled only when no earlier target appears
 * in the input.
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

public class ShareDialogWithHandle extends Dialog {
    public static final String[] shareTargets = new String[]{"微信朋友圈", "from POMELO", "Facebook", "WeChat", "新浪微博", "@exampleapp"};


    public ShareDialogWithHandle(Context context) {
        super(context);
    }

    public ShareDialogWithHandle(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only the first occurrence of the first matching target is styled, bold and in rgb(255, 88,
     * 116). Any other input comes back as plain text.
     */
    public static SpannableStringBuilder highlightShareTargets(String input) {
        for (String target : shareTargets) {
            int start = input.indexOf(target);
            // A new builder is made for each target, and only the one for the matched target is
            // returned.
            SpannableStringBuilder style = new SpannableStringBuilder(input);
            if (start != -1) {
                style.setSpan(new ForegroundColorSpan(Color.rgb(255, 88, 116)), start, target.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new StyleSpan(Typeface.BOLD), start, target.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return style;
            }
        }
        return new SpannableStringBuilder(input);
    }
}

/*
 * Fluent builder for ShareDialog built from pm_dialog_share. It stores a title, message, button
 * texts with listeners, a cancel listener, a cancelable flag and window animations, and applies
 * them only in create(). The message is styled through ShareDialog.highlightShareTargets, and the
 * content is 260dp wide. Button clicks go through ShareDialogPositiveListener and
 * ShareDialogNegativeListener, which read this builder's listener fields at click time.
 */
package com.elrovio.pomelo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.pomelo.R;
import com.elrovio.utils.ScreenUtil;

public class ShareDialogBuilder {
    private boolean cancelable;
    /**
     * This listener is separate from negativeListener, so a cancel does not call the negative
     * button's listener, and a button click does not call this one.
     */
    private DialogInterface.OnClickListener cancelListener;
    private Context context;
    private String message;
    private String negativeText;
    DialogInterface.OnClickListener negativeListener;
    private String positiveText;
    DialogInterface.OnClickListener positiveListener;
    private String title;
    private int windowAnimations;


    public ShareDialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public ShareDialog create() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ShareDialog dialog = new ShareDialog(this.context, R.style.WaitingDialog);
        dialog.setCanceledOnTouchOutside(this.cancelable);
        // When not cancelable, ShareBackKeyListener also consumes back, so neither back nor an
        // outside touch closes the dialog. Only a shown button does.
        if (!this.cancelable) {
            dialog.setOnKeyListener(new ShareBackKeyListener(this));
        }
        // A cancel (back or an outside touch) reaches the cancel listener as BUTTON_NEGATIVE.
        if (this.cancelListener != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    cancelListener.onClick(d, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
        View layout = inflater.inflate(R.layout.pm_dialog_share, null);
        if (!TextUtils.isEmpty(this.title)) {
            ((TextView) layout.findViewById(R.id.pm_dialog_title)).setText(this.title);
        } else {
            layout.findViewById(R.id.pm_dialog_title).setVisibility(View.GONE);
        }
        if (this.positiveText != null) {
            ((TextView) layout.findViewById(R.id.pm_dialog_confirm_positive_text)).setText(this.positiveText);
            // The text goes into pm_dialog_confirm_positive_text, and the click handler goes on
            // the view with id 2131558692. Only a null text hides that view.
            layout.findViewById(2131558692).setOnClickListener(new ShareDialogPositiveListener(this, dialog));
        } else {
            layout.findViewById(2131558692).setVisibility(View.GONE);
        }
        if (this.negativeText != null) {
            // The view with id 2131558698 is made VISIBLE explicitly and takes the click handler,
            // while its text goes into the view with id 2131558699.
            layout.findViewById(2131558698).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(2131558699)).setText(this.negativeText);
            layout.findViewById(2131558698).setOnClickListener(new ShareDialogNegativeListener(this, dialog));
        } else {
            layout.findViewById(2131558698).setVisibility(View.GONE);
        }
        // The first listed share target found in the message is shown bold and colored. A null
        // message leaves the view as inflated.
        if (this.message != null) {
            ((TextView) layout.findViewById(R.id.pm_dialog_message)).setText(ShareDialog.highlightShareTargets(this.message));
        }
        // The width is a fixed 260dp, converted to pixels by ScreenUtil for this context; the
        // height wraps its content.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ScreenUtil.dpToPx(this.context, 260.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.windowAnimations != 0) {
            dialog.getWindow().setWindowAnimations(this.windowAnimations);
        }
        return dialog;
    }

    public ShareDialogBuilder setMessageRes(int message) {
        // getText returns a CharSequence, and this String cast holds only for plain, unstyled
        // string resources.
        this.message = (String) this.context.getText(message);
        return this;
    }

    public ShareDialogBuilder setPositiveButtonRes(int text, DialogInterface.OnClickListener listener) {
        // Same cast rule as setMessageRes. The listener may be null, in which case a click just
        // dismisses.
        this.positiveText = (String) this.context.getText(text);
        this.positiveListener = listener;
        return this;
    }

    public ShareDialogBuilder setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ShareDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ShareDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ShareDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ShareDialogBuilder setTitleRes(int titleResId) {
        // Same cast rule as setMessageRes.
        this.title = (String) this.context.getText(titleResId);
        return this;
    }

    public ShareDialogBuilder setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    public ShareDialogBuilder setNegativeButtonRes(int text, DialogInterface.OnClickListener listener) {
        // Same cast rule as setMessageRes. The listener may be null.
        this.negativeText = (String) this.context.getText(text);
        this.negativeListener = listener;
        return this;
    }

    public ShareDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}

/*
 * Fluent builder that stores a title, message, button texts with listeners, an outside-touch flag
 * and window animations. Only create() turns these into a CustomDialog built from
 * pm_dialog_confirm_2. Setters only store values, so they can be called in any order and a later
 * call overwrites an earlier one. Each create() builds a fresh dialog. Button clicks go through
 * PositiveClickListener and NegativeClickListener, which read this builder's listener fields at
 * click time.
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

public class CustomDialogBuilder {
    /**
     * This flag feeds only setCanceledOnTouchOutside. Its default of false means an outside touch
     * does not close the dialog unless it is set.
     */
    private boolean cancelable;
    private Context context;
    private String message;
    private String negativeText;
    /**
     * Package-private so NegativeClickListener can read it on click. When it is null, a click only
     * dismisses.
     */
    DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;
    private String positiveText;
    DialogInterface.OnClickListener positiveListener;
    private String title;
    /**
     * Zero, the default, keeps the theme's window animations.
     */
    private int windowAnimations;


    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public CustomDialog create() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomDialog dialog = new CustomDialog(this.context, R.style.WaitingDialog);
        dialog.setCanceledOnTouchOutside(this.cancelable);
        View layout = inflater.inflate(R.layout.pm_dialog_confirm_2, null);
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(this.title)) {
            ((TextView) layout.findViewById(R.id.pm_dialog_title)).setText(this.title);
        } else {
            layout.findViewById(R.id.pm_dialog_title).setVisibility(View.GONE);
        }
        // Only null hides the button; an empty string still shows it. The text goes into
        // pm_dialog_confirm_positive_text, and the click handler goes on the view with id
        // 2131558692.
        if (this.positiveText != null) {
            ((TextView) layout.findViewById(R.id.pm_dialog_confirm_positive_text)).setText(this.positiveText);
            layout.findViewById(2131558692).setOnClickListener(new PositiveClickListener(this, dialog));
        } else {
            layout.findViewById(2131558692).setVisibility(View.GONE);
        }
        if (this.negativeText != null) {
            ((TextView) layout.findViewById(2131558697)).setText(this.negativeText);
            // The negative text is red only when there is no positive button.
            if (this.positiveText == null) {
                ((TextView) layout.findViewById(2131558697)).setTextColor(this.context.getResources().getColor(R.color.red));
            }
            layout.findViewById(2131558696).setOnClickListener(new NegativeClickListener(this, dialog));
        } else {
            layout.findViewById(2131558696).setVisibility(View.GONE);
        }
        // A null message leaves the message view as inflated.
        if (this.message != null) {
            ((TextView) layout.findViewById(R.id.pm_dialog_message)).setText(this.message);
        }
        if (this.dismissListener != null) {
            dialog.setOnDismissListener(this.dismissListener);
        }
        // The layout is set with WRAP_CONTENT in both directions.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.windowAnimations != 0) {
            dialog.getWindow().setWindowAnimations(this.windowAnimations);
        }
        return dialog;
    }

    public CustomDialogBuilder setMessageRes(int message) {
        // getText returns a CharSequence, and this String cast holds only for plain, unstyled
        // string resources.
        this.message = (String) this.context.getText(message);
        return this;
    }

    public CustomDialogBuilder setPositiveButtonRes(int text, DialogInterface.OnClickListener listener) {
        // Same cast rule as setMessageRes. The listener may be null, in which case a click just
        // dismisses.
        this.positiveText = (String) this.context.getText(text);
        this.positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(String positive, DialogInterface.OnClickListener listener) {
        this.positiveText = positive;
        this.positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder setTitleRes(int titleResId) {
        // Same cast rule as setMessageRes.
        this.title = (String) this.context.getText(titleResId);
        return this;
    }

    public CustomDialogBuilder setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    public CustomDialogBuilder setNegativeButtonRes(int negative, DialogInterface.OnClickListener listener) {
        // Same cast rule as setMessageRes. The listener may be null.
        this.negativeText = (String) this.context.getText(negative);
        this.negativeListener = listener;
        return this;
    }

    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(String negative, DialogInterface.OnClickListener listener) {
        this.negativeText = negative;
        this.negativeListener = listener;
        return this;
    }
}

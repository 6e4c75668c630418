/*
 * Abstract confirm dialog that inflates pm_dialog_confirm in its constructor and routes button
 * clicks to subclass hooks. The negative button calls onNegative, the positive button calls
 * onPositive, and the view with id 2131558554 dismisses the dialog. Subclasses supply only the two
 * hooks.
 */
package com.elrovio.pomelo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elrovio.config.AppSettings;
import com.elrovio.pomelo.R;

public abstract class ActionDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public abstract void onNegative();

    public abstract void onPositive();


    public ActionDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.pm_dialog_confirm);
        this.context = context;
        // The feature flag is read once, at construction. When it is off, the positive button is
        // GONE and gets no listener, so onPositive cannot be reached through it.
        if (AppSettings.isFeatureEnabled()) {
            findViewById(R.id.pm_dialog_confirm_positive).setVisibility(View.VISIBLE);
            findViewById(R.id.pm_dialog_confirm_positive).setOnClickListener(this);
        } else {
            findViewById(R.id.pm_dialog_confirm_positive).setVisibility(View.GONE);
        }
        findViewById(R.id.pm_dialog_confirm_negative).setOnClickListener(this);
        findViewById(2131558554).setOnClickListener(this);
    }

    public void onClick(View v) {
        // Dispatch is by view id, and unknown ids do nothing. The hooks do not dismiss the dialog,
        // so a subclass must close it itself if it needs to.
        switch (v.getId()) {
            case R.id.pm_dialog_confirm_negative /*2131558701*/:
                onNegative();
                return;
            case 2131558554:
                dismiss();
                return;
            case R.id.pm_dialog_confirm_positive /*2131558700*/:
                onPositive();
                return;
            default:
                return;
        }
    }
}

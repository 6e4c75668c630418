/*
 * Builds the upgrade popup dialog: it inflates the popup layout, fixes its width, blocks dismissal
 * by outside touch, and hands the update, close and back-key events to listener classes that each
 * receive this builder.
 */
package com.elrovio.pomelo.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.pomelo.R;
import com.elrovio.utils.ScreenUtil;

public class FilterDialogBuilder {

    Context context;
    Activity activity;

    /**
     * The listeners get the builder, so they reach context and activity through these fields.
     */
    public FilterDialogBuilder(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Builds the upgrade popup, 270 dp wide (810 px at density 3.0) with wrapped height.
     * eventUpdate goes to the update button and eventDismiss to the close button.
     */
    public PromptDialog createDialog(String eventUpdate, String eventDismiss) {
        // get layout inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final PromptDialog dialog = new PromptDialog(context, R.style.CustomProgressDialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));

        View view = inflater.inflate(R.layout.screen_editfragment_vippopupwindow,
                null);
        view.findViewById(R.id.hotvipFragment_UpdateButton)
                .setOnClickListener(new UpdateClickListener(this, dialog, eventUpdate));
        int dialogWidth = ScreenUtil.dp2px(context, 270.0F);
        // The width is passed as layout params to setContentView, so the popup is 270 dp wide
        // whatever the inflated root declares.
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(dialogWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        view.findViewById(R.id.hotvipFragment_CloseButton).setOnClickListener(
                new DismissClickListener(this, eventDismiss, dialog));

        return dialog;
    }


}

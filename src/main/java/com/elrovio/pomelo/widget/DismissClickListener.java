/*
 * Click handler that logs eventName with FlurryAgent and then dismisses the PromptDialog it was
 * built with, with no other checks.
 */
package com.elrovio.pomelo.widget;

import android.view.View;

import com.flurry.android.FlurryAgent;

class DismissClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    final String eventName;
    final FilterDialogBuilder owner;


    DismissClickListener(FilterDialogBuilder owner, String name, PromptDialog dialog) {
        this.owner = owner;
        this.eventName = name;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        FlurryAgent.logEvent(this.eventName);
        this.dialog.dismiss();
    }
}

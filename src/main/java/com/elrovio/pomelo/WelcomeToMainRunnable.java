/*
 * Leaves the welcome screen for MainActivity: starts it, may reveal a view when isGoToCamera
 * holds, applies a transition and finishes the welcome activity.
 */
package com.elrovio.pomelo;

import android.content.Intent;
import android.view.View;

class WelcomeToMainRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeToMainRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        // The view is shown on the welcome screen just before it finishes.
        if (AppConfig.isGoToCamera(this.activity)) {
            this.activity.findViewById(2131558633).setVisibility(View.VISIBLE);
        }
        // Called after startActivity and before finish, so these animations apply to this switch
        // of screens.
        this.activity.overridePendingTransition(2130968631, 2130968632);
        this.activity.finish();
    }
}

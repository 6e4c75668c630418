/*
 * Builds and shows a network error dialog whose message depends on a numeric error code. Its
 * settings button uses SettingsClickListener and its cancel button CancelClickListener, both given
 * the same finishOnClick. The two-argument form passes false, so neither button closes the
 * activity.
 */
package com.elrovio.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ShareErrorDialog {


    public static void showErrorDialog(Activity context, int errorCode) {
        showErrorDialog(context, errorCode, false);
    }

    public static void showErrorDialog(Activity context, int errorCode, boolean finishOnClick) {
        try {
            // Default text for any code other than -2 to -5, including 0 and positive values; e.g.
            // -3 picks the no-route message.
            String errorText = context.getString(R.string.network_unkown_error);
            if (errorCode == -5) {
                errorText = context.getString(R.string.network_unkown_hostname);

            } else if (errorCode == -2) {
                errorText = context.getString(R.string.network_timeout);
            } else if (errorCode == -3) {
                errorText = context.getString(R.string.network_no_route);
            } else if (errorCode == -4) {
                errorText = context.getString(R.string.network_moved);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(errorText + context.getString(R.string.network_error_type2))
                    .setPositiveButton(R.string.network_settings, new SettingsClickListener(finishOnClick, context, errorCode));
            builder.setNegativeButton(R.string.network_cancel, new CancelClickListener(finishOnClick, context));
            // A custom TextView title lets the heading be centered, white and 20sp.
            TextView title = new TextView(context);
            title.setText(R.string.networkconnection);
            title.setTextSize(20);
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            builder.setCustomTitle(title);
            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception e) {

            e.printStackTrace();
        }
    }

}

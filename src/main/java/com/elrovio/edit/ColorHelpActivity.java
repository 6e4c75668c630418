/*
 * Help screen for the color tool. It shows the help text as a scrollable description and places a
 * ProgressFragment, configured with the color help drawables and strings, into the image area.
 */
package com.elrovio.edit;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import com.elrovio.pomelo.widget.ProgressFragment;

public class ColorHelpActivity extends EditHelpBaseActivity {
    private static final String TAG = "ColorHelpActivity";
    private ProgressFragment helpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_color_help_activity);

        initViews();
        // initViews, from the base class, must run before this line, since it is what sets
        // descriptionView.
        descriptionView.setText(getString(R.string.color_help_text));
        // Lets long help text scroll inside the TextView itself.
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so a fresh ProgressFragment tagged TAG is built each time the
        // screen returns to the foreground, in place of the one before.
        android.support.v4.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        getSupportFragmentManager().beginTransaction();
        helpFragment = new ProgressFragment();
        // The order of the resources must match what ProgressFragment.setResources expects.
        helpFragment.setResources(R.drawable.help_light_box_bg_vertical,
                                  R.drawable.help_progress_background,
                                  R.drawable.help_progress_progress, R.drawable.imavatar_progress_bar_watch,
                                  R.string.color_help_text_3, R.string.color_help_text_2);

        t.replace(R.id.image_layout, helpFragment, TAG);
        t.commit();
    }
}

/*
 * Base class for help screens. initViews wires the close button to onClick and binds a scrollable
 * description text and an illustration image. It must be called after setContentView, because it
 * looks the views up by id.
 */
package com.elrovio.edit;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.pomelo.BaseActivity;

public class EditHelpBaseActivity extends BaseActivity implements
        View.OnClickListener {

    public TextView descriptionView;
    public ImageView illustrationView;

    public void initViews() {
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        
        descriptionView = (TextView) findViewById(R.id.description);
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
        illustrationView = (ImageView)findViewById(R.id.illustration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_right_btn:
            // Only title_right_btn is registered with this listener. Calling
            // overridePendingTransition right after finish replaces the closing animation.
            finish();
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_pop_out);
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

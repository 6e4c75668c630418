/*
 * Shows the enhance help screen: a fixed title text, a row of three page dots built in onCreate,
 * and a ViewPager. The pager's adapter and page listener are attached in each onResume. The page
 * listener itself is built with this activity when the instance is constructed. The
 * package-visible dots array holds the indicator views.
 */
package com.elrovio.edit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.pomelo.widget.SeekBarFragment;
import com.elrovio.utils.ScreenUtil;

public class EnhanceHelpActivity extends FragmentActivity implements
        View.OnClickListener {

    TextView titleView;
    /**
     * Sets the size of the dots array and the number of indicator views; the first dot starts in
     * the on state.
     */
    int dotCount = 3;
    ImageView dots[] = null;

    EnhanceHelpPagerAdapter pagerAdapter = null;
    SparseArray<SeekBarFragment> fragments = new SparseArray<SeekBarFragment>();
    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageListener = new EnhanceHelpPageListener(this);

    private void initPager() {
        viewPager = (ViewPager) this.findViewById(R.id.view_viewpager);
        // Height is the screen width plus 50 dp. With a screen width of 1080 and dipToPx giving
        // 150 for 50 dp, the pager is 1230 pixels tall.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenWidth(this) + ScreenUtil.dipToPx(this, 50));
        viewPager.setLayoutParams(lp);
        // A new adapter is built on every onResume and replaces the previous one on the pager.
        pagerAdapter = new EnhanceHelpPagerAdapter(this,
                getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageListener);
    }

    private void initDots() {

        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        // Clearing the group first keeps repeated calls from adding a second set of dots.
        group.removeAllViews();
        dots = new ImageView[dotCount];
        for (int i = 0; i != dotCount; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left and right margins both use help_dot_left, so the dots are spaced evenly.
            params.setMargins(
                    getResources().getDimensionPixelOffset(R.dimen.help_dot_left),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.help_dot_left),
                    0);
            imageView.setLayoutParams(params);
            dots[i] = imageView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.edit_help_page_dot_on);
            } else {
                dots[i].setBackgroundResource(R.drawable.edit_help_page_dot);
            }
            group.addView(imageView);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {  
        case R.id.title_right_btn:  
            finish();
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_pop_out);
            break;  

        }  
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_enhance_help);
        
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        // The view with id description serves as the title and is made scrollable.
        titleView = (TextView) findViewById(R.id.description);
        titleView.setText(R.string.enhance_help_title);
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
        initDots();

    }

    @Override
    protected void onResume() {
        super.onResume();
        
        initPager();

    }
}

/*
 * Shows a help page for one edit tool, chosen by an int extra read in onResume. onCreate inflates
 * the layout, has the base class bind descriptionView and illustrationView through initViews, and
 * looks up the disabled progress bar and the two banner image views. onResume depends on those
 * bindings. It sizes the banner, then fills the title, description, banner background and a
 * horizontally clipped overlay for the chosen type. Last, it starts two timers whose tasks receive
 * this activity. Each onResume replaces clipDrawable and resets progressBar to 0; both are
 * package-visible fields, as is handler.
 */
package com.elrovio.edit;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.utils.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class EditHelpActivity extends EditHelpBaseActivity {
    /**
     * Help type codes run from 0 to 12. onResume maps each one to its own text, title and banner
     * drawables, and any other value goes to the default branch.
     */
    public static final int HELP_TYPE_FILTER = 0;
    public static final int HELP_TYPE_SMOOTH = 1;
    public static final int HELP_TYPE_SLIM = 2;
    public static final int HELP_TYPE_EYES = 3;

    public static final int HELP_TYPE_MAGAZINE = 4;
    public static final int HELP_TYPE_DARK = 5;
    public static final int HELP_TYPE_EDGE = 6;
    public static final int HELP_TYPE_POSTER = 7;

    public static final int HELP_TYPE_PIECES = 8;
    public static final int HELP_TYPE_FADE = 9;
    public static final int HELP_TYPE_VIGNETTE = 10;
    public static final int HELP_TYPE_SATURATION = 11;

    public static final int HELP_TYPE_SHARPEN = 12;
    /**
     * Intent key for the help type. The key string is used exactly as written, so senders must
     * pass this constant. A missing extra falls back to HELP_TYPE_FILTER.
     */
    public static final String EXTRA_EDIT_TYPE = "OPT_EDIT_TTPE";
    /**
     * Disabled in onCreate so the user cannot drag it; onResume resets it to 0 before the progress
     * timer starts.
     */
    SeekBar progressBar;
    private ImageView bannerView;
    private ImageView clipView;
    /**
     * Rebuilt in every branch of the onResume switch, so it is never null once the switch ends; it
     * then becomes the background of the banner_background view.
     */
    Drawable clipDrawable;
    /**
     * Built as a ProgressHandler with this activity when the instance is constructed, before
     * onCreate runs.
     */
    Handler handler = new ProgressHandler(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_help);

        // Must run here, before onResume, because it binds descriptionView and illustrationView,
        // which the switch writes to.
        initViews();

        progressBar = (SeekBar) findViewById(R.id.progress);
        // A disabled bar takes no touch input, so its progress changes only from code.
        progressBar.setEnabled(false);

        bannerView = (ImageView) findViewById(R.id.banner);
        clipView = (ImageView) findViewById(R.id.banner_background);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Width fills the parent and height is the value from ScreenUtil.getScreenWidth. If that
        // value is 1080, the banner is 1080 pixels tall, which makes it square when the parent
        // spans the screen.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(this));
        bannerView.setLayoutParams(param);
        // A missing extra reads as HELP_TYPE_FILTER, and any value outside 0 to 12 takes the
        // default branch. Most branches hide title_left_btn. The fade, vignette and sharpen
        // branches set illustrationView's image instead and leave that button as the layout has
        // it.
        switch (getIntent().getIntExtra(EXTRA_EDIT_TYPE, HELP_TYPE_FILTER)) {
            case HELP_TYPE_FILTER:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.para_help_filter));
                ((TextView) findViewById(R.id.title)).setText(R.string.filter);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg1);
                // A ClipDrawable with Gravity.LEFT and HORIZONTAL draws only a left-hand share of
                // its image, set by its level: nothing at 0, all of it at 10000. Each branch
                // builds the same kind of drawable over a different image.
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip1), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;

            case HELP_TYPE_SMOOTH:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.beauty_help_skin));
                ((TextView) findViewById(R.id.title)).setText(R.string.skin_enhance);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg2);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip2), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;

            case HELP_TYPE_SLIM:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.beauty_help_streamline));
                ((TextView) findViewById(R.id.title))
                        .setText(R.string.slimming);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg3);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip3), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;

            case HELP_TYPE_EYES:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.beauty_help_bigeye));
                ((TextView) findViewById(R.id.title)).setText(R.string.big_eye);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg4);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip4), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_MAGAZINE:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.magazine_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.ip);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg5);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip5), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_DARK:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.pudding_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.dark);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg6);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip6), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_EDGE:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.magic_toast_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.magic_edge);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg7);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip7), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_POSTER:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.poster_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.poster);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg8);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip8), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_PIECES:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.frag_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.frag);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg9);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip9), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_FADE:
                // Like the vignette and sharpen branches, this one sets the illustration image and
                // does not hide title_left_btn.
                illustrationView.setImageResource(R.drawable.help_illu_9);
                descriptionView.setText(getResources().getText(
                        R.string.fade_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.fade);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg10);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip10), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_VIGNETTE:
                illustrationView.setImageResource(R.drawable.help_illu_10);
                descriptionView.setText(getResources().getText(
                        R.string.mix_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.mix);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg11);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip11), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_SATURATION:
                findViewById(R.id.title_left_btn).setVisibility(View.GONE);
                descriptionView.setText(getResources().getText(
                        R.string.color_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.color);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg12);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip12), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            case HELP_TYPE_SHARPEN:
                illustrationView.setImageResource(R.drawable.help_illu_12);
                descriptionView.setText(getResources().getText(
                        R.string.add_white_light_help));
                ((TextView) findViewById(R.id.title)).setText(R.string.add_white_light);
                bannerView.setBackgroundResource(R.drawable.edit_help_bg13);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip13), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
            // Reached for any code other than 0 to 12. It reuses the filter text and banner
            // drawables, uses the literal title "Film" rather than a string resource, and leaves
            // title_left_btn and the illustration untouched.
            default:
                descriptionView.setText(getResources().getText(
                        R.string.para_help_filter));
                ((TextView) findViewById(R.id.title)).setText("Film");
                bannerView.setBackgroundResource(R.drawable.edit_help_bg1);
                clipDrawable = new ClipDrawable(getResources().getDrawable(
                        R.drawable.edit_help_clip1), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                break;
        }

        // Every branch above assigns clipDrawable, so the view always gets a fresh drawable for
        // the current type.
        clipView.setBackgroundDrawable(clipDrawable);
        // start: 1s
        // interval: 3ms
        Timer timer = new Timer();
        // TimerTask.run executes on the Timer's own background thread, not the main thread. The
        // task receives both this activity and its Timer.
        TimerTask timerTask = new LevelTimerTask(this, timer);
        // schedule uses fixed-delay timing. The first run comes 1000 ms after onResume, and each
        // later run starts about 3 ms after the previous one. If each run is short, up to roughly
        // 333 runs fit in each following second.
        timer.schedule(timerTask, 1000, 3);
        // Resetting to 0 before the progress timer's first run, a second later, makes every visit
        // start the bar from empty.
        progressBar.setProgress(0);
        // This is a second Timer with its own thread, and every call to onResume creates both
        // timers anew.
        Timer progressTimer = new Timer();
        TimerTask progressTimerTask = new ProgressTimerTask(this, progressTimer);
        // Same 1000 ms start as the level timer but a 10 ms period, so about 100 runs per second
        // against about 333.
        progressTimer.schedule(progressTimerTask, 1000, 10);
    }
}

/*
 * Base screen for the app's activities that ties analytics sessions to the lifecycle and offers a
 * click-throttle check. Flurry sessions open in onStart and close in onStop, Umeng is told about
 * each pause and resume, and the resumed flag covers the span between onResume and onPause for
 * subclasses to query.
 */
package com.elrovio.pomelo;

import android.support.v4.app.FragmentActivity;

import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity  extends FragmentActivity {
    private long lastClickTime = 0;
    private boolean resumed = false;

    private void trackConversion(int key) {
        com.google.ads.conversiontracking.CustomEventReporter.reportEvent(getApplicationContext(), getString(key));
    }

    /**
     * Returns true, leaving the stamp alone, when fewer than value milliseconds have passed since
     * the last accepted call; otherwise it stores now and returns false. With value 300 and a last
     * accept at 1000, a call at 1200 returns true and a call at 1400 returns false and stores
     * 1400.
     */
    public synchronized boolean checkInterval(long value) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < value) {
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    public boolean isFastClick() {
        return checkInterval(300);
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These calls run on every onStart, so returning from another activity starts a new
        // session and repeats the app start ping.
        FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
        trackConversion(R.string.reg_key_ad_action_flurry_app_start);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resumed = true;
    }

}

/*
 * Touch handling for the camera screen. onTouch lets an open settings popup swallow the touch,
 * hides the exposure bar, then dispatches by view id. The touch layout goes to handleGesture and
 * reschedules hideBottomRunnable 200 ms later unless the grid is on; the shutter fires on release;
 * each focus view shows its own focus. handleGesture keeps downX, lastSpacing and multiTouch
 * between events to tell pinch zoom, filter-cycling swipes and focus taps apart.
 */
package com.elrovio.camera;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.elrovio.config.AppSettings;
import com.elrovio.utils.ScreenUtil;

/**
 * 触摸响应
 *
 */
class TouchHandler implements View.OnTouchListener {
    final CameraActivity activity;

    private float downX;
    private float lastSpacing;
    private boolean multiTouch;

    TouchHandler(CameraActivity activity) {
        this.activity = activity;
        this.lastSpacing = 0.0f;
    }

    /**
     * The index wraps around: -1 goes to the last filter and size goes to 0, so swiping past
     * either end cycles.
     */
    private void selectFilter(int index) {
        if (index < 0) {
            index = activity.filterListView.getFilters().size() - 1;
        } else if (index >= activity.filterListView.getFilters()
                .size()) {
            index = 0;
        }
        activity.filterListView.setSelection(index);
        activity.focusViewFront.setVisibility(View.INVISIBLE);
        activity.focusViewBack.setVisibility(View.INVISIBLE);
    }

    /**
     * This is the distance between the first two pointers; both callers only run with at least two
     * pointers down.
     */
    @SuppressLint("FloatMath")
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 处理手势动作，如滑动切换实时滤镜
     *
     * @param event
     *            手势动作
     */
    public void handleGesture(MotionEvent event) {
        if (activity.isBusy) {
            return;
        }
        // Masking drops the pointer-index bits so that a second finger matches
        // ACTION_POINTER_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            multiTouch = true;
            // This sets the baseline for zoom deltas, so the first move after a new finger doesn't
            // jump.
            lastSpacing = getFingerSpacing(event);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!AppSettings.isTouchZoomDisabled(
                    activity.getApplicationContext())
                    && activity.cameraHolder.isZoomSupported()
                    && event.getPointerCount() > 1) {
                if (activity.topLayout.getVisibility() != View.VISIBLE) {
                    activity.topLayout.setVisibility(View.VISIBLE);
                }
                float spacing = getFingerSpacing(event);
                // The spacing change in pixels divided by density gives dp steps. With density 3,
                // fingers spreading by 90 px add 30 to progress, clamped to 0..max; moves under
                // one dp add nothing.
                float delta = spacing - lastSpacing;
                int progress = activity.zoomSeekBar.getProgress();
                int offset = (int) (delta / ScreenUtil.getDensity(
                        activity.getBaseContext()));
                progress += offset;
                if (progress < 0) {
                    progress = 0;
                } else if (progress > activity.zoomSeekBar.getMax()) {
                    progress = activity.zoomSeekBar.getMax();
                }
                activity.zoomSeekBar.setProgress(progress);
                lastSpacing = spacing;
            }
            break;
        case MotionEvent.ACTION_UP:
            // A gesture that used two fingers ends here with neither a swipe nor a tap, and
            // multiTouch is reset for the next one.
            if (multiTouch || event.getPointerCount() != 1) {
                multiTouch = false;
                break;
            }
            // More than 100 px to the right selects the previous filter and more than 100 px to
            // the left the next one; anything else counts as a tap and shows touch focus. Example:
            // down at 300 and up at 150 gives -150, the next filter.
            float offsetX = event.getX() - downX;
            if (offsetX > 100.f) {
                selectFilter(activity.filterListView.getPosition()
                        - 1);
            } else if (offsetX < -100.f) {
                selectFilter(activity.filterListView.getPosition()
                        + 1);
            } else if (offsetX >= -100.f && offsetX <= 100.f) {
                activity.showTouchFocus(event);
            }
            break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the settings popup was open, this touch only dismisses it.
        if (activity.dismissSettingsPopup()) {
            return false;
        }
        activity.exposureSeekBar.setVisibility(View.GONE);
        switch (v.getId()) {
        case R.id.touch_layout:
            handleGesture(event);
            if (!activity.isGridEnabled) {
                // The pending run is removed first so that hideBottomRunnable fires only 200 ms
                // after the latest touch.
                activity.mainHandler.removeCallbacks(activity.hideBottomRunnable);
                activity.mainHandler.postDelayed(activity.hideBottomRunnable, 200L);
            }
            break;
        case R.id.camera_capture_button:
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.onShutterClick();
            }
            break;
        case R.id.focus_view:
            activity.showFocusFront(event);
            break;
        case R.id.focus_view_back:
            activity.showFocusBack(event);
            break;
        }
        // Every touch that reaches the switch is consumed, including those from views with ids not
        // listed there.
        return true;
    }
}

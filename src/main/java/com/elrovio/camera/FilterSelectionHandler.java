/*
 * Handles a tap in the camera filter list; taps are ignored while the activity is busy. Tapping
 * the filter already applied toggles the strength seek bar, never for filter 0. Tapping another
 * loads its saved strength or a default, builds its FilterConfig for the GPU renderer, saves it as
 * the last filter and shows its name in timerText. filterPickTime, set here, lets
 * HideTextTimerTask hide that name two seconds later.
 */
package com.elrovio.camera;

import android.view.View;

import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.pomelo.widget.OnCameraFilterSelectedListener;
import com.elrovio.config.AppSettings;
import com.renvozo.realtime.filter.FilterConfig;
import com.renvozo.realtime.filter.FilterParamater;
import com.renvozo.realtime.util.FilterFactory;

class FilterSelectionHandler implements OnCameraFilterSelectedListener {
    final CameraActivity activity;

    FilterSelectionHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, FilterItem item) {
        if (activity.isBusy) {
            return;
        }
        activity.dismissSettingsPopup();
        activity.focusViewFront.setVisibility(View.INVISIBLE);
        activity.focusViewBack.setVisibility(View.INVISIBLE);

        // Selection is keyed on item.getPosition(); the position argument is only checked against
        // slot 3 below.
        if (activity.filterIndex == item.getPosition())
        {
            // Filter 0 never shows the bar; a bar in any state besides GONE or VISIBLE is left as
            // is.
            if(activity.filterIndex!=0) {
                if (activity.exposureSeekBar.getVisibility() == View.GONE)
                    activity.exposureSeekBar.setVisibility(View.VISIBLE);
                else if (activity.exposureSeekBar.getVisibility() == View.VISIBLE)
                    activity.exposureSeekBar.setVisibility(View.GONE);
            }
        }
        else
        {
            // Switching filters always hides the bar; it returns only on a second tap of the same
            // filter.
            activity.exposureSeekBar.setVisibility(View.GONE);

            if (3 == position && AppConfig.isNewFilterNeeded(activity))
            {
                activity.filterListView.hideNewMark();
            }
            activity.filterIndex = item.getPosition();
            // Strength is stored per filter id as a fraction string; null means it was never set.
            String result = AppSettings.getFilterStrength(activity, String.valueOf(activity.filterIndex));
            FilterParamater filterParameter = new FilterParamater();
            if (result == null)
            {
                // Defaults: filter 0 keeps the parameter's own alpha and leaves the bar alone,
                // filters 107, 188 and 190 get 1.0, and all others 0.9.
                switch (activity.filterIndex)
                {
                    case 0:
                        break;
                    case 107:
                    case 188:
                    case 190:
                        filterParameter.alpha = 1.0f;
                        activity.exposureSeekBar.setProgress(100);
                        break;
                    default:
                        filterParameter.alpha = 0.9f;
                        activity.exposureSeekBar.setProgress(90);
                        break;
                }
            }
            else{
                // Example: a saved "0.75" gives alpha 0.75 and bar progress 75; a string that is
                // not a float makes Float.valueOf throw.
                filterParameter.alpha = Float.valueOf(result);
                activity.exposureSeekBar.setProgress((int) (Float.valueOf(result)*100));
            }

            // The config is built even without a renderer, so settings and stats below are still
            // updated.
            FilterConfig filterConfig = FilterFactory.getFilter(activity, activity.filterIndex);
            filterConfig.setFilterParamater(filterParameter);
            if (activity.gpuImage != null) {
                activity.gpuImage.a(filterConfig);
            }
            AppSettings.setLastFilterId(activity, activity.filterIndex);
            AppSettings.setLastFilterName(activity, item.getName());
            activity.statsRecorder.setFilterName(item.getName());
            FlurryEventLogger.logTextEvent(activity, item.getName());
            // HideTextTimerTask measures its two seconds from this time.
            activity.filterPickTime = System.currentTimeMillis();
            activity.timerText.setText(item.getName());
            activity.timerText.setVisibility(View.VISIBLE);

        }

    }
}

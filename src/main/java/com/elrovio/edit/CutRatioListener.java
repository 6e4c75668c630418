/*
 * Maps the crop screen's ratio radio buttons to an aspect ratio for cutView and to an index in
 * activity.ratioIndex, which CutApplyTask later reports. Changes are ignored while a crop is
 * running and refused with a toast while cutView is in zoom mode. Otherwise the sampled analytics
 * flag is set before the ratio is applied.
 */
package com.elrovio.edit;

import android.widget.RadioGroup;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.widget.EditCutView;
import com.elrovio.utils.ToastUtil;

class CutRatioListener implements RadioGroup.OnCheckedChangeListener {

    final CutActivity activity;

    CutRatioListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Both values at zero means no fixed ratio. They stay zero for the free button and for any
        // unknown id.
        float ratio_numerator = 0;
        float ratio_denominator = 0;

        // This returns before any analytics or view change, so ratioIndex keeps its previous
        // value.
        if (activity.cropping) {
            return;
        }
        // In zoom mode the user only gets a toast: no flag, index or ratio changes.
        if (activity.cutView.getMode() == EditCutView.MODE_ZOOM) {
            ToastUtil.showToast(activity, R.string.photo_mode_cannot_adjust);
            return;
        } else {
            MixpanelTracker.getInstance().setSampled(true);
        }
        // The checked id is read from the group, not from the id argument. For example,
        // radio_ratio_4h3 passes numerator 3 and denominator 4 with index 2. The indexes run from
        // 0 to 6 in case order.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_ratio_f:
                ratio_numerator = ratio_denominator = 0;
                activity.ratioIndex = 0;
                break;
            case R.id.radio_ratio_1:
                ratio_numerator = ratio_denominator = 1;
                activity.ratioIndex = 1;
                break;
            case R.id.radio_ratio_4h3:
                ratio_numerator = 3;
                ratio_denominator = 4;
                activity.ratioIndex = 2;
                break;
            case R.id.radio_ratio_3h2:
                ratio_numerator = 2;
                ratio_denominator = 3;
                activity.ratioIndex = 3;
                break;
            case R.id.radio_ratio_3h4:
                ratio_numerator = 4;
                ratio_denominator = 3;
                activity.ratioIndex = 4;
                break;
            case R.id.radio_ratio_2h3:
                ratio_numerator = 3;
                ratio_denominator = 2;
                activity.ratioIndex = 5;
                break;
            case R.id.radio_ratio_16h9:
                ratio_numerator = 9;
                ratio_denominator = 16;
                activity.ratioIndex = 6;
                break;
            // An unrecognised id clears the ratio but leaves ratioIndex as it was.
            default:
                ratio_numerator = ratio_denominator = 0;
                break;
        }
        // Every path that reaches this line passes true as the third argument.
        activity.cutView.setRatio(ratio_numerator, ratio_denominator, true);
    }
}

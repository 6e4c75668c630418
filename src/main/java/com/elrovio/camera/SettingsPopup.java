package com.elrovio.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.elrovio.config.AppSettings;

/**
 * 相机设置弹出框，如显示/隐藏网格等
 *
 */
public class SettingsPopup extends PopupWindow {
    private Context context;

    SettingsListener listener = null;

    /**
     * This is created in a field initializer, before the constructor body, so it is attached
     * before the checkboxes are set below.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new SettingsCheckListener(this);

    public SettingsPopup(Context context) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(
                R.layout.camera_preference_group, null);
        CheckBox firstCheckBox = view.findViewById(R.id.camera_first_checked);
        CheckBox secondCheckBox = view.findViewById(R.id.camera_second_checked);
        CheckBox thirdCheckBox = view.findViewById(R.id.camera_third_checked);
        firstCheckBox.setOnCheckedChangeListener(checkListener);
        secondCheckBox.setOnCheckedChangeListener(checkListener);
        thirdCheckBox.setOnCheckedChangeListener(checkListener);
        // Setting the checkboxes here fires checkListener. No listener is set yet, so nothing is
        // sent on. The boxes show the settings they change: the delayed shot, the clock and the
        // guide lines (the last two share one setting).
        firstCheckBox.setChecked(AppSettings.isDelayShoot(this.context));
        secondCheckBox.setChecked(AppSettings.isGuideLineVisible(this.context));
        thirdCheckBox.setChecked(AppSettings.isGuideLineVisible(this.context));

        // The popup spans the full width and is as tall as its content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        setBackgroundDrawable(
                this.context.getResources().
                getDrawable(R.drawable.camera_setting_bg));
    }

    public SettingsListener getListener() {
        return listener;
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }
}

/*
 * Toggles the filter panel, but only when no filter is applied. Checking slides the bottom menu up
 * 50dp, disables save and navigation, and shows the try layout. Unchecking reverses all of these
 * and slides the menu down. The animation listeners complete each move, and the expander icon
 * follows the checked state.
 */
package com.elrovio.edit;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.elrovio.utils.ScreenUtil;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final EditActivity activity;

    ToggleCheckedListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 判断滤镜面板是否正在展开
        if (!activity.filterFragment.isFilterApplied()) {
            activity.bottomMenu = activity.findViewById(R.id.bottom_menu);
            // 50dp converted to pixels; on a screen where 1dp is 3px this is 150.
            int distance = ScreenUtil.dpToPx(activity, 50f);
            if (isChecked) {
                // 底部菜单位置向上滑动
                activity.filterFragment.slideUp();
                activity.bottomMenu.setAlpha(0.96f);
                // 屏蔽保存和导航的点击事件
                activity.findViewById(R.id.btn_top_save).setEnabled(false);
                activity.findViewById(R.id.btn_top_nav).setEnabled(false);
                activity.findViewById(R.id.tryLayout).setVisibility(View.VISIBLE);
                // Offsets are relative to the menu's current place. Because fill-after is not set,
                // the movement lasts only as long as the animation, and ShowPanelAnimListener then
                // adjusts the margin.
                TranslateAnimation am = new TranslateAnimation(0, 0, 0, -distance);
                am.setDuration(250);
                am.setFillEnabled(true);
                am.setFillBefore(false);
                am.setAnimationListener(new ShowPanelAnimListener(this));
                activity.bottomMenu.startAnimation(am);
            } else {
                activity.findViewById(R.id.btn_top_save).setEnabled(true);
                activity.findViewById(R.id.btn_top_nav).setEnabled(true);
                activity.findViewById(R.id.tryLayout).setVisibility(View.GONE);
                TranslateAnimation am = new TranslateAnimation(0, 0, 0, distance);
                am.setDuration(250);
                am.setFillEnabled(true);
                am.setFillBefore(false);
                // Here the listener hides the menu and dims it once the downward slide ends.
                am.setAnimationListener(new HidePanelAnimListener(this));
                activity.bottomMenu.startAnimation(am);
            }

            ImageView expander = (ImageView) activity.findViewById(R.id.fxExpand);
            // Checked shows the fall_down image; unchecked shows slide_up.
            int resId = isChecked ? R.drawable.fall_down : R.drawable.slide_up;
            expander.setImageResource(resId);
        }
    }
}

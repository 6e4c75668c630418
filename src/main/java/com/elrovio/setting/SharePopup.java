/*
 * Popup menu of share options for SettingActivity. The constructor inflates the popup and labels
 * each option with a DeviceUtils prefix, the share text and a style name; two extra options become
 * visible only when DeviceType.getType() is 2. A click logs an event, passes the option's index, 0
 * to 4, to DeviceUtils.select, refreshes the activity's label and closes the popup. showPopup
 * places the window at a fixed left margin and the anchor's screen y.
 */
package com.elrovio.setting;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.config.DeviceUtils;
import com.elrovio.utils.DeviceType;
import com.elrovio.utils.ToastUtil;

public class SharePopup implements OnClickListener {
    /**
     * Records whether the two extra options were made visible.
     */
    private boolean extraOptionsShown = false;
	private PopupWindow popupWindow;
	private View popupView;
	SettingActivity activity;
	
	public SharePopup(SettingActivity activity) {
		this.activity = activity;
		// Must run first: the findViewById calls below read popupView, which initPopup creates.
		initPopup();
		TextView shareFashion = popupView.findViewById(R.id.share_fashion);
		shareFashion.setOnClickListener(this);
		// Index 0 here matches DeviceUtils.select(activity, 0) in onClick; each label and its
		// selection use the same index.
		shareFashion.setText(DeviceUtils.getPrefix(activity, 0)
                + activity.getString(R.string.share) + "(" + activity.getString(R.string.fashion_title) + ")");
		TextView shareFair = popupView.findViewById(R.id.share_fair);
		shareFair.setOnClickListener(this);
		shareFair.setText(DeviceUtils.getPrefix(activity, 1)
                + activity.getString(R.string.share) + "(" + activity.getString(R.string.fair) + ")");
		TextView shareSimple = popupView.findViewById(R.id.share_simple);
		shareSimple.setOnClickListener(this);
        shareSimple.setText(DeviceUtils.getPrefix(activity, 2)
                + activity.getString(R.string.share) + "(" + activity.getString(R.string.simple_title) + ")");

		// Options 3 and 4 are shown and wired only for device type 2; otherwise their layout
		// visibility is left unchanged.
		if (DeviceType.getType() == 2) {
            TextView shareAdverb = popupView.findViewById(R.id.share_adverb);
            shareAdverb.setVisibility(View.VISIBLE);
            shareAdverb.setOnClickListener(this);
            shareAdverb.setText(DeviceUtils.getPrefix(activity, 3)
                    + activity.getString(R.string.share) + "(" + activity.getString(R.string.adverb) + ")");
            TextView shareStar = popupView.findViewById(R.id.share_star);
            shareStar.setVisibility(View.VISIBLE);
            shareStar.setOnClickListener(this);
            shareStar.setText(DeviceUtils.getPrefix(activity, 4)
                    + activity.getString(R.string.share) + "(" + activity.getString(R.string.star) + ")");

            extraOptionsShown = true;
        }
	}

	public void initPopup() {
		popupView = activity.getLayoutInflater().inflate(R.layout.popup_share, null);
		popupWindow = new PopupWindow(popupView, activity.getResources()
				.getDimensionPixelSize(R.dimen.popup_share_width), LayoutParams.WRAP_CONTENT);

		// 设置PopupWindow的背景  
		popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        // 设置PopupWindow是否能响应点击事件  
        popupWindow.setFocusable(true);  
        // 设置PopupWindow是否能响应外部点击事件  
        popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
	}
	
	/**
	 * Filled on the first showPopup call only, so later calls reuse that y position even when
	 * given another anchor view.
	 */
	private int[] location = null;
	
	public void showPopup(View v) {
		if (location == null) {
			location = new int[2];
			v.getLocationOnScreen(location);
		}
		// x is the popup_share_margin_left offset, not the anchor's x; y is the anchor's top on
		// screen, e.g. an anchor at screen y 300 places the popup at y 300.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
				activity.getResources().getDimensionPixelOffset(R.dimen.popup_share_margin_left),
				location[1]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_fashion:
				FlurryEventLogger.logSearchEvent(activity, activity.getString(R.string.event_share_fashion_standalone));
				DeviceUtils.select(activity, 0);
				break;
			case R.id.share_fair:
				FlurryEventLogger.logSearchEvent(activity, activity.getString(R.string.event_share_fair_standalone));
				DeviceUtils.select(activity, 1);
				break;
			case R.id.share_simple:
				FlurryEventLogger.logSearchEvent(activity, activity.getString(R.string.event_share_simple_standalone));
                DeviceUtils.select(activity, 2);
				break;
			case R.id.share_adverb:
				FlurryEventLogger.logSearchEvent(activity, activity.getString(R.string.event_share_adverb_standalone));
                DeviceUtils.select(activity, 3);
                // Only option 3 adds a long toast after selecting.
                ToastUtil.showLong(activity, R.string.share_xxhdpi_tips);
				break;
			case R.id.share_star:
				FlurryEventLogger.logSearchEvent(activity, activity.getString(R.string.event_share_star_standalone));
                DeviceUtils.select(activity, 4);
				break;
		}
		// Runs after every click, even for an id not matched above, so the label is refreshed and
		// the popup closed either way.
		activity.refreshLabel();
		popupWindow.dismiss();
	}
}

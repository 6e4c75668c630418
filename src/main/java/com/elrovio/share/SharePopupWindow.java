/*
 * Bottom popup of share buttons. It inflates the share layout and wires a language-dependent set
 * of targets to the given ShareClickListener. It handles the cancel view itself and forwards that
 * tap to the CancelListener set through setListener. Chinese gets both WeChat targets and Weibo;
 * Japanese gets both WeChat targets, Line and Facebook; any other language gets Facebook, Twitter,
 * message and Gmail. Instagram and more-apps are wired for every language.
 */
package com.elrovio.share;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrovio.pomelo.netdialog.LanguageHelper;

public class SharePopupWindow extends PopupWindow implements
		View.OnClickListener {
	public View contentView;
	private CancelListener listener;

	public SharePopupWindow(Activity activity, ShareClickListener shareClickListener) {
		super(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.v3_0_0_share_layout, null);
		// Views outside the chosen set stay in the layout but get no listener from this
		// constructor.
		if(LanguageHelper.isChinese()) {
			contentView.findViewById(R.id.share_wechat_timeline).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_wechat_session).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_weibo).setOnClickListener(shareClickListener);
		} else if(LanguageHelper.isJapanese()){
			contentView.findViewById(R.id.share_wechat_timeline).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_wechat_session).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_line).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_facebook).setOnClickListener(shareClickListener);
		} else {
			contentView.findViewById(R.id.share_facebook).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_twitter).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_message).setOnClickListener(shareClickListener);
			contentView.findViewById(R.id.share_gmail).setOnClickListener(shareClickListener);
		}
		contentView.findViewById(R.id.share_instagram).setOnClickListener(shareClickListener);
		contentView.findViewById(R.id.share_more_apps).setOnClickListener(shareClickListener);
		contentView.findViewById(R.id.share_tv_cancel).setOnClickListener(this);

		// 如果是型号为LT22i的手机，则取消动画
		if (!Build.MODEL.equals("LT22i")) {
			// 设置弹出窗体动画效果
			this.setAnimationStyle(R.style.popbottom_anim_style);
		}

		// Spans the full width and is only as tall as the inflated content.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(contentView);
		this.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.share_pop_bg));
	}

	/**
	 * Must be called before cancel can be tapped, because onClick calls listener.cancel() without
	 * a null check.
	 */
	public void setListener(CancelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The constructor wires only the cancel view to this class; share views go to the
		// ShareClickListener.
		switch (v.getId()) {
		case R.id.share_tv_cancel:
			listener.cancel();
			break;
		default:
			break;
		}
	}
}

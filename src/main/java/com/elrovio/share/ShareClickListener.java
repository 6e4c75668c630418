/*
 * Routes taps in the share UI to a share target on the owning activity. Each click first calls the
 * activity's recover hook; the poster and progress views then go straight to shareToAirbrush.
 * Other ids may pass a network check and then need the picture at sharePicPath; if it is missing,
 * SaveImageTask copies it on a background thread and DismissAndClickTask calls the activity's
 * shareClickListener again with the same view. In the final switch, each target logs Flurry and
 * Mixpanel events, and targets that need an installed app show a not-installed toast instead when
 * it is absent.
 */
package com.elrovio.share;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.common.ProgressDialogs;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {

	/**
	 * Every branch reads this activity's paths, installed-app checks and share methods.
	 */
	final ShareBaseActivity activity;

	/**
	 * The activity is kept so SaveImageTask and DismissAndClickTask can reach its image paths and
	 * its shareClickListener.
	 */
	ShareClickListener(ShareBaseActivity activity){
		this.activity = activity;
	}

	@Override
    public void onClick(View view) {
        // Runs before any routing, so recover happens even for clicks that later stop at the
        // network check or start the copy.
        if (activity.shareListener != null) {
            Log.d("zby log", "recover!");
            activity.shareListener.recover();
        }
		// These ids return before the network and file checks, so shareToAirbrush needs neither a
		// connection nor the share file.
		if(view.getId() == R.id.layout_poster_share || view.getId() == R.id.waiting_progress_bar){
			activity.shareToAirbrush();
			return;
		}
		//分享到其他应用时不需要检测联网
		if(view.getId() != R.id.share_more_apps /*分享到其他应用*/ &&
				!(view.getId() == R.id.layout_share_poster &&
						activity.isPosterInstalled())){
			// Every id except share_more_apps reaches this check, the poster share only when the
			// poster app is not installed. Any state other than 1 shows the error dialog and drops
			// the click.
			int netType = NetworkUtil.getNetworkType(activity.getApplicationContext());
			if(netType != 1){
				ShareErrorDialog.showErrorDialog(activity, netType);
				return;
			}
		}
		// Every switch branch below requires this file; SaveImageTask fills it from savePicPath.
		File shareFile = new File(activity.sharePicPath);
		if(!shareFile.exists()){
			//图片不存在时先复制到分享路径，复制完成后重新处理这次点击
			Dialog progress = ProgressDialogs.createProgressDialog(activity, null, false);
			// The dialog is shown before the task starts and is handed to it, so
			// DismissAndClickTask can close it once the copy ends.
			progress.show();
			// The view travels with the task so the replayed click carries the same id and passes
			// the network and file checks again.
			ThreadUtil.runInBackground(new SaveImageTask(this, shareFile, progress, view));
			return;
		}
		// Each target has two ids, one from the bt_share_* set and one from the popup's share_*
		// set; both fall through to one branch.
		switch (view.getId()){
            //粉笔相机分享
			case R.id.bt_share_fb:
			// No installed check here; the network check above is skipped for this id only when
			// the poster app is installed.
			case R.id.layout_share_poster:
				FlurryAgent.logEvent(activity.getString(R.string.v3_1_0_share_poster));
				MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
                        activity.getString(R.string.event_poster_share_to_app), activity.getString(R.string.event_label_poster_to_airbrush));
				activity.shareToPoster();
				break;
            case R.id.bt_share_com:
            case R.id.share_facebook:{
                FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_to_facebook));
                // If Facebook is present, Mixpanel records the share and it starts; if not, a
                // toast names the app and a cant-open event is logged, so Mixpanel only records
                // shares that started.
                if(activity.isFacebookInstalled()){
                    MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
                            activity.getString(R.string.event_poster_share_to), "Facebook");
                    activity.shareToFacebook();
                }else{
                    ToastUtil.showToast(activity, String.format(activity.getString(R.string.v3_0_0_share_app_not_install_tip),
                            activity.getString(R.string.share_facebook)));
                    FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_to_facebook_cant_open));
                }
                break;
            }
			case R.id.bt_share_weibo:
			case R.id.share_weibo:{
				FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_to_weibo));
				MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
						activity.getString(R.string.event_poster_share_to), "微博");
				activity.shareToWeibo();
				break;
			}
			case R.id.bt_share_what_is_new_zh:
			case R.id.share_wechat_session:{
				FlurryAgent.logEvent(activity.getString(R.string.umeng_event_share_wechat_session));
				// Session here and timeline below use the same WeChat install check, toast text
				// and cant-open event.
				if(activity.isWeChatInstalled()){
					MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
							activity.getString(R.string.event_poster_share_to), "微信好友");
					activity.shareToWeChatSession();
				}else{
					ToastUtil.showToast(activity, String.format(activity.getString(R.string.v3_0_0_share_app_not_install_tip),
							activity.getString(R.string.share_wechat)));
					FlurryAgent.logEvent(activity.getString(R.string.umeng_event_share_wechat_cant_open));
				}
				break;
			}
			case R.id.bt_share_about_zh:
			case R.id.share_wechat_timeline:{
				FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_to_wechat));
				if(activity.isWeChatInstalled()){
					MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
							activity.getString(R.string.event_poster_share_to), "微信朋友圈");
					activity.shareToWeChatTimeline();
				}else{
					ToastUtil.showToast(activity, String.format(activity.getString(R.string.v3_0_0_share_app_not_install_tip),
							activity.getString(R.string.share_wechat)));
					FlurryAgent.logEvent(activity.getString(R.string.umeng_event_share_wechat_cant_open));
				}
				break;
			}
			case R.id.bt_share_mtxx:
			case R.id.share_message:{
				FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_to_message));
				MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
						activity.getString(R.string.event_poster_share_to), "message");
				activity.shareBySms();
				break;
			}
			case R.id.bt_share_rate:
			case R.id.share_gmail:{
				FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_to_gmail));
				MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
						activity.getString(R.string.event_poster_share_to), "email");
				activity.shareByEmail();
				break;
			}
			case R.id.bt_share_about:
			case R.id.share_twitter:{
				FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_to_twitter));
				MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
						activity.getString(R.string.event_poster_share_to), "twitter");
				activity.shareToTwitter();
				break;
			}
			case R.id.bt_share_mtxx_rate_zh:
			case R.id.share_instagram:{
				FlurryAgent.logEvent(activity.getString(R.string.v3_0_0_poster_share_to_instagram));
				if(activity.isInstagramInstalled()){
					MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
							activity.getString(R.string.event_poster_share_to), "Instagram");
					activity.shareToInstagram();
				}else{
					// Instagram and Line put the literal app name into the toast instead of a
					// string resource.
					ToastUtil.showToast(activity, String.format(activity.getString(R.string.v3_0_0_share_app_not_install_tip),
							"Instagram"));
					FlurryAgent.logEvent(activity.getString(R.string.v3_0_0_poster_share_cant_open));
				}
				break;
			}
			case R.id.bt_share_com_tw:
			case R.id.share_line:{
				FlurryAgent.logEvent(activity.getString(R.string.v2_0_0_poster_share_to_line));
				if(activity.isLineInstalled()){
					MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
							activity.getString(R.string.event_poster_share_to), "Line");
					activity.shareToLine();
				}else{
					FlurryAgent.logEvent(activity.getString(R.string.v2_0_1_poster_share_cant_open));
					ToastUtil.showToast(activity, String.format(activity.getString(R.string.v3_0_0_share_app_not_install_tip),
							"Line"));
				}
				break;
			}
			case R.id.bt_share_more:
			case R.id.share_more_apps:{
				FlurryAgent.logEvent(activity.getString(R.string.v2_0_0_poster_share_to_more_apps));
				MixpanelTracker.trackSingleProperty(activity, activity.getString(R.string.event_poster_completed),
						activity.getString(R.string.event_poster_share_to), "更多");

				// Last case, so no break follows; an id that matches no case does nothing once it
				// passes the checks above.
				activity.shareToOtherApps();
			}
		}
    }
}

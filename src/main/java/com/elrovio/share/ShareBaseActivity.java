/*
 * Base activity that holds the share targets for a finished photo. The shareTo and shareBy methods
 * build an intent, or a WeChat SDK request, around sharePicPath or savePicPath and start it; many
 * of them log a Flurry event and show a toast when the target app is missing. onCreate creates the
 * click listener and registers a WechatResultReceiver for the WeChat result broadcast, which
 * onDestroy unregisters. A successful edit result reopens the editor on the returned image and
 * closes this screen.
 */
package com.elrovio.share;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.elrovio.edit.EditActivity;
import com.elrovio.material.MaterialConfig;
import com.elrovio.pomelo.BaseCloseActivity;
import com.elrovio.pomelo.WebActivity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.widget.FilterDialogBuilder;
import com.elrovio.utils.BitmapCompressor;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.pomelo.wxapi.WeChatApiFactory;
import com.mt.mtxx.operate.MyData;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.util.List;

public class ShareBaseActivity extends BaseCloseActivity {
      ShareCallback shareListener;
    public static final int MODE_SAVE_AND_SHARE = 2;
    /**
     * Intent extra keys; in this class only EXTRA_LAST_FILTER_NAME is read (in onCreate) and
     * EXTRA_SAVE_PIC_PATH written (in onSaveInstanceState).
     */
    public static final String EXTRA_SHARE_PIC_PATH = "EXTRA_SHARE_PIC_PATH";
    public static final String EXTRA_SAVE_PIC_PATH = "EXTRA_SAVE_PIC_PATH";
    public static final String EXTRA_SHARE_PIC_FROM = "EXTRA_SHARE_PIC_FROM";
    public static final String EXTRA_NEED_SAVE_PIC = "EXTRA_NEED_SAVE_PIC";
    public static final String EXTRA_LAST_FILTER_NAME = "EXTRA_LAST_FILTER_NAME";
    public static final String EXTRA_EDIT_GO_TO_AB = "EXTRA_EDIT_GO_TO_AB";
    // Permission scope requested for Sina Weibo authorization
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    /**
     * Static, so every instance in the process sees the same value; it starts at 1, not
     * MODE_SAVE_AND_SHARE.
     */
    public static int shareMode = 1;

    public static final int REQUEST_CODE_EDIT = 100;
    /**
     * Full saved image; only the Airbrush and poster targets send this file, while the other
     * targets send sharePicPath.
     */
    public String savePicPath = null;
    /**
     * Most share methods wrap this in a File, and new File(null) throws NullPointerException, so
     * it must be set before those shares run.
     */
    String sharePicPath = null;
    private WechatResultReceiver messageReceiver = null;
    /**
     * Filter name from the launching intent, appended as a second hashtag to Instagram posts.
     */
    private String lastFilterName = null;
    public ShareClickListener shareClickListener;

    public void setShareListener(ShareCallback shareListener) {
        this.shareListener = shareListener;
    }

    public void setSharePicPath(String sharePicPath) {
        this.sharePicPath = sharePicPath;
    }

    public boolean isPosterInstalled() {
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "com.renvozo.poster");
    }

    public boolean isAirbrushInstalled() {
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "com.magicv.airbrush");
    }

    /**
     * When Airbrush is installed the image is sent straight to its package; a launch failure falls
     * back to the download page.
     */
    void shareToAirbrush() {
        if (isAirbrushInstalled()) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.magicv.airbrush");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savePicPath)));
            intent.setType("image/jpeg");
            try {
                startActivity(intent);
            } catch (Exception e) {
                openDownloadPage();
            }
            // Logged after the try, so it is sent whether the launch succeeded or fell back to the
            // download page.
            FlurryAgent.logEvent(getString(R.string.share_airbrush_success));
        } else {
            // Shown when Airbrush is missing, in place of the download page that the poster path
            // uses.
            new FilterDialogBuilder(this, this).createDialog(getString(R.string.airbrush_dialog_title), getString(R.string.airbrush_dialog_content)).show();
        }
    }

    private void openPoster() {
        if (isPosterInstalled()) {
            shareToPoster();
        } else {
            openDownloadPage();
        }
    }

    /**
     * Has no install check of its own; a missing or refusing target lands in the catch and opens
     * the download page.
     */
    void shareToPoster() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.renvozo.poster");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savePicPath)));
        intent.setType("image/jpeg");
        try {
            startActivity(intent);
        } catch (Exception e) {
            openDownloadPage();
        }
    }

    /**
     * Opens the download page inside the app's WebActivity, with the URL and title passed as
     * extras named url and title.
     */
    private void openDownloadPage() {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.download_page_url));
        intent.putExtra("title", getString(R.string.download_page_title));
        startActivity(intent);
    }

    /**
     * Tries the main Weibo package first, then the alternate one; with neither, it toasts and
     * returns before any unlock is granted. A launch unlocks the Shiny material and marks it new
     * as soon as the intent starts, not when a post is confirmed.
     */
    public void shareToWeibo() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(sharePicPath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "#pomelocam");

        intent.setType("image/jpeg");

        if (AppInstallChecker.isAppInstalled(getApplicationContext(), "com.sina.weibo")) {
            intent.setPackage("com.sina.weibo");
        } else if (AppInstallChecker.isAppInstalled(getApplicationContext(), "com.sina.weibog3")) {
            intent.setPackage("com.sina.weibog3");
        } else {
            ToastUtil.show(this, String.format(getString(R.string.app_not_installed_err), "微博"));
            FlurryAgent.logEvent(getString(R.string.share_weibo_no_app));
            return;
        }
        startActivity(intent);

        MaterialConfig.addUnlockedMaterial(this, "Shiny");
        MaterialConfig.addNewMaterial(this, "Shiny");
        FlurryAgent.logEvent(getString(R.string.share_weibo_sucess));

    }

    public boolean isInstagramInstalled() {
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "com.instagram.android");
    }

    public boolean isLineInstalled() {
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "jp.naver.line.android");
    }

    public boolean isFacebookInstalled() {
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "com.facebook.katana");
    }

    /**
     * This also creates wxApi as a side effect. Both WeChat share methods call wxApi without
     * creating it, so this check must run first. It returns true only when the reported support
     * API is at least the SDK level that supports timeline posts.
     */
    public boolean isWeChatInstalled() {
        if (AppInstallChecker.isAppInstalled(getApplicationContext(), "com.tencent.mm")) {
            wxApi = WeChatApiFactory.create(this);
            if (wxApi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) {
                return true;
            }
        }
        return false;
    }

    public void shareToOtherApps() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Uri uri = Uri.fromFile(new File(sharePicPath));

        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, getString(R.string.share_other_title)));

    }

    void shareToLine() {
        Uri uri = Uri.parse("line://msg/image/" + sharePicPath);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
            FlurryAgent.logEvent(getString(R.string.share_line_success));

        } catch (Exception e) {
            ToastUtil.show(this, String.format(getString(R.string.app_not_installed_err), "Line"));

            FlurryAgent.logEvent(getString(R.string.share_line_no_app));

        }
    }

    /**
     * Stays null until isWeChatInstalled() finds WeChat installed, and each such check replaces it
     * with a new instance.
     */
    private IWXAPI wxApi;

    /**
     * Posts to the WeChat timeline. No thumbnail is attached here, unlike the session
     * share.
     */
    void shareToWeChatTimeline() {

        WXImageObject imageObject = new WXImageObject();
        // The SDK is handed the file path rather than the image bytes, so sharePicPath must name a
        // readable file.
        imageObject.setImagePath(sharePicPath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.description = getString(R.string.share_wechat_desc);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // The current time in milliseconds tags the request so the reply can be matched to it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);

        FlurryAgent.logEvent(getString(R.string.share_wx_timeline));

    }

    void shareToWeChatSession() {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(sharePicPath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.description = getString(R.string.share_wechat_desc);
        // Thumbnail first built from decodeScaledBitmap with argument 70; the size checks below
        // retry and then drop it.
        msg.thumbData = BitmapCompressor.compress(BitmapUtil.decodeScaledBitmap(sharePicPath, 70), true, false);
        long thumbSize = msg.thumbData.length;

        // 32 * 1024 = 32,768 bytes: e.g. a 40,000-byte first thumbnail triggers the retry with
        // argument 60 and the last compressor flag set, while a 20,000-byte one is kept.
        if (thumbSize >= 32 * 1024) {
           msg.thumbData = BitmapCompressor.compress(BitmapUtil.decodeScaledBitmap(sharePicPath, 60), true, true);
           thumbSize = msg.thumbData.length;
        }

        // If the retry is still 32,768 bytes or more, the message goes out with no thumbnail
        // rather than an oversized one.
        if (thumbSize >= 32 * 1024) {
            msg.thumbData = null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The last assignment wins, so the request goes out to the chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);

        FlurryAgent.logEvent(getString(R.string.share_wx_conversation));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQUEST_CODE_EDIT result is handled: the cached edit state is cleared
        // so EditActivity starts fresh on the image path returned under RESULT_IMG_PATH. data is
        // read without a null check, so a RESULT_OK reply must carry it.
        if (REQUEST_CODE_EDIT == requestCode && resultCode == RESULT_OK) {
            MyData.clearEditControl();
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("extra_edit_image_filepath", data.getStringExtra("RESULT_IMG_PATH"));
            startActivity(intent);
            finish();
            // Called right after finish() so the exit uses the slide animations instead of the
            // default transition.
            overridePendingTransition(R.anim.slide_in_from_right_no_alpha, R.anim.slide_out_to_left_no_alpha);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareClickListener = new ShareClickListener(this);
        // Registering here and unregistering in onDestroy ties the WeChat result receiver to this
        // activity's lifetime.
        IntentFilter filter = new IntentFilter("com.elrovio.pomelo.wxapi.MessageFilter");
        messageReceiver = new WechatResultReceiver(this);
        registerReceiver(messageReceiver, filter);
        // Read once at creation; a null or empty value leaves Instagram with the single #pomelocam
        // tag.
        lastFilterName = getIntent().getStringExtra(EXTRA_LAST_FILTER_NAME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       if (messageReceiver != null) {
           unregisterReceiver(messageReceiver);
       }

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores savePicPath so a recreated activity can recover it; a null or empty path is not
        // written.
        if (!TextUtils.isEmpty(savePicPath)) {
            outState.putString(EXTRA_SAVE_PIC_PATH, savePicPath);
        }
    }

    /**
     * Instagram launch: starting it unlocks the Freeze material, while any exception from
     * startActivity gives the not-installed toast and event instead.
     */
    public void shareToInstagram() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(sharePicPath));
        intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        String hashTag;
        // Caption example: a last filter named Film gives "#pomelocam #Film"; with no filter name
        // only "#pomelocam" is sent.
        if (!TextUtils.isEmpty(lastFilterName)) {
            hashTag = "#pomelocam #" + lastFilterName;
        } else {
            hashTag = "#pomelocam";
        }
        intent.putExtra(Intent.EXTRA_TEXT, hashTag);

        intent.setType("image/jpeg");
        try {
            startActivity(intent);

            MaterialConfig.addUnlockedMaterial(this, "Freeze");
            MaterialConfig.addNewMaterial(this, "Freeze");
            FlurryAgent.logEvent(getString(R.string.share_ins_sucess));
        } catch (Exception e) {
            ToastUtil.show(this, String.format(getString(R.string.app_not_installed_err), "Instagram"));
            FlurryAgent.logEvent(getString(R.string.share_ins_no_app));

        }

    }

    /**
     * Unlike most targets this has no install check or catch, so when no activity matches,
     * startActivity throws to the caller.
     */
    public void shareToFacebook() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(sharePicPath));
        intent.setPackage("com.facebook.katana");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "#POMELOcamera");

        intent.setType("image/jpeg");
        startActivity(intent);

    }

    public void shareToTwitter() {
        // Checks installation first and also catches launch failures; both paths show the same
        // not-installed toast.
        if (AppInstallChecker.isAppInstalled(getApplicationContext(), "com.twitter.android")) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            Uri uri = Uri.fromFile(new File(sharePicPath));
            intent.setPackage("com.twitter.android");
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            intent.setType("image/jpeg");
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(this, String.format(getString(R.string.app_not_installed_err), "Twitter"));
            }
        } else {
            ToastUtil.show(this, String.format(getString(R.string.app_not_installed_err), "Twitter"));
        }
    }

    public void shareBySms() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(sharePicPath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // sms_body carries the promo text followed by the store link, for messaging apps that read
        // that extra.
        intent.putExtra("sms_body", getString(R.string.pomle_content) + getString(R.string.play_link));
        intent.setType("image/*");
        // Scans the activities that accept this image send and keeps the last one whose class name
        // starts with com.android.mms; if one is found the intent is pinned to that class,
        // otherwise the system resolves it.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
        String className = null;
        for (int i = 0; i < resInfo.size(); i++) {
            Log.d("jdoe log", "" + resInfo.get(i).activityInfo.name);
            className = resInfo.get(i).activityInfo.name.startsWith("com.android.mms") ? resInfo.get(i).activityInfo.name : className;
        }
        if (className != null && !className.isEmpty()) {
            intent.setClassName("com.android.mms", className);
        }
        try {
            startActivity(intent);
            FlurryAgent.logEvent(getString(R.string.share_sms_success));
        } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), String.format(getString(R.string.sms_app_not_found), "Sms"));
            FlurryAgent.logEvent(getString(R.string.share_sms_no_app));
        }
    }

    /**
     * The body is HTML turned into a Spanned so the text and link reach mail apps that render it;
     * the image goes along as EXTRA_STREAM.
     */
    public void shareByEmail() {
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("text/html");
        String emailTitle = getString(R.string.email_title_new);
        Spanned emailContent = Html.fromHtml("<html><body>I’ve just created this photo with POMELO.<br>The app makes me feel like a professional photographer.<br>I think you’d love it!<br>Check it out:" +
                "<a href='http://share.example/?id=500' target='_blank'>pomelo</a></body></html>");
         intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
         intent.putExtra(Intent.EXTRA_TEXT, emailContent);
        Uri uri = Uri.fromFile(new File(sharePicPath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(intent);
            FlurryAgent.logEvent(getString(R.string.share_email_success));
        } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), String.format(getString(R.string.email_app_no_found), "Email"));
            FlurryAgent.logEvent(getString(R.string.share_email_failed));
        }
    }

    public String getSharePicPath() {
        return sharePicPath;
    }
}

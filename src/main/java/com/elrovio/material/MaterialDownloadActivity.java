/*
 * Shows one material passed in the launching intent, with a preview pager and a filter list held
 * on the same position, and a download button whose action follows the material's state. A locked
 * material needs network access, then an unlock route picked from its locale-specific unlock way:
 * payment, a share, or an Instagram follow. An unlocked material that is not yet downloaded runs a
 * simulated progress. A downloaded material either returns to the caller or opens the album and
 * then the editor. Helper classes in this package read and write the package-private fields
 * directly. Every call to startProgress in this class checks unlockRequested first, so this class
 * starts progress at most once per screen.
 */
package com.elrovio.material;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrovio.album.AlbumActivity;
import com.elrovio.edit.EditActivity;
import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.BaseCloseActivity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.widget.CameraFilterListView;
import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.pomelo.widget.OnCameraFilterSelectedListener;
import com.elrovio.share.ShareErrorDialog;
import com.elrovio.utils.AssetPath;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.android.trivialdrivesample.util.IabHelper;
import com.renvozo.parser.FilterParser;
import com.renvozo.pomelo.wxapi.WeChatApiFactory;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialDownloadActivity extends BaseCloseActivity implements View.OnClickListener, OnCameraFilterSelectedListener {

    public static final String EXTRA_MATERIAL = "MATERIAL";
    public static final String EXTRA_CLICK_BACK = "CLICK_BACK";

    /**
     * Request codes for the album pick and the billing flow; onActivityResult routes results on
     * them.
     */
    public static final int REQUEST_ALBUM = 265;
    public static final int REQUEST_PAYMENT = 272;

    // UI references(页面引用)
    private ViewPager pager;
    /**
     * Package-private so that DownloadTouchListener can restyle it.
     */
    View downloadButton;
    /**
     * Updated by ProgressUiRunnable on the UI thread.
     */
    TextView progressText;
    ProgressBar progressBar;
    private View actionContainer;
    private ImageView lockIcon;
    private TextView lockText;

    /**
     * Kept in step with the pager: choosing a filter moves the pager, and a page change moves the
     * list selection.
     */
    CameraFilterListView filterList;

    // Data(数据)
    Material material;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private PayResultReceiver receiver = null;
    /**
     * Set only by isWeChatReady, so shareToWeChat depends on that call coming first.
     */
    private IWXAPI wxApi;
    private boolean resumeHandled = false;

    /**
     * Filled from the material's filter.xml in onCreate before the pager adapter is attached; its
     * size is the page count.
     */
    List<FilterItem> filterItems = new ArrayList<>();
    /**
     * Once this is true, updateUi hides the button and shows the progress area instead.
     */
    boolean unlockRequested = false;// Se activa al empezar el progreso de descarga

    /**
     * Set by InstagramClickListener and cleared in onResume, where it triggers unlockAfterReturn.
     */
    boolean awaitingInstagramReturn = false;//¿Estás esperando para volver a Instagram?
    //Datos pagados
    /**
     * 付费数据
     */
    HashMap<String, Integer> weights;
    /**
     * Written by MaterialWeightLoader on a worker thread from the pay weight for this material's
     * name, and stays 0 when there is none. In showUnlockDialog, a value of 1 adds a second dialog
     * button in the pomelo package.
     */
    int vipLevel = 0;

    //Adaptador de Pager
    private PagerAdapter pagerAdapter = new MaterialPagerAdapter(this);

    /**
     * Listener que captura el proceso del boton
     */
    private View.OnTouchListener touchListener = new DownloadTouchListener(this);

    /**
     * 加载支付信息
     */
    private void loadWeights() {
        // Runs off the UI thread; until it finishes, vipLevel remains 0.
        ThreadUtil.execute(new MaterialWeightLoader(this));
    }

    /**
     * 初始化支付
     */

    /**
     * Inicializar
     */
    final void initPayment() {
        // Each call creates a new helper and replaces the previous reference; setup completion is
        // reported to PurchaseFlowListener. Any exception during construction or setup shows a
        // toast saying billing is unavailable.
        String base64PublicKey = getString(R.string.default_iab_public_key);
        try {
            mPaymentHelper = new IabHelper(this, base64PublicKey);
            mPaymentHelper.startSetup(new PurchaseFlowListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showRes(MaterialDownloadActivity.this, R.string.iab_payment_service_not_available);
        }
    }

    /**
     * Disposed and cleared in onDestroy; onActivityResult hands it billing results.
     */
    IabHelper mPaymentHelper;

    /**
     * Indicando que este material ya ha sido adquirido
     */
    final void unlockMaterial() {
        // Persists the unlock before clearing the in-memory lock, then starts progress only if no
        // earlier path has done so.
        MaterialConfig.addUnlockedMaterial(MaterialDownloadActivity.this, material.getName());
        material.setLock(false);
        if (!unlockRequested) {
            unlockRequested = true;
            updateUi();
            startProgress();
        }
    }

	/*
	 * 支付结果listener
	 */

    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseResultListener(this);

    /**
     * Handles three states. A locked material shows the pay prompt. An unlocked material that is
     * not downloaded shows either the download prompt or, once unlock is requested, the progress
     * area. A downloaded material shows the use prompt with the lock icon hidden.
     */
    public void updateUi() {
        if (material.isLock()) {//Si estaba reservado
            lockIcon.setImageResource(R.drawable.material_pay_icon);
            lockText.setText(R.string.ui_material_pay_notice);
            downloadButton.setBackgroundResource(R.drawable.download_bg_shape);
        } else if (!material.isDownload()) {//Si no se descarga el material
            if (unlockRequested) {
                downloadButton.setVisibility(View.GONE);
                actionContainer.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.VISIBLE);
                actionContainer.setVisibility(View.GONE);
                downloadButton.setBackgroundResource(R.drawable.download_bg_shape_click);
                lockIcon.setImageResource(R.drawable.material_download_icon);
                lockText.setText(R.string.ui_download_notice);
            }
        } else {
            lockIcon.setVisibility(View.GONE);
            lockText.setText(R.string.ui_use_notice);
            downloadButton.setBackgroundResource(R.drawable.download_bg_shape_click);
            downloadButton.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemSelected(int position, FilterItem item) {
        // Jumps without animation; the pager's listener then sets the same list position.
        pager.setCurrentItem(position, false);
    }

    /**
     * The caller receives the material, possibly now unlocked, and whether the exit came from
     * back.
     */
    public void finishWithResult(boolean clickBack) {
        Intent result = new Intent();
        result.putExtra(EXTRA_MATERIAL, material);
        result.putExtra(EXTRA_CLICK_BACK, clickBack);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Each call starts a new ProgressRunnable on a worker thread. It posts percentages to the UI
     * thread and then posts DownloadFinishTask.
     */
    public void startProgress() {
        // simulate download progress(Modelar progreso de descarga)
        ThreadUtil.execute(new ProgressRunnable(this));
    }

    public void showUnlockDialog() {
        // Picks the material's unlock way for the locale: the simplified Chinese, other Chinese,
        // or English value.
        int unlockWay = LanguageHelper.isChinese() ? (LanguageHelper.isSimplifiedChinese() ? material.getUnlockWayzhrcn() : material.getUnlockWayzh()) : material.getUnlockWayen();
        String messageTip = null;
        DialogCancelListener dialogCancelListener = null;
        // The extra button and its cancel listener are offered only in the pomelo package at
        // vipLevel 1; otherwise both stay null.
        if (AppConfig.isPomeloPackage(this)) {
            if (vipLevel == 1) {
                messageTip = getString(R.string.common_comment_btn);
                dialogCancelListener = new DialogCancelListener(this);
            }
        }
        // Way 2 goes straight to billing. Ways 4 and 5 show a dialog whose confirm button has no
        // listener. Unknown values show nothing.
        switch (unlockWay) {
            case 1:
                FlurryEventLogger.logStyleEvent(this, getString(R.string.material_has_generated_new_filter));
                AppInstallChecker.showDialog(this, null, getString(R.string.shinyhunterapp_notice), getString(R.string.ui_common_download), messageTip, new DialogConfirmListener(this), null, dialogCancelListener, true, R.style.PayTypeDialog);
                break;
            case 2:
                onPaidUnlock();
                break;
            case 3:
                FlurryEventLogger.logModeEvent(this, getString(R.string.shared_to_whatsapp));
                AppInstallChecker.showDialog(this, null, getString(R.string.share_tip), getString(R.string.ui_common_download), messageTip, new ShareDialogListener(this), null, dialogCancelListener, true, R.style.PayTypeDialog);
                break;
            case 4:
                FlurryEventLogger.logStyleEvent(this, getString(R.string.material_pay_freeze_style));
                AppInstallChecker.showDialog(this, null, getString(R.string.follow_pomelo_freeze), getString(R.string.material_pay_download_one_dollar), messageTip, null, null, dialogCancelListener, true, R.style.PayTypeDialog);
                break;
            case 5:
                FlurryEventLogger.logStyleEvent(this, getString(R.string.material_pay_freeze_style));
                AppInstallChecker.showDialog(this, null, getString(R.string.freeze), getString(R.string.material_pay_download_one_dollar), messageTip, null, null, dialogCancelListener, true, R.style.PayTypeDialog);
                break;
            case 6:
                FlurryEventLogger.logStyleEvent(this, getString(R.string.material_pay_freeze_style));
                AppInstallChecker.showDialog(this, null, getString(R.string.share_instagram), getString(R.string.common_follow), messageTip, new InstagramClickListener(this), null, dialogCancelListener, true, R.style.PayTypeDialog);
                break;
            default:
                break;
        }
    }

    public boolean isWeChatReady() {
        // WeChat must be installed and must report at least the timeline-capable API level; the
        // API object is created as a side effect.
        if (AppInstallChecker.isAppInstalled(getApplicationContext(), "com.tencent.mm")) {
            wxApi = WeChatApiFactory.create(this);
            if (wxApi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) {
                return true;
            }
        }
        return false;
    }

    public void onFreeUnlock() {
    }

    public void onPaidUnlock() {
        initPayment();
    }

    @Override
    public void finish() {
        // Overridden so that every exit, including finishWithResult, uses the slide-out animation.
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.slide_out_bottom);
    }

    public void shareToWeChat() {
        WXWebpageObject webpage = new WXWebpageObject();// 初始化一个WXWebpageObject对象
        webpage.webpageUrl = getString(R.string.whatsapp_link);
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.logo_image_net));
        msg.title = getString(R.string.share_wechat_title);

        // Posts a web page link with a thumbnail to the timeline scene; the transaction string
        // uses the current time to tag the request.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
        // Logged right after sending, without waiting for any response from WeChat.
        FlurryEventLogger.logModeEvent(this, getString(R.string.share_successed));
    }

    public void unlockAfterReturn() {
        // Performs the same steps as unlockMaterial, and also logs analytics for materials 5 and
        // 6.
        MaterialConfig.addUnlockedMaterial(MaterialDownloadActivity.this, material.getName());
        material.setLock(false);
        if (!unlockRequested) {
            unlockRequested = true;
            updateUi();
            switch (material.getId()) {
                case 5:
                    FlurryAgent.logEvent(getString(R.string.material_lightleack2_lockshow));
                    break;
                case 6:
                    FlurryAgent.logEvent(getString(R.string.material_gf_lockshow));
                    break;
                default:
                    break;
            }
            startProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PAYMENT:
                // Handling ends here when the helper handled the result or when there is no
                // helper. Only a result that an existing helper declined reaches the default
                // branch.
                if (mPaymentHelper != null && !mPaymentHelper.handleActivityResult(requestCode, resultCode, data)) {
                    // not handled by the billing helper: falls through to the default handling
                } else {
                    break;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case REQUEST_ALBUM: {
                            // finish activity and transmit params to editor(finalizar la actividad y pasarlo el parametro al editor)
                            Intent intent = new Intent(this, EditActivity.class);
                            intent.putExtra("extra_edit_image_filepath",
                                    data.getStringExtra("RESULT_IMG_PATH"));
                            // Passes the picked image path and this material's id to the editor,
                            // then closes this screen so that back returns past it.
                            intent.putExtra("extra_edit_material_id", material.getId());
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.aty_in, R.anim.aty_out);
                            break;
                        }
                    }
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the material to the caller instead of doing a plain finish.
        finishWithResult(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_title_back_btn:
                // Analytics only; ids without a case log nothing.
                switch (material.getId()) {
                    case 5:
                        FlurryAgent.logEvent(getString(R.string.material_lightleack_backbutton));
                        break;
                    case 6:
                        FlurryAgent.logEvent(getString(R.string.material_gf_backbutton));
                        break;
                    case 7:
                        FlurryAgent.logEvent(getString(R.string.material_gsu_backbutton));
                        break;
                    case 8:
                        FlurryAgent.logEvent(getString(R.string.material_lightleack3_backbutton));
                        break;
                }
                finishWithResult(true);
                break;
            //Icono de descarga
            case R.id.download_button:
                if (material.isLock()) {
                    int netWorkStatus = NetworkUtil.getNetworkType(MaterialDownloadActivity.this
                            .getApplicationContext());
                    // any status other than 1 is reported as a network error
                    if (netWorkStatus != 1) {
                        ShareErrorDialog.showErrorDialog(this, netWorkStatus);
                        return;
                    }
                    switch (material.getId()) {
                        case 5:
                            FlurryAgent.logEvent(getString(R.string.material_lightleack2_lockclick));
                            break;
                        case 6:
                            FlurryAgent.logEvent(getString(R.string.material_gf_lockclick));
                            break;
                        default:
                            break;

                    }
                    showUnlockDialog();
                    return;
                }
                // An unlocked material that is not yet downloaded needs the same network check,
                // then starts progress once.
                if (!material.isDownload()) {
                    int netWorkStatus = NetworkUtil.getNetworkType(MaterialDownloadActivity.this
                            .getApplicationContext());
                    if (netWorkStatus != 1) {
                        ShareErrorDialog.showErrorDialog(this, netWorkStatus);
                        return;
                    }
                    if (!unlockRequested) {
                        unlockRequested = true;
                        updateUi();
                        startProgress();
                    }
                    return;
                }
                // A caller that launched this screen only to obtain a material receives it back
                // with clickBack set to false.
                if (getIntent().getBooleanExtra("GET_MATERIAL", false)) {
                    finishWithResult(false);
                    return;
                }
                FlurryEventLogger.logLabelEvent(this, material.getName());
                // The album result comes back to onActivityResult under REQUEST_ALBUM.
                startActivityForResult(new Intent(this, AlbumActivity.class), REQUEST_ALBUM);
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                switch (material.getId()) {
                    case 5:
                        FlurryAgent.logEvent(getString(R.string.material_lightleack2_useclick));
                        break;
                    case 6:
                        FlurryAgent.logEvent(getString(R.string.material_gf_useclick));
                        break;
                    case 7:
                        FlurryAgent.logEvent(getString(R.string.material_gsu_useclick));
                        break;
                    case 8:
                        FlurryAgent.logEvent(getString(R.string.material_lightleack3_useclick));
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        material = (Material) getIntent().getSerializableExtra(EXTRA_MATERIAL);
        // Without a material nothing is set up, including the receiver, which is why onDestroy
        // checks it for null.
        if (material == null) {
            finish();
            return;
        }
        setContentView(R.layout.material_download_activity);

        downloadButton = findViewById(R.id.download_button);
        actionContainer = findViewById(R.id.action_container);
        downloadButton.setOnClickListener(this);
        downloadButton.setOnTouchListener(touchListener);
        progressText = findViewById(R.id.progress_text);
        findViewById(R.id.filter_title_back_btn).setOnClickListener(this);


        filterList = findViewById(R.id.effect_list);
        filterList.setListItemRes(R.layout.camera_filter_list_item);
        filterList.setNeedShowNew(false);
        filterList.setOnChangeFilter(this);

        pager = findViewById(R.id.material_pager);
        progressBar = findViewById(R.id.progress_bar);

        TextView titleText = findViewById(R.id.filter_title_name_tv);
        TextView descText = findViewById(R.id.material_desc_text);

        // Titles, description and filters are loaded only for local materials; other materials
        // keep the layout's defaults.
        if (material.isLocal()) {
            if (LanguageHelper.isChinese()) {
                if (LanguageHelper.isSimplifiedChinese()) {
                    titleText.setText(material.getName_zh_rcn());
                } else {
                    titleText.setText(material.getName_zh());
                }
            } else {
                titleText.setText(material.getName());
            }
            // The English description decides whether any localized description is shown at all.
            if (!TextUtils.isEmpty(material.getDescription())) {
                if (LanguageHelper.isChinese()) {
                    if (LanguageHelper.isSimplifiedChinese()) {
                        descText.setText(material.getDescription_zh_rcn());
                    } else {
                        descText.setText(material.getDescription_zh());
                    }
                } else {
                    descText.setText(material.getDescription());
                }
            } else {
                descText.setVisibility(View.GONE);
            }

            try {
                List<FilterItem> items = FilterParser.parseFilters(AssetPath.open(this,
                        "real_filter/effects/" + material.getName() + "/filter.xml"));
                if (items != null && !items.isEmpty()) {
                    filterItems.addAll(items);
                }
                // Called even when the parse yields nothing, which gives the list an empty set.
                filterList.setFilters(filterItems, material.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These must be bound before updateUi runs, because it uses them.
        lockIcon = findViewById(R.id.download_lock_icon);
        lockText = findViewById(R.id.download_lock_text);

        updateUi();

        // Attached after filterItems is filled, so the page count is correct from the start.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageListener);
        // Opens on the second page.
        pager.setCurrentItem(1, false);

        // The receiver hears broadcasts sent with this action string.
        IntentFilter intentFilter = new IntentFilter("com.elrovio.pomelo.wxapi.MessageFilter");
        receiver = new PayResultReceiver(this);
        registerReceiver(receiver, intentFilter);

        // Started last, after the material is known, because the loader reads its name.
        loadWeights();
    }

    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (mPaymentHelper != null) {
            try {
                // Failures while disposing are ignored.
                mPaymentHelper.dispose();
            } catch (Exception e) {

            }
        }
        mPaymentHelper = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeHandled = false;
        // Returning from the Instagram follow flow unlocks the material. The flag is cleared first
        // so that a later resume does not repeat the unlock.
        if (awaitingInstagramReturn) {
            awaitingInstagramReturn = false;
            unlockAfterReturn();
        }
    }

}

/*
 * Runs the photo edit screen: it shows the bitmap rendered by a shared EditControl, applies
 * filters picked in a FilterFragment, opens one tool activity per bottom button, and hands the
 * result to SaveAndShareActivity. The image path lives in the static MyData.strPicPath, which
 * onCreate sets from the launch intent or the saved bundle before loadEditControl starts a
 * background LoadEffectTask, and onResume finishes the screen if it is empty. A tool opens through
 * startToolActivity, which slides the bars away and sets bottomMenuHidden. onActivityResult with
 * REQUEST_CODE_TOOL reverses that: it refreshes the bitmap, slides the bars back, animates the
 * preview, re-reads the EditControl and clears the flag. The next-step button either shows an
 * unlock dialog for a locked material or saves and reports edit statistics. Helper tasks,
 * listeners and the handler receive this activity and use its package-private fields and methods.
 */
package com.elrovio.edit;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrovio.album.AlbumActivity;
import com.elrovio.analytics.MixpanelPrefs;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.config.DeviceUtils;
import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.modle.CutModel;
import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.effect.OnEditCallback;
import com.elrovio.effect.PayResult;
import com.elrovio.material.Material;
import com.elrovio.material.MaterialConfig;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.BaseCloseActivity;
import com.elrovio.pomelo.HomeKeyReceiver;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.Refreshable;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.pomelo.widget.FilterDialogBuilder;
import com.elrovio.pomelo.widget.FilterFragment;
import com.elrovio.pomelo.widget.FilterItem;
import com.elrovio.pomelo.widget.FilterSelectListener;
import com.elrovio.share.SaveAndShareActivity;
import com.elrovio.utils.DeviceUtil;
import com.elrovio.utils.ScreenUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.android.trivialdrivesample.util.PurchaseCallback;
import com.renvozo.android.trivialdrivesample.util.PurchaseHelper;
import com.mt.mtxx.operate.MyData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for every top and bottom button, and as the edit callback and
 * Refreshable passed to the background tasks and dialogs created here.
 */
public class EditActivity extends BaseCloseActivity implements View.OnClickListener, OnEditCallback, Refreshable {

    /**
     * Only when purchaseHelper exists does onActivityResult forward a result with this code to
     * purchaseHelper.handleActivityResult.
     */
    public static final int REQUEST_CODE_PURCHASE = 0x110;
    /**
     * 传递到edit的key，内容为文件路径
     */
    public static final String EXTRA_EDIT_IMAGE_FILEPATH = "extra_edit_image_filepath";
    public static final String EXTRA_EDIT_MATERIAL_ID = "extra_edit_material_id";
    /**
     * Boolean extra read from the Intent a tool screen returns; true makes adjustImageScale zoom
     * from the crop rectangle, and a missing extra or null Intent gives the plain scale animation.
     */
    public static final String EXTRA_NEED_SPECIAL_IMG_ANIM = "need_special_img_anim";
    /**
     * A result with this code always restores the bars, animates the preview and clears
     * bottomMenuHidden, whatever the result code; only RESULT_OK also re-renders the bitmap first.
     */
    static final int REQUEST_CODE_TOOL = 0x11;
    private static final String SAVE_INSTANCE_TYPE_KEY = "SAVE_INSTANCE_TYPE";
    /**
     * Static, so it is shared by all instances; registerHomeKeyReceiver replaces it on every
     * resume and unregisterHomeKeyReceiver unregisters it and nulls it on pause, so the two calls
     * must stay paired with onResume and onPause.
     */
    private static HomeKeyReceiver homeKeyReceiver = null;


    /**
     * Keyed by material name; showUnlockDialog copies the entry for selectedMaterial into
     * unlockState, and a null map or missing key leaves unlockState as it was.
     */
    HashMap<String, Integer> unlockCounts;
    /**
     * Stays null if the PurchaseHelper constructor throws in initPurchaseHelper, which is why
     * onActivityResult checks it before forwarding.
     */
    PurchaseHelper purchaseHelper;
    /**
     * Receives each bitmap from updateEditBitmap and is the view that adjustImageScale animates.
     */
    ImageView previewImage;
    FilterFragment filterFragment;
    /**
     * Read when the next-step button checks for a locked material, by saveAndShare for the last
     * filter name, and by logEditStatistics for the filter position; the latter does not check it
     * for null once the filter flag is set.
     */
    FilterItem selectedFilter;
    /**
     * Set from selectedFilter just before showUnlockDialog; both showUnlockDialog and
     * unlockMaterial dereference it without a null check.
     */
    Material selectedMaterial;
    /**
     * Its change listener is re-attached by startToolActivity when bottomMenu is missing.
     */
    CheckBox compareCheckBox;
    /**
     * 滤镜强度
     */
    private int filterStrength;
    /**
     * Looked up at the end of initViews; startToolActivity launches nothing while it is null.
     */
    View bottomMenu;
    /**
     * Taken from the last non-null rendered bitmap; while either side is still 0, adjustImageScale
     * returns without animating.
     */
    private int imageWidth;
    private int imageHeight;
    private final int pickRequestCode = 0x101;
    private final int saveRequestCode = 0x102;
    /**
     * 保存的图片的路径
     */
    String savedPicPath = null;
    /**
     * 标记图片是否已经保存
     */
    private boolean saved = false;
    /**
     * Set only when onCreate receives a non-null saved bundle.
     */
    boolean restoredFromState = false;
    /**
     * 保存到instagram的标记
     */
    boolean shareToInstagram = false;
    boolean needsRefresh = false;

    /**
     * Reassigned in onActivityResult from MyData with the EFFECT type; when it is null the
     * next-step button clears the path and closes the screen instead of saving.
     */
    EditControl editControl = null;

    /**
     * Starts empty and holds the name from the latest applyFilter call; logEditStatistics sends it
     * when the filter flag is set.
     */
    private String lastFilterName = "";



    /**
     * The last bitmap returned by editControl.getRenderedBitmap; updateEditBitmap replaces it even
     * when the result is null.
     */
    Bitmap editBitmap = null;

    /**
     * 0 after unlockMaterial; a value of 1 adds the neutral apply-code button in showUnlockDialog,
     * and only for the package that AppConfig.isPomeloPackage accepts.
     */
    private int unlockState = 0;

    /**
     * hasFilter and hasPaidFilter are set by applyFilter and fromEditTool by each bottom tool
     * button; the back button picks one of four reported values from fromEditTool and hasFilter,
     * and the next button picks one from hasEdits and hasPaidFilter.
     */
    private boolean hasFilter = false;
    private boolean hasPaidFilter = false;
    private boolean fromEditTool = false;
    private boolean hasEdits = false;
    /**
     * While true, onClick ignores every button.
     */
    boolean isProcessing = false;
    /**
     * True from the moment a tool launch is scheduled until onActivityResult handles
     * REQUEST_CODE_TOOL; it blocks a second launch while the bars are hidden.
     */
    private boolean bottomMenuHidden = false;
    /**
     * Consumed by saveAndShare, which passes it on and then resets it, so it affects a single
     * launch.
     */
    boolean goToAbTest = false;

    /**
     * Posts the delayed StartActivityRunnable from startToolActivity.
     */
    Handler handler = new EditMessageHandler(this);


    boolean previewShown = false;
    Runnable delayedTask = new RefreshImageRunnable(this);
    /**
     * Attached to filterFragment in initViews, so filter choices reach this activity only after
     * views are set up.
     */
    private FilterSelectListener filterCallback = new ItemSelectListener(this);
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new ToggleCheckedListener(this);

    /**
     * Listener object for the purchase flow; it receives this activity.
     */
    PurchaseCallback purchaseCallback = new EditPurchaseFinishedListener(this);

    /**
     * 按屏幕宽度设置底部按钮的宽度
     */
    private void setBottomItemWidth(int id) {
        // Width is screen width divided by 7.5, truncated, so about seven and a half buttons fit
        // across; a 1080 px wide screen gives 144 px each. The cast requires each id to resolve to
        // an ImageView.
        ImageView imageView = (ImageView) findViewById(id);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) (ScreenUtil.getScreenSize(this).getWidth() / 7.5);
        imageView.setLayoutParams(params);
    }

    /**
     * Records the filter state used later for statistics, then starts ApplyEffectTask with this
     * activity as both context and callback. Synchronized, so two selections arriving at once
     * record their fields one after the other. A filter at position 0 marks the filter as not
     * paid; any other position marks it paid.
     */
    final synchronized void applyFilter(int strength, FilterItem filterItem) {
        hasFilter = true;
        if (filterItem.getPosition() == 0)
            hasPaidFilter = false;
        else
            hasPaidFilter = true;
        lastFilterName = filterItem.getName();
        filterStrength = strength;
        // Logs under the material name the fragment reports at call time, together with the filter
        // name and strength.
        FlurryEventLogger.logFilterNameEvent(this, filterFragment.getCurrentMaterialName(), filterItem.getName(),
                strength);
        new ApplyEffectTask(this, this, false, strength, filterItem).start();
    }

    /**
     * Undoes hideBottomView by putting the bottom margin back to 0; the view must sit in a
     * RelativeLayout or the cast fails.
     */
    void resetBottomMargin(View view) {
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = 0;
        view.setLayoutParams(params);
    }

    /**
     * bottomMenuHidden blocks a second launch until onActivityResult clears it for
     * REQUEST_CODE_TOOL. The 150ms delay lets the bars start sliding out before the tool opens.
     */
    private void startToolActivity(Class<?> clz) {
        if (!bottomMenuHidden) {
            // Without the menu view no animation can run, so the compare listener is re-attached
            // and nothing is launched.
            if (bottomMenu == null) {
                Log.d("EditTag", "bottomMenu == null");
                compareCheckBox.setOnCheckedChangeListener(checkedChangeListener);
                return;
            }
            bottomMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tool_bar_slide_down));
            findViewById(R.id.rl_edit_top_bar).startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.title_bar_slide_up));
            filterFragment.slideDown();
            // The tool opens 150 ms later, after the bottom bar, top bar and filter strip have
            // started sliding out.
            handler.postDelayed(new StartActivityRunnable(this, clz), 150);
            bottomMenuHidden = true;
        }
    }

    /**
     * Opens the share screen at most once until onResume resets saved to false. Synchronized so
     * two callers cannot both pass the check. A new output path is taken only when saving or for
     * the A/B flow; otherwise savedPicPath keeps its previous value, possibly null or one restored
     * from the saved bundle.
     */
    synchronized void saveAndShare(boolean saveFile) {
        if (!saved) {

            Intent intent = new Intent();
            intent.setClass(this, SaveAndShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_SHARE_PIC_FROM", SaveAndShareActivity.shareMode);
            bundle.putBoolean("EXTRA_NEED_SAVE_PIC", saveFile);
            bundle.putBoolean("EXTRA_EDIT_GO_TO_AB", goToAbTest);
            bundle.putBoolean("IF_SHARE_INSTAGRAM", shareToInstagram);

            if (selectedFilter != null)
                bundle.putString("EXTRA_LAST_FILTER_NAME", selectedFilter.getName());
            if (saveFile || goToAbTest) {
                // The parent folder is created before the path is handed on, so the share screen
                // can write the file directly.
                savedPicPath = StoragePaths.getPhotoPath();
                File parent = new File(savedPicPath).getParentFile();
                if (!parent.exists())
                    parent.mkdirs();
            }

            bundle.putString("EXTRA_SAVE_PIC_PATH", savedPicPath);
            intent.putExtras(bundle);
            startActivity(intent);
            // Set after startActivity so a second tap before onResume does nothing; the two
            // one-shot flags are cleared for the same reason.
            saved = true;
            goToAbTest = false;
            shareToInstagram = false;
            // Passing 0 for both transitions disables the default activity animation.
            overridePendingTransition(0, 0);

        }
    }

    /**
     * A negative 50 dp bottom margin pushes the view below the parent's edge; resetBottomMargin
     * brings it back.
     */
    void hideBottomView(View view) {
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = -ScreenUtil.dpToPx(this, 50);
        view.setLayoutParams(params);
    }

    /**
     * 根据屏幕大小调整图片显示比例
     *
     */
    private void adjustImageScale(boolean special) {
        // Animates previewImage from an estimated starting size and position to its laid-out size
        // over 300 ms. With no known image size there is nothing to scale from.
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }

        AnimationSet animationSet = null;
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int screenWidth = ScreenUtil.getScreenWidth(this);

        // The max box is the screen minus 20 dp across and 114 dp down; the display box is the
        // screen minus 20 dp across and 194 dp down, so the max box is always 80 dp taller.
        int maxWidth = screenWidth - ScreenUtil.dpToPx(this, 20);
        int maxHeight = screenHeight - ScreenUtil.dpToPx(this, 114);

        int displayHeight = screenHeight - ScreenUtil.dpToPx(this, 194);
        int displayWidth = screenWidth - ScreenUtil.dpToPx(this, 20);

        if (special) {
            RectF rectF = null;

            // The special path starts the animation from the crop rectangle the CutModel recorded;
            // without a model it falls through to the plain scale.
            CutModel model = editControl.getCutModel();
            if (model != null) {
                RectF record = model.getRect();

                rectF = new RectF(record);
            }
            if (rectF != null) {
                animationSet = new AnimationSet(true);
                animationSet.setDuration(300);

                float cropHeight = rectF.bottom - rectF.top;
                float cropWidth = rectF.right - rectF.left;

                float vertical = 1, hor = 1;
                // 按显示区域与图片的宽高比决定以高还是以宽计算缩放
                if ((float) displayWidth / displayHeight > (float) imageWidth / imageHeight) {
                    vertical = cropHeight / displayHeight;
                    hor = vertical;
                } else {
                    hor = cropWidth / displayWidth;
                    vertical = hor;
                }

                // The start offset is the distance from the crop centre to the screen centre,
                // divided by the start scale because the animation scales its own translation.
                // Vertically, 54 dp is also subtracted and the display height is the reference.
                float horTranslate = (rectF.left + rectF.right - screenWidth);
                horTranslate = horTranslate / 2 / hor;
                float vetTranslate = (rectF.top + rectF.bottom - displayHeight);
                vetTranslate = vetTranslate / 2 - ScreenUtil.dpToPx(this, 54);
                vetTranslate = vetTranslate / vertical;
                TranslateAnimation translateAnimation = new TranslateAnimation(horTranslate, 0, vetTranslate, 0);
                animationSet.addAnimation(translateAnimation);

                // A start scale of exactly 1 needs no scale animation, so only the translation
                // runs.
                if (hor != 1)
                    animationSet
                            .addAnimation(new ScaleAnimation(hor, 1, vertical, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f));
                previewImage.startAnimation(animationSet);
                return;
            }

        }
        // Landscape and square images start at scale 1. Portrait images start at maxHeight /
        // displayHeight; for example, a 1920 px screen at density 3 gives 1578 / 1338 ≈ 1.18.
        float scale = 1;
        if (imageHeight > imageWidth) {
            scale = (float) maxHeight / displayHeight;
            // A portrait image wider, relative to its height, than the max box is width-limited
            // there, so the start scale is the height it would reach in the max box over the
            // display height. If it is also wider than the display box, it starts at 1.
            if (((float) imageWidth / imageHeight) > ((float) maxWidth / maxHeight)) {
                scale = (float) (imageHeight * maxWidth) / (imageWidth * displayHeight);
            }
            if (((float) imageWidth / imageHeight) > ((float) displayWidth / displayHeight)) {
                scale = 1.0f;
            }
        } else {
            scale = 1.0f;
        }

        animationSet = new AnimationSet(true);
        animationSet.setDuration(300);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1, scale, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // A 4 dp upward start offset, divided by the scale so the visible shift stays 4 dp while
        // the view is scaled.
        float vertical = -ScreenUtil.dpToPx(this, 4);
        vertical = vertical / scale;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, vertical, 0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        previewImage.startAnimation(animationSet);
    }

    /**
     * The path must be stored in MyData before loading, since onResume closes the screen when it
     * is empty.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        MyData.strPicPath = intent.getStringExtra(EXTRA_EDIT_IMAGE_FILEPATH);
        loadEditControl();
    }

    /**
     * Requires setContentView(R.layout.ac_edit) to have run, because every lookup, including the
     * fragment, comes from that layout.
     */
    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.iv_photo);
        findViewById(R.id.iv_photo_bg).setLongClickable(true);
        // The background view gets both long-click and a touch listener; the touch listener
        // receives this activity.
        findViewById(R.id.iv_photo_bg).setOnTouchListener(new ImageTouchListener(this)
        );

        setBottomItemWidth(R.id.ll_edit_bottom_cut);
        setBottomItemWidth(R.id.ll_edit_bottom_enhancement);
        setBottomItemWidth(R.id.ll_edit_bottom_tilt);
        setBottomItemWidth(R.id.ll_edit_bottom_rotation);
        setBottomItemWidth(R.id.ll_edit_bottom_color);
        setBottomItemWidth(R.id.ll_edit_bottom_sharpen);
        setBottomItemWidth(R.id.ll_edit_bottom_fade);
        setBottomItemWidth(R.id.ll_edit_bottom_darkcorner);
        setBottomItemWidth(R.id.ll_edit_bottom_airbrush);

        // BACK / NEXT BTN
        findViewById(R.id.iv_edit_top_back).setOnClickListener(this);
        findViewById(R.id.iv_next_step).setOnClickListener(this);

        // CUT BTN
        findViewById(R.id.ll_edit_bottom_cut).setOnClickListener(this);
        // ENHANCE BTN
        findViewById(R.id.ll_edit_bottom_enhancement).setOnClickListener(this);
        // TILT BTN
        findViewById(R.id.ll_edit_bottom_tilt).setOnClickListener(this);
        // ROTATE
        findViewById(R.id.ll_edit_bottom_rotation).setOnClickListener(this);
        // COLOR
        findViewById(R.id.ll_edit_bottom_color).setOnClickListener(this);
        // SHARPEN
        findViewById(R.id.ll_edit_bottom_sharpen).setOnClickListener(this);
        // FADE
        findViewById(R.id.ll_edit_bottom_fade).setOnClickListener(this);
        // VIGNETTE
        findViewById(R.id.ll_edit_bottom_darkcorner).setOnClickListener(this);
        // airbrush
        findViewById(R.id.ll_edit_bottom_airbrush).setOnClickListener(this);

        compareCheckBox = (CheckBox)findViewById(R.id.cb_compare);
        compareCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        filterFragment = (FilterFragment) getFragmentManager().findFragmentById(R.id.fragment_filters);
        // The filter listener is attached here, so no filter selection can reach the activity
        // before initViews runs.
        filterFragment.setFilterSelectListener(filterCallback);

        findViewById(R.id.tv_hide_menu).setOnClickListener(new HideViewClickListener(this));
        bottomMenu = findViewById(R.id.bottom_menu);
    }

    /**
     * Slides the bottom menu 50 dp up in 150 ms with fillBefore off; PanelAnimationListener reacts
     * to its phases. It replaces the XML slide-up animation for one device model.
     */
    private void showBottomMenuAnimated() {
        int height = ScreenUtil.dpToPx(this, 50);


        Animation slideUp = new TranslateAnimation(0, 0, 0, -height);
        slideUp.setDuration(150);
        slideUp.setFillEnabled(true);
        slideUp.setFillBefore(false);
        slideUp.setAnimationListener(new PanelAnimationListener(this));
        bottomMenu.startAnimation(slideUp);
    }

    /**
     * 判断图片处理模块的图片是否已被回收
     *
     * @return true：已被回收， false：还存在
     */
    private boolean isEditControlMissing() {
        // Fetches the EditControl from MyData with a null type and checks only whether its
        // rendered bitmap is null.
        EditControl edit = MyData.getEditControl(this, null);
        Bitmap bitmap = edit.getRenderedBitmap();
        return bitmap == null;
    }

    /**
     * 后台加载编辑数据
     */
    private void loadEditControl() {
        // Starts LoadEffectTask with this activity as context and callback, no extra argument, and
        // the init string resource.
        new LoadEffectTask(this, this, null, getString(R.string.init)).start();
    }

    /**
     * 调用底层获取编辑图片
     */
    final boolean updateEditBitmap() {
        // On a null bitmap it returns false and leaves the view and the stored width and height
        // from the previous bitmap unchanged.
        boolean result = false;
        editBitmap = editControl.getRenderedBitmap();
        if (null != editBitmap) {
            result = true;
            previewImage.setImageBitmap(editBitmap);
            imageHeight = editBitmap.getHeight();
            imageWidth = editBitmap.getWidth();
        }
        return result;
    }

    /**
     * 查看是否已经编辑过（不计特效）
     */
    private boolean hasAnyEdit() {
        // Returns true on the first set flag other than index 5, the filter flag, so a filter
        // alone does not count. Flags set only at index 5 give false, while flags set at 0 and 5
        // give true.
        boolean[] flags = editControl.getEditedFlags();
        boolean hasEdit = false;
        for (int i = 0; i < flags.length; i++) {
            if (i != 5) {
                if (flags[i]) {
                    hasEdit = true;
                    break;
                }
            }
        }
        return hasEdit;
    }

    /**
     * 注册HOME键广播监听者
     */
    private void registerHomeKeyReceiver() {
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example when
        // Home is pressed; the receiver is given this activity.
        homeKeyReceiver = new HomeKeyReceiver();
        homeKeyReceiver.setActivity(this);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
    }

    /**
     * 在当前界面不活动的时候，卸载该广播消息接收者
     */
    private void unregisterHomeKeyReceiver() {
        // The null check makes repeated calls harmless, since the static field is cleared after
        // the first one.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    /**
     * When the EditControl reports it can edit, a SaveTask runs with this activity as callback;
     * otherwise the share screen opens at once without writing a file. Statistics are logged right
     * away in both cases, not after saving finishes.
     */
    final void saveAndShareEdit() {
        if (editControl.canEdit())
            new SaveTask(this, this, false).start();
        else
            saveAndShare(false);
        logEditStatistics();
    }

    /**
     * The public key comes from a string resource. Any constructor failure is caught, shown as a
     * payment-failed toast, and leaves purchaseHelper null.
     */
    final void initPurchaseHelper() {
        String tempPublicKey = getString(R.string.pkey);
        try {
            purchaseHelper = new PurchaseHelper(this, tempPublicKey);
            purchaseHelper.setListener(new EditPurchaseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, R.string.pay_failed);
        }
    }

    private void loadMaterialState() {
        // Runs EditMaterialLoader off the main thread; onCreate starts it before the views exist.
        ThreadUtil.runOnBackground(new EditMaterialLoader(this));
    }

    /**
     * Persists the unlock under selectedMaterial's name, clears the preference stored under that
     * name, clears the lock on the filter's material, then reloads the fragment's materials so the
     * list shows it unlocked. It dereferences selectedMaterial and selectedFilter without null
     * checks.
     */
    final void unlockMaterial() {
        MaterialConfig.addUnlockedMaterial(this, selectedMaterial.getName());
        MixpanelPrefs.setBooleanPref(this, selectedMaterial.getName(), false);
        selectedFilter.getMaterial().setLock(false);
        selectedMaterial = selectedFilter.getMaterial();
        unlockState = 0;
        filterFragment.loadMaterials();
        MixpanelTracker.trackSingleProperty(this, getString(R.string.event_style_menu_click),
                getString(R.string.click_style_effect), selectedMaterial.getName());
    }

    private void handleBack() {
        // Changes that can still be saved lead to a confirmation dialog; with no changes, or no
        // EditControl, the screen leaves at once.
        if (editControl != null && editControl.canSave()) {
            showExitDialog();
        } else {
            backToAlbum();
        }
    }

    private void showExitDialog() {
        // 提示是否放弃编辑dialog
        AppInstallChecker.showConfirmDialog(this, null, getString(R.string.exit_alert),
                getString(R.string.give_up), new ConfirmClickListener(this), getString(R.string.global_cancel), null,
                null, 0);
    }

    /**
     * Clears the shared EditControl before opening the album, so the next edit session cannot pick
     * up this one's state; NeedReturnResult is false and this activity finishes.
     */
    final void backToAlbum() {
        MyData.clearEditControl();
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("NeedReturnResult", false);
        startActivity(intent);
        overridePendingTransition(R.anim.ac_fade_in, R.anim.ac_fade_out);
        finish();
    }

    private boolean isStorageUnavailable() {
        // A negative value from DeviceUtil means storage cannot be used; a value below 10 means
        // too little space. Either case shows a toast and returns true, and the caller then skips
        // the tool. Only crop, enhance and rotate check this.
        boolean result = false;
        long storage = DeviceUtil.getAvailableStorage();
        if (storage < 0) {
            Log.d("CutActivity", "存储卡不可用！");
            ToastUtil.show(this, R.string.sdcard_unwriteable);
            result = true;
        } else if (storage < 10) {
            Log.d("CutActivity", "存储卡剩余空间不足！");
            ToastUtil.show(this, R.string.space_not_enough);
            result = true;
        }
        return result;
    }

    @Override
    public void onPayResult(PayResult result) {
    }

    /**
     * 检查Airbrush软件是否存在
     * @return true：安装，false：未安装
     */
    public boolean isAirbrushInstalled() {
        // Checks for a fixed package name through the application context.
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "com.magicv.airbrush");
    }

    /**
     * 显示解锁素材的弹出框
     */
    public void showUnlockDialog() {
        // The unlock method comes from the Chinese field when LanguageHelper reports Chinese,
        // otherwise from the English field. Only methods 4 and 6 show a dialog; any other value
        // shows nothing.
        String content = null;
        String positiveText = null;
        String neutral = null;
        EditDialogClickListener neutralListener = null;
        int unlockWay;
        if (LanguageHelper.isChinese()) {
            unlockWay = selectedMaterial.getUnlockWayzh();
        } else {
            unlockWay = selectedMaterial.getUnlockWayen();
        }
        if (AppConfig.isPomeloPackage(this)) {
            // A stored count for this material overrides unlockState before the value-1 test for
            // the neutral button.
            if (unlockCounts != null && unlockCounts.get(selectedMaterial.getName()) != null) {
                unlockState = unlockCounts.get(selectedMaterial.getName());
            }
            if (unlockState == 1) {
                neutral = getString(R.string.material_apply_code);
                neutralListener = new EditDialogClickListener(this);
            }
        }
        switch (unlockWay) {
            case 4: {
                FlurryEventLogger.logStyleEvent(this, getString(R.string.event_tu_use_tool));
                content = getString(R.string.airbrush_tips);
                positiveText = getString(R.string.global_ok);
                // The positive button gets a SaveDialogClickListener; the negative button passes
                // null.
                AppInstallChecker.showDialog(this, null, content, positiveText, neutral,
                        new SaveDialogClickListener(this), null, neutralListener, true,
                        R.style.AppInstallDialog);
                break;
            }
            case 6: {
                FlurryEventLogger.logStyleEvent(this, getString(R.string.event_tu_use_tool));
                content = getString(R.string.ig_tips);
                positiveText = getString(R.string.global_install);
                // Same dialog shape as method 4, but with the install text and an
                // InstagramClickListener on the positive button.
                AppInstallChecker.showDialog(this, null, content, positiveText, neutral,
                        new InstagramClickListener(this), null, neutralListener, true,
                        R.style.AppInstallDialog);
                break;
            }
        }
    }

    @Override
    public void onPayFailed(PayResult result) {
    }

    /**
     * 检查Instagram软件是否存在
     * @return true：安装，false：未安装
     */

    public boolean isInstagramInstalled() {
        // Checks for the Instagram package name through the application context.
        return AppInstallChecker.isAppInstalled(getApplicationContext(), "com.instagram.android");
    }

    /**
     * Sends one save event. Flag indexes: 0 rotate, 1 cut, 2 sharpen, 3 enhance, 4 color, 5
     * filter, 6 vignette, 7 tilt, 8 fade, so the array needs at least 9 entries. Counts outside the
     * listed cases add no property.
     */
    public void logEditStatistics() {
        // Sends one generic save event and one per-effect event built from the flags, then builds
        // a single property map and sends it as one tracker event at the end. Each editing tool
        // adds either its detail properties or a no marker.
        boolean[] editedFlags = editControl.getEditedFlags();

        FlurryAgent.logEvent(getString(R.string.event_three_saved));
        FlurryEventLogger.logEffectsEvent(this, editedFlags);

        Map<String, Object> props = new HashMap<String, Object>();
        switch (MixpanelTracker.getInstance().getFaceCount()) {
            case 0:
                props.put(getString(R.string.p_face), getString(R.string.c_no));
                break;
            case 1:
                props.put(getString(R.string.p_face), getString(R.string.c_hasOne));
                break;
            case 2:
                props.put(getString(R.string.p_face), getString(R.string.c_hasTwo));
                break;
            case 3:
                props.put(getString(R.string.p_face), getString(R.string.c_hasThree));
                break;
        }
        switch (MixpanelTracker.getInstance().getBodyCount()) {
            case 0:
                props.put(getString(R.string.p_body), getString(R.string.c_no));
                break;
            case 1:
                props.put(getString(R.string.p_body), getString(R.string.c_hasSingle));
                break;
            case 2:
                props.put(getString(R.string.p_body), getString(R.string.c_hasMore));
                break;
        }
        switch (MixpanelTracker.getInstance().getSampleCount()) {
            case 0:
                props.put(getString(R.string.p_sample), getString(R.string.c_no));
                break;
            case 1:
                props.put(getString(R.string.p_sample), getString(R.string.c_has));
                break;
        }
        if (editedFlags[0]) {
            props.putAll(MixpanelTracker.getInstance().buildRotateProperties(this));
        }
        if (editedFlags[1]) {
            props.put(getString(R.string.p_cut), getString(R.string.c_has));
            props.putAll(MixpanelTracker.getInstance().buildShapeProperties(this));
        } else {
            props.put(getString(R.string.p_cut), getString(R.string.c_no));
        }

        if (editedFlags[2]) {
            FlurryEventLogger.logCountEvent(this, getString(R.string.edit), editControl.getSharpValue());
            props.put(getString(R.string.p_airbrush), getString(R.string.c_has));
            // Sharpen values are bucketed by 8.3 and truncated, so 50 gives level 6 and 8 gives
            // level 0.
            int shapeLevel = (int) (editControl.getSharpValue() / 8.3f);
            props.put(getString(R.string.p_sharpLevel), shapeLevel);
        } else {
            props.put(getString(R.string.p_airbrush), getString(R.string.c_no));
        }
        if (editedFlags[3]) {
            FlurryEventLogger.logIntArrayEvent(this, getString(R.string.edit), editControl.getEnhanceValues());
            props.put(getString(R.string.p_light), getString(R.string.c_has));
            int[] enhanceValues = editControl.getEnhanceValues();

            // A name property is added only for channels whose value is not 6; all three raw
            // values are sent either way.
            if (enhanceValues[0] != 6) {
                props.put(getString(R.string.p_lightName), getString(R.string.light));
            }

            if (enhanceValues[1] != 6) {
                props.put(getString(R.string.p_contrastName), getString(R.string.contrast));
            }

            if (enhanceValues[2] != 6) {
                props.put(getString(R.string.p_saturationName), getString(R.string.saturation));
            }

            props.put(getString(R.string.p_light_1), enhanceValues[0]);
            props.put(getString(R.string.p_light_2), enhanceValues[1]);
            props.put(getString(R.string.p_light_3), enhanceValues[2]);
        } else {
            props.put(getString(R.string.p_light), getString(R.string.c_no));
        }
        if (editedFlags[4]) {
            FlurryEventLogger.logIntEvent(this, getString(R.string.edit), editControl.getColorValue());
            props.put(getString(R.string.p_color), getString(R.string.c_has));
            props.put(getString(R.string.p_colorValue), editControl.getColorValue());
        } else {
            props.put(getString(R.string.p_color), getString(R.string.c_no));
        }
        if (editedFlags[5]) {
            FlurryEventLogger.logValueEvent(this, getString(R.string.edit), lastFilterName);
            props.put(getString(R.string.p_effect), getString(R.string.c_has));
            props.put(getString(R.string.p_effectName), lastFilterName);
            String materialName = null;
            // Maps the applied filter's position to a style group. materialName only drives the
            // on/off test and the level key below, so every group except B&W follows the same
            // rule; a position not listed adds no style.
            switch (selectedFilter.getPosition()) {
                case 105:
                case 114:
                case 115:
                case 214:
                case 223:
                case 225:
                case 275:
                    materialName = "Vintage";
                    props.put(getString(R.string.p_effectStyle), "Vintage");
                    break;
                case 101:
                case 102:
                case 104:
                case 108:
                case 111:
                case 157:
                case 174:
                case 179:
                    materialName = "LOMO";
                    props.put(getString(R.string.p_effectStyle), "LOMO");
                    break;
                case 106:
                case 130:
                case 167:
                case 181:
                case 185:
                case 186:
                case 196:
                case 203:
                    materialName = "Fade";
                    props.put(getString(R.string.p_effectStyle), "Film");
                    break;
                case 107:
                case 113:
                case 188:
                case 190:
                case 232:
                case 233:
                case 235:
                    materialName = "B&W";
                    props.put(getString(R.string.p_effectStyle), "B&W");
                    break;
                case 182:
                case 198:
                case 213:
                case 216:
                case 217:
                case 218:
                case 220:
                    materialName = "Pola";
                    props.put(getString(R.string.p_effectStyle), "Pola");
                    break;
                case 170:
                case 171:
                case 183:
                case 184:
                case 193:
                case 194:
                case 212:
                    materialName = "Shiny";
                    props.put(getString(R.string.p_effectStyle), "Shiny");
                    break;
                case 201:
                case 210:
                case 224:
                case 227:
                case 228:
                case 229:
                    materialName = "Fade";
                    props.put(getString(R.string.p_effectStyle), "Fade");
                    break;
                case 173:
                case 202:
                case 211:
                case 300:
                case 307:
                case 309:
                case 311:
                case 313:
                    materialName = "Freeze";
                    props.put(getString(R.string.p_effectStyle), "Freeze");
                    break;
                case 276:
                case 277:
                case 278:
                case 279:
                case 280:
                case 281:
                case 282:
                    materialName = "Leak";
                    props.put(getString(R.string.p_effectStyle), "Leak");
                    break;
                default:
                    break;
            }
            // The on/off marker compares the strength with 100 for B&W and with 90 for other
            // groups. Strength 90 reports no for a non-B&W group but has for B&W; an unlisted
            // position always reports no.
            if (materialName != null) {
                if (materialName.equals("B&W")) {
                    if (filterStrength != 100) {
                        props.put(getString(R.string.p_effectOnOff), getString(R.string.c_has));
                    } else {
                        props.put(getString(R.string.p_effectOnOff), getString(R.string.c_no));
                    }
                } else {
                    if (filterStrength != 90) {
                        props.put(getString(R.string.p_effectOnOff), getString(R.string.c_has));
                    } else {
                        props.put(getString(R.string.p_effectOnOff), getString(R.string.c_no));
                    }
                }
            } else {
                props.put(getString(R.string.p_effectOnOff), getString(R.string.c_no));
            }
            // Strength is bucketed by integer division by 10: 87 gives 8, reported as "8-9", and
            // 100 gives 10, reported as "9-10". A level outside 0–10, from a negative strength or
            // one of 110 or more, adds no level property.
            int level = filterStrength / 10;
            String keyWord = null;
            if ("B&W".equals(materialName)) {
                keyWord = getString(R.string.p_bwLevel);
            } else {
                keyWord = getString(R.string.p_effectLevel);
            }
            if (level >= 9 && level <= 10) {
                props.put(keyWord, "9-10");
            } else if (level >= 8 && level < 9) {
                props.put(keyWord, "8-9");
            } else if (level >= 7 && level < 8) {
                props.put(keyWord, "7-8");
            } else if (level >= 6 && level < 7) {
                props.put(keyWord, "6-7");
            } else if (level >= 5 && level < 6) {
                props.put(keyWord, "5-6");
            } else if (level >= 4 && level < 5) {
                props.put(keyWord, "4-5");
            } else if (level >= 3 && level < 4) {
                props.put(keyWord, "3-4");
            } else if (level >= 2 && level < 3) {
                props.put(keyWord, "2-3");
            } else if (level >= 1 && level < 2) {
                props.put(keyWord, "1-2");
            } else if (level >= 0 && level < 1) {
                props.put(keyWord, "0-1");
            }
        } else {
            props.put(getString(R.string.p_effect), getString(R.string.c_no));
        }

        if (editedFlags[6]) {
            FlurryEventLogger.logLevelEvent(this, getString(R.string.edit), editControl.getVignetteValue());
            props.put(getString(R.string.p_darkcorner), getString(R.string.c_has));
            // The level counts down from 12 in steps of 3.3 above 10: a value of 10 gives 12, and
            // 43 gives 12 − 10 = 2.
            int vignetteLevel = 12 - (int) ((editControl.getVignetteValue() - 10) / 3.3f);
            props.put(getString(R.string.p_darkcornerLevel), vignetteLevel);
        } else {
            props.put(getString(R.string.p_darkcorner), getString(R.string.c_no));
        }
        if (editedFlags[7]) {
            FlurryEventLogger.logToggleEvent(this, getString(R.string.edit), editControl.getTiltIndex());
            props.put(getString(R.string.p_tilt), getString(R.string.c_has));
            // Tilt index 0 gets one style label and any other index gets the other; the interval
            // comes from the tracker's duration.
            props.put(getString(R.string.p_tiltStyle), (editControl.getTiltIndex() == 0) ? "圆形" : "直线型");
            props.put(getString(R.string.p_interval), MixpanelTracker.getInstance().getDuration());
        } else {
            props.put(getString(R.string.p_tilt), getString(R.string.c_no));
        }
        if (editedFlags[8]) {
            FlurryEventLogger.logNumericEvent(this, getString(R.string.edit), editControl.getFadeValue());
            props.put(getString(R.string.p_fade), getString(R.string.c_has));
            props.put(getString(R.string.p_fadeLevel), editControl.getFadeValue());
        } else {
            props.put(getString(R.string.p_fade), getString(R.string.c_no));
        }
        // 设备类型
        switch (DeviceUtils.getDeviceType(this)) {
            case 0:
                props.put(getString(R.string.p_deviceType), getString(R.string.c_android));
                break;
            case 2:
                props.put(getString(R.string.p_deviceType), getString(R.string.c_tablet));
                break;
            case 3:
                props.put(getString(R.string.p_deviceType), getString(R.string.c_tv));
                break;
            default:
                props.put(getString(R.string.p_deviceType), getString(R.string.c_phone));
                break;
        }

        MixpanelTracker.trackEvent(this, getString(R.string.savePic), props);
    }

    /**
     * Reports a single edit-type value on the action menu click event.
     */
    @Override
    public void refresh() {
        MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click),
                getString(R.string.click_action_effect), getString(R.string.type_edit));
    }

    /**
     * A tool result refreshes the bitmap first, so the restore animation shows the new image; bar
     * restoration and the preview animation run for any result code. A purchase result is
     * forwarded last and only if the helper exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && REQUEST_CODE_TOOL == requestCode) {
            updateEditBitmap();
        }
        if (REQUEST_CODE_TOOL == requestCode) {
            // This one model uses the code-built slide from showBottomMenuAnimated; all others use
            // the XML animation.
            if (Build.MODEL.equalsIgnoreCase("MI 1S")) {
                showBottomMenuAnimated();
            } else {
                bottomMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tool_bar_slide_up));
            }
            findViewById(R.id.rl_edit_top_bar).startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.title_bar_slide_down));
            filterFragment.slideUp();
            if (data != null) {
                // Activity回传了参数
                adjustImageScale(data.getBooleanExtra(EXTRA_NEED_SPECIAL_IMG_ANIM, false));
            } else {
                adjustImageScale(false);
            }
            // Re-read from MyData after the tool returns, with the EFFECT type, before tool
            // launches are allowed again.
            editControl = MyData.getEditControl(this, EditControl.EditType.EFFECT);
            bottomMenuHidden = false;
        }
        if (requestCode == REQUEST_CODE_PURCHASE && purchaseHelper != null) {
            if (purchaseHelper.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    /**
     * Back goes through the same confirm-or-leave path as the top back button, but without the
     * analytics.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Every button is ignored while the fragment reports a filter applied, during a fast repeat
     * click, or while isProcessing is set.
     */
    @Override
    public void onClick(View v) {
        if (filterFragment.isFilterApplied() || isFastClick() || isProcessing)
            return;
        int id = v.getId();
        if (id == R.id.iv_edit_top_back) {
            {
                // The back action runs before the analytics, so the event is sent even though the
                // screen may be finishing.
                handleBack();
                FlurryAgent.logEvent(getString(R.string.event_two_saved));

                if (fromEditTool && hasFilter)
                    MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                            getString(R.string.r_effect_and_edit));
                else if (!fromEditTool && hasFilter)
                    MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                            getString(R.string.r_effect));
                else if (fromEditTool && !hasFilter)
                    MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                            getString(R.string.r_edit));
                else if (!fromEditTool && !hasFilter)
                    MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                            getString(R.string.r_all));
            }
        } else if (id == R.id.iv_next_step) {
            // Without an EditControl nothing can be saved, so the shared path is cleared, which
            // makes onResume close any later instance too, and this screen finishes.
            if (editControl == null) {
                MyData.strPicPath = null;
                ToastUtil.show(this, R.string.edit_exit);
                finish();
            } else {
                // A locked material blocks saving, except on a filter named Original in any letter
                // case; the unlock dialog is shown instead.
                if (selectedFilter != null && selectedFilter.getMaterial() != null
                        && !selectedFilter.getName().equalsIgnoreCase("Original") && selectedFilter.getMaterial().isLock()) {
                    selectedMaterial = selectedFilter.getMaterial();
                    showUnlockDialog();
                } else {
                    saveAndShareEdit();

                    // hasEdits is computed after the save has started and, like hasAnyEdit,
                    // ignores the filter flag; with hasPaidFilter it picks one of four reported
                    // values.
                    hasEdits = hasAnyEdit();
                    if (hasEdits && hasPaidFilter)
                        MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                                getString(R.string.a_both));
                    else if (!hasEdits && hasPaidFilter)
                        MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                                getString(R.string.a_effect));
                    else if (hasEdits && !hasPaidFilter)
                        MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                                getString(R.string.a_edit));
                    else if (!hasEdits && !hasPaidFilter)
                        MixpanelTracker.trackSingleProperty(this, getString(R.string.event_action_menu_click), getString(R.string.click_action_effect),
                                getString(R.string.a_none));
                }
            }
        } else if (id == R.id.ll_edit_bottom_cut) {
            if (!isStorageUnavailable()) {
                fromEditTool = true;
                startToolActivity(CutActivity.class);
                FlurryAgent.logEvent(getString(R.string.event_crop));
            }
        } else if (id == R.id.ll_edit_bottom_enhancement) {
            if (!isStorageUnavailable()) {
                fromEditTool = true;
                startToolActivity(EnhanceActivity.class);
                FlurryAgent.logEvent(getString(R.string.event_light));
            }
        } else if (id == R.id.ll_edit_bottom_tilt) {
            fromEditTool = true;
            startToolActivity(TiltActivity.class);
            FlurryAgent.logEvent(getString(R.string.event_tilt));
        } else if (id == R.id.ll_edit_bottom_rotation) {
            if (!isStorageUnavailable()) {
                fromEditTool = true;
                startToolActivity(RotateActivity.class);
                FlurryAgent.logEvent(getString(R.string.event_funtion_rotation));
            }
        } else if (id == R.id.ll_edit_bottom_color) {
            fromEditTool = true;
            startToolActivity(ColorActivity.class);
            FlurryAgent.logEvent(getString(R.string.event_color));
        } else if (id == R.id.ll_edit_bottom_sharpen) {
            fromEditTool = true;
            startToolActivity(SharpActivity.class);
            FlurryAgent.logEvent(getString(R.string.event_sharpen));
        } else if (id == R.id.ll_edit_bottom_fade) {
            fromEditTool = true;
            startToolActivity(FadeActivity.class);
            FlurryAgent.logEvent(getString(R.string.event_degeneration));
        } else if (id == R.id.ll_edit_bottom_darkcorner) {
            fromEditTool = true;
            startToolActivity(VignetteActivity.class);
            FlurryAgent.logEvent(getString(R.string.event_vignette));
        } else if (R.id.ll_edit_bottom_airbrush == id) {
            fromEditTool = true;
            if (isAirbrushInstalled()) {
                // When the package is installed, a ShareTask hands the image over; otherwise a
                // dialog explains the app and offers a store link.
                new ShareTask(this, this, false).start();
                FlurryAgent.logEvent(getString(R.string.event_edit_to_airbrush));
            } else {
                new FilterDialogBuilder(this, this).createDialog(getString(R.string.airbrush_explain),
                        getString(R.string.go_airbrush_google)).show();
            }
        }
    }

    /**
     * Closes at once when the SD card is not ready. Otherwise it starts the material load, builds
     * the views, and takes the image path from the saved bundle on a restore or from the launch
     * intent on a fresh start. Both paths set MyData.strPicPath before loadEditControl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DeviceUtil.isSdCardReady()) {
            ToastUtil.show(this, R.string.sdcard_unwriteable);
            finish();
            return;
        }
        loadMaterialState();
        setContentView(R.layout.ac_edit);
        initViews();
        if (savedInstanceState != null) {
            restoredFromState = true;
            Log.d("EditState", "savedInstanceState != null");
            // get values from saved instance state.
            savedPicPath = savedInstanceState.getString("EXTRA_SAVE_PIC_PATH");
            // get edit image path from savedInstanceBundle.
            MyData.strPicPath = savedInstanceState.getString(EXTRA_EDIT_IMAGE_FILEPATH);
            loadEditControl();
        } else {
            initFromIntent();
        }
    }

    /**
     * Calls reset on the shared tracker instance before the normal teardown, so its face, body and
     * sample counts are not carried into the next session.
     */
    @Override
    protected void onDestroy() {
        MixpanelTracker.getInstance().reset();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, matching the registration in onResume.
        unregisterHomeKeyReceiver();
        super.onPause();
    }

    /**
     * An empty shared path closes the screen with a toast; otherwise saved is reset, so the
     * next-step button can open the share screen again after returning from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(MyData.strPicPath)) {
            ToastUtil.show(this, R.string.edit_exit);
            finish();
        } else {
            saved = false;
            registerHomeKeyReceiver();
        }
    }

    /**
     * 存当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the output path and image path only when they are non-empty; onCreate reads both
        // back on restore, and a missing image path leads onResume to close the screen.
        super.onSaveInstanceState(outState);
        // 状态标识量
        outState.putBoolean(SAVE_INSTANCE_TYPE_KEY, true);
        if (!TextUtils.isEmpty(savedPicPath)) {
            outState.putString("EXTRA_SAVE_PIC_PATH", savedPicPath);
        }
        if (!TextUtils.isEmpty(MyData.strPicPath)) {
            // save edit image path to savedInstanceBundle.
            outState.putString(EXTRA_EDIT_IMAGE_FILEPATH, MyData.strPicPath);
        }
    }

}

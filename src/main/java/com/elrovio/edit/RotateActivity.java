/*
 * Displays the rendered image so it can be turned in quarter steps and mirrored, then saved or
 * discarded. onCreate fetches the shared edit control. initViews restores the angle and flip flags
 * from any earlier RotateModel, and loadBitmap posts a delayed intro runnable. The rotate and flip
 * buttons update the angle fields and flags and drive RotateView. The title-bar buttons record
 * analytics and then either start a save or reset task, or revert and post a delayed finish.
 */
package com.elrovio.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.modle.CutModel;
import com.elrovio.edit.modle.RotateModel;
import com.elrovio.edit.widget.RotateView;
import com.elrovio.utils.DeviceUtil;
import com.elrovio.utils.ScreenUtil;
import com.flurry.android.FlurryAgent;
import com.mt.mtxx.operate.MyData;

import java.util.HashMap;
import java.util.Map;

/**
 * 旋转界面
 */
public class RotateActivity extends EditBaseActivity implements View.OnClickListener {
	public static final int TYPE_ROTATE = 46;
	RotateView rotateView;
	@SuppressWarnings("unused")
	private PopupWindow popupWindow;
	EditControl editControl;
	Dialog loadingDialog;

	Handler handler = new Handler();

	private TextView tv_popuptext = null;
	boolean clicksBlocked = false;

	/**
	 * rotateAngle is the view's current angle, while rotateAngle_left and rotateAngle_right hold
	 * the targets of the next left and right turn. applyRotation, rotateLeft and rotateRight keep
	 * them at rotateAngle minus 90 and plus 90.
	 */
	private float rotateAngle = 0;
	private float rotateAngle_left = -90;
	private float rotateAngle_right = 90;
	/**
	 * degrees is the angle read from the editor's rotate model and used for logging and restoring.
	 * It is not reduced modulo 360, so four left turns from 0 leave -360.
	 */
	float degrees = 0f;

	private boolean turning = false;

	/**
	 * xFlag and yFlag start from the RotateModel flip flags at index 0 and 1, and restoreState
	 * passes them to the view.
	 */
	boolean xFlag;
	boolean yFlag;
	// 左右翻转、上下翻转的状态
	private boolean flippedHorizontal;
	private boolean flippedVertical;
	/**
	 * lastScale comes from the RotateModel, and logRotation records only its sign.
	 */
	float lastScale = 0;
	private int status = 0;
	/**
	 * Net count of right turns minus left turns, reset to 0 on reaching 4 or -4, so it stays
	 * within -3..3. For example, three lefts give -3 and a fourth gives 0.
	 */
	private int quarterTurns = 0;// 旋转次数

	/**
	 * Set by prepareRotateView from editControl.hasRotate(). cancelEdit uses it to choose between
	 * a reset task and a direct revert.
	 */
	private boolean hasBigEdit = false;

	int editSource = MixpanelTracker.getInstance().getMode();//编辑来源

	final void finishWithResult(final int resultCode) {
		// The finish runs 150 ms later through RotateFinishRunnable, posted on the main-thread
		// handler.
		handler.postDelayed(new RotateFinishRunnable(this, resultCode), 150);
	}

	/**
	 * Builds a 300 ms translate plus optional scale animation for the image view, and setFillAfter
	 * keeps the end position. Without a crop only portrait images are scaled. With previewH 1000
	 * and finalH 900 the scale is about 1.11. It switches to a width-based scale when the image is
	 * relatively wider than the preview area, and to 1 when wider than the final area.
	 */
	final void adjustLayout(final Context ctx, final View view, final int rW, final int rH) {
		final int fH = ScreenUtil.getScreenHeight(RotateActivity.this);
		final int fW = ScreenUtil.getScreenWidth(RotateActivity.this);
		final int previewW = fW - ScreenUtil.dip2px(ctx, 20);
		final int previewH = fH - ScreenUtil.dip2px(ctx, 103 + 32);
		final int finalW = fW - ScreenUtil.dip2px(ctx, 20);
		final int finalH = fH - ScreenUtil.dip2px(ctx, 206);

		float scaleW = 1, scaleH = 1;
		float scale = 1;
		final AnimationSet as = new AnimationSet(true);
		as.setAnimationListener(new RotateAnimationListener(this));
		as.setFillAfter(true);
		as.setDuration(300);

		CutModel oldCutModel = editControl.getCutModel();
		RectF cutModelRect = null;
		if (null != oldCutModel) {//裁剪过的特殊处理
			cutModelRect = new RectF(oldCutModel.getRect());//裁剪框的位置
		}
		if (null != cutModelRect) {//裁剪过的
			float cutW = cutModelRect.right - cutModelRect.left;
			float cutH = cutModelRect.bottom - cutModelRect.top;
			// With a crop rectangle the scale maps the final area onto the crop size. If the area
			// is relatively wider than the image, height decides: cutH 600 over finalH 800 gives
			// 0.75. Otherwise width decides.
			if (finalW / (float) finalH > rW / (float) rH) {
				scaleH = cutH / finalH;
				scale = scaleH;
			} else {
				scaleW = cutW / finalW;
				scale = scaleW;
			}

            //先移动到中间
			float x = (cutModelRect.right + cutModelRect.left - fW) / 2f / scale;
			// previewH / 2 and finalH / 2 are integer divisions, so y is the difference of the two
			// rounded halves, then divided by scale.
			float y = (previewH / 2 - finalH / 2) / scale;

			as.addAnimation(new TranslateAnimation(0, x, 0, y));

		} else {
			if (rH > rW) {
				scaleH = previewH / (float) finalH;
				scale = scaleH;
				if ((rW / (float) rH) > (previewW / (float) previewH)) {
					scaleW = previewW * rH / (float) (finalH * rW);
					scale = scaleW;
				}
				if ((rW / (float) rH) > (finalW / (float) finalH)) {
					scale = 1;
				}

			}
			float y = previewH / 2 - finalH / 2;
			y = y / scale;
			as.addAnimation(new TranslateAnimation(0, 0, 0, y));
		}
		// At scale 1 no ScaleAnimation is added; otherwise the scale pivots on the view's center.
		if (scale != 1)
			as.addAnimation(new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation
					.RELATIVE_TO_SELF, 0.5f));
		view.startAnimation(as);
	}

	/**
	 * The revert comes first so the exit and tracking that follow see the restored edit.
	 */
	final void revertAndFinish(final boolean render) {
		editControl.revertEditor(render);
		// The exit animation is posted at once while the finish waits 150 ms, so the animation
		// starts first.
		startExitAnimation();
		finishWithResult(RESULT_CANCELED);
		FlurryAgent.logEvent(getString(R.string.rotate_count));
	}

	/**
	 * Wires the title-bar and rotate/flip buttons, restores earlier rotation and flip state,
	 * builds the non-cancelable loading dialog and then loads the bitmap.
	 */
	private void initViews() {
		View saveImgBtn = findViewById(R.id.img_adjust_titlebar_right);
		saveImgBtn.setOnClickListener(this);
		View cancelImgBtn = findViewById(R.id.img_adjust_titlebar_left);
		cancelImgBtn.setOnClickListener(this);

		View helpImgBtn = findViewById(R.id.img_adjust_titlebar_more);
		helpImgBtn.setVisibility(View.GONE);

		TextView titleText = (TextView) findViewById(R.id.txt_adjust_titlebar_content);
		titleText.setText(R.string.rotate);

		View popView = getLayoutInflater().inflate(R.layout.popup_progress, null);
		tv_popuptext = (TextView) popView.findViewById(R.id.tv_popup_progress);
		popupWindow = new PopupWindow(popView, ScreenUtil.dip2px(this, 28), ScreenUtil.dip2px(this, 25));

		findViewById(R.id.btn_rotate_left90).setOnClickListener(this);
		findViewById(R.id.btn_rotate_right90).setOnClickListener(this);
		findViewById(R.id.btn_rotate_flip_leftright).setOnClickListener(this);
		findViewById(R.id.btn_rotate_flip_topdown).setOnClickListener(this);


		// Without a RotateModel the angle stays 0 and both flags stay false.
		RotateModel rotateModel = editControl.getRotateModel();
		if (null != rotateModel) {
			lastScale = rotateModel.getScale();
			degrees = rotateModel.getDegrees();

			xFlag = rotateModel.getFlipFlags()[0];
			yFlag = rotateModel.getFlipFlags()[1];
		}

		// The dialog is built before loadBitmap runs, because that method's error path dismisses
		// it if it is showing.
		loadingDialog = new Dialog(this, R.style.progressDialogTheme);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(R.layout.dialog_progress);
		loadingDialog.setCanceledOnTouchOutside(false);

		loadBitmap();

	}

	/**
	 * If the editor already holds a rotation, RotateResetRunnable runs on a new thread. Otherwise
	 * RotateInitRunnable is posted to the main handler straight away.
	 */
	final void prepareRotateView() {
		hasBigEdit = editControl.hasRotate();
		if (hasBigEdit) {
			new Thread(new RotateResetRunnable(this)).start();
		} else {
			postInitRotateView();
		}
	}

	final void postInitRotateView() {
		handler.post(new RotateInitRunnable(this));
	}

	private void loadBitmap() {
		Bitmap tempBitmap = editControl.getRenderedBitmap();
		// A null bitmap ends the screen with an error before any view is touched.
		if (tempBitmap == null) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			showErrorAndFinish();
			return;
		}
		final ImageView imageView = (ImageView) findViewById(R.id.img_rotate_main);
		imageView.setImageBitmap(tempBitmap);
		final View vc = findViewById(R.id.layout_sharp_core);
		final View rcc = findViewById(R.id.layout_sharp_controlcontainer);
		// INVISIBLE keeps both views in the layout, and they stay hidden until RotateAnimRunnable
		// runs 100 ms later.
		vc.setVisibility(View.INVISIBLE);
		rcc.setVisibility(View.INVISIBLE);
		handler.postDelayed(new RotateAnimRunnable(this, vc, imageView, tempBitmap, rcc), 100);
	}

	/**
	 * 旋转信息打点
	 */
	final void logRotation() {
		Map<String, String> map = new HashMap<String, String>();

		// Java's % keeps the sign of the dividend, so 360 is added back: -90 records 270.
		switch ((((int) degrees) % 360 + 360) % 360) {
			case 90:
				map.put(getString(R.string.rotate_angle), getString(R.string.rotate_90));
				break;
			case 180:
				map.put(getString(R.string.rotate_angle), getString(R.string.rotate_180));
				break;
			case 270:
				map.put(getString(R.string.rotate_angle), getString(R.string.rotate_270));
				break;
			case 0:
				map.put(getString(R.string.rotate_angle), getString(R.string.rotate_0));
				break;
			// Angles that are not on a quarter turn add no angle entry, but the event is still
			// logged with the mirror entry.
			default:
				break;
		}

		// A lastScale of 0 or more records mirror_h, and a negative one records mirror_v.
		map.put(getString(R.string.mirror), lastScale >= 0 ? getString(R.string.mirror_h) : getString(R.string.mirror_v));
		FlurryAgent.logEvent(getString(R.string.rotate_record), map);
	}

	final void startExitAnimation() {
		handler.post(new RotateExitAnimator(this));
	}

	/**
	 * 将View旋转到当前角度
	 */
	final void applyRotation() {
		// Java's float % keeps the sign, so both -90/-270 and 90/270 are listed. At those odd
		// quarter turns the last two arguments are 1 then getMultiple(); otherwise they are
		// swapped. For example, degrees 450 gives 90 and takes the first branch.
		if (degrees % 360 == -90 || degrees % 360 == -270 || degrees % 360 == 90 || degrees % 360 == 270) {
			rotateView.rotate(0, degrees, 1, rotateView.getMultiple());
		} else {
			rotateView.rotate(0, degrees, rotateView.getMultiple(), 1);
		}
		rotateAngle = degrees;
		rotateAngle_left = degrees - 90;
		rotateAngle_right = degrees + 90;
	}

	private void rotateLeft() {
		if (!turning) {
			turning = true;
			// The angle before the step picks the argument order. From an odd quarter turn such as
			// 90 it passes getMultiple() then 1; from an even one it passes 1 then getMultiple().
			if (rotateAngle % 360 == -90 || rotateAngle % 360 == -270 || rotateAngle % 360 == 90 || rotateAngle % 360 == 270) {
				rotateView.animateRotate(rotateAngle, rotateAngle_left, rotateView.getMidX(), rotateView.getMidY(),
						rotateView.getMultiple(), 1, true);
			} else {
				rotateView.animateRotate(rotateAngle, rotateAngle_left, rotateView.getMidX(), rotateView.getMidY(), 1,
						rotateView.getMultiple(), true);
			}

			// degrees takes the target before the fields move. From 0 this gives degrees -90,
			// rotateAngle -90, right 0 and left -180.
			degrees = rotateAngle_left;

			rotateAngle -= 90;
			rotateAngle_right = rotateAngle_left + 90;
			rotateAngle_left -= 90;

			turning = false;
			quarterTurns--;

			if (quarterTurns == -4) {
				quarterTurns = 0;
			}
		}
	}

	private void rotateRight() {
		if (!turning) {
			turning = true;

			// Uses the same argument choice as rotateLeft, toward rotateAngle_right. From 0 the
			// fields become rotateAngle 90, left 0 and right 180.
			if (rotateAngle % 360 == -90 || rotateAngle % 360 == -270 || rotateAngle % 360 == 90 || rotateAngle % 360 == 270) {
				rotateView.animateRotate(rotateAngle, rotateAngle_right, rotateView.getMidX(), rotateView.getMidY(),
						rotateView.getMultiple(), 1, true);
			} else {
				rotateView.animateRotate(rotateAngle, rotateAngle_right, rotateView.getMidX(), rotateView.getMidY(), 1,
						rotateView.getMultiple(), true);
			}

			degrees = rotateAngle_right;

			rotateAngle += 90;
			rotateAngle_left = rotateAngle_right - 90;
			rotateAngle_right += 90;

			turning = false;
			quarterTurns++;

			if (quarterTurns == 4) {
				quarterTurns = 0;
			}
		}
	}

	private void flipVertical() {
		if (!turning) {
			turning = true;

			// At an odd quarter turn this button applies flip(-1, 1) and toggles yFlag; otherwise
			// it applies flip(1, -1) and toggles xFlag. flipHorizontal uses the opposite pairing.
			if (rotateAngle % 360 == -90 || rotateAngle % 360 == -270 || rotateAngle % 360 == 90 || rotateAngle % 360 == 270) {
				rotateView.flip(-1, 1);
				yFlag = !yFlag;
			} else {
				rotateView.flip(1, -1);
				xFlag = !xFlag;
			}
			turning = false;
			flippedVertical = !flippedVertical;
		}

	}

	private void flipHorizontal() {
		if (!turning) {
			turning = true;

			if (rotateAngle % 360 == -90 || rotateAngle % 360 == -270 || rotateAngle % 360 == 90 || rotateAngle % 360 == 270) {
				rotateView.flip(1, -1);
				xFlag = !xFlag;
			} else {
				rotateView.flip(-1, 1);
				yFlag = !yFlag;

			}
			turning = false;
			flippedHorizontal = !flippedHorizontal;
		}

	}

	/**
	 * 保存
	 */
	public void saveImage() {
		RotateSaveTask task = new RotateSaveTask(this, this, false);
		task.start();
	}

	/**
	 * 判断是否有修改
	 */
	public void cancelEdit() {
		if (hasBigEdit) {
			RotateResetTask task = new RotateResetTask(this, this, false);
			task.start();
		} else {
			// With no rotation in the editor, revertAndFinish(false) reverts without rendering and
			// finishes directly.
			revertAndFinish(false);
		}
	}

	public boolean isViewReady() {
		return rotateView != null;
	}

	public void restoreState() {
		if (isViewReady()) {
			// degrees % 360 can be negative; for example, -450 gives -90.
			rotateView.setState(degrees % 360, xFlag, yFlag);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		// While clicksBlocked is set, clicks are ignored. Every handled click posts a runnable
		// 500 ms later that clears it.
		if (clicksBlocked == false) {
			clicksBlocked = true;
			switch (v.getId()) {
				case R.id.img_adjust_titlebar_left:
					cancelEdit();
					break;

				case R.id.img_adjust_titlebar_right:
					// 保存，先记录旋转方向和翻转状态
					if (this.quarterTurns > 0) {
						MixpanelTracker.getInstance().setRotateDirection(2);
					} else if (this.quarterTurns < 0) {
						MixpanelTracker.getInstance().setRotateDirection(1);
					} else {
						MixpanelTracker.getInstance().setRotateDirection(0);
					}
					// Flip mode codes are 3 for both, 1 for horizontal only, 2 for vertical only
					// and 0 for none.
					if (flippedHorizontal && flippedVertical) {
						MixpanelTracker.getInstance().setFlipMode(3);
					} else if (flippedHorizontal && !flippedVertical) {
						MixpanelTracker.getInstance().setFlipMode(1);
					} else if (!flippedHorizontal && flippedVertical) {
						MixpanelTracker.getInstance().setFlipMode(2);
					} else {
						MixpanelTracker.getInstance().setFlipMode(0);
					}
					saveImage();
					break;

				case R.id.btn_rotate_left90:
					MixpanelTracker.getInstance().setSampled(true);
					rotateLeft();
					break;
				case R.id.btn_rotate_right90:
					MixpanelTracker.getInstance().setSampled(true);
					rotateRight();
					break;
				case R.id.btn_rotate_flip_leftright:
					flipHorizontal();
					break;
				case R.id.btn_rotate_flip_topdown:
					flipVertical();
					break;
				default:
					break;
			}
			// Posted for every click that got past the check, including unknown ids.
			handler.postDelayed(new RotateClearFlagRunnable(this), 500);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// If the activity is already finishing after super.onCreate, no layout or editor is set
		// up.
		if (isFinishing()) return;
		setContentView(R.layout.activity_rotate);
		System.gc();
		// editControl must be set before initViews, which reads the rotate model and bitmap from
		// it.
		editControl = MyData.getEditControl(this, EditControl.EditType.ROTATE);
		initViews();
	}

	@Override
	public void onDestroy() {
		try {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the edit and the menu key is consumed without action. Both return true, so
		// the superclass never sees them.
		boolean consumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelEdit();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 菜单键不处理
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onStart() {
		// Storage below 10 or no picture path goes to handleUnavailable.
		super.onStart();
		final long size = DeviceUtil.getAvailableSpace();
		// A negative size and a size under 10 are logged separately but handled the same way.
		if (size < 0) {
			Log.d("CutActivity", "存储卡不可用！");
			DeviceUtil.handleUnavailable();
		} else if (size < 10) {
			Log.d("CutActivity", "存储卡剩余空间不足！");
			DeviceUtil.handleUnavailable();
		} else if (MyData.strPicPath == null) {
			DeviceUtil.handleUnavailable();
		}
	}
}

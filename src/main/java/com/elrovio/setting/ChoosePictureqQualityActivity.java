/*
 * Settings screen for choosing one of five photo size levels, 0 to 4, stored through
 * PhotoSizeSettings. onCreate labels each button with that level's pixel count from getPixels and
 * its name. Levels 3 and 4 are shown only when DeviceUtils.getDeviceLevel() returns 2, and the
 * saved level's mark is made visible. A click logs a statistics event, saves the new level, and
 * leaves only that level's mark in qualityMarks visible. Every finish plays a slide-out animation.
 */
package com.elrovio.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elrovio.config.PhotoSizeSettings;
import com.elrovio.statistics.StatisticsUtils;
import com.elrovio.pomelo.BaseActivity;
import com.elrovio.config.DeviceUtils;
import com.elrovio.utils.ToastUtil;
import com.elrovio.pomelo.R;

public class ChoosePictureqQualityActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The index is the quality level: 0 ordinary, 1 standard, 2 high, 3 ultra high, 4 full high.
	 * Entries 3 and 4 stay null unless onCreate fills them.
	 */
	private View[] qualityMarks = new View[5];
	/**
	 * True only after onCreate has filled qualityMarks[3] and [4]. The cases for levels 0 to 2
	 * check it before touching those entries.
	 */
	private boolean extraSizesShown=false;
	
	
	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the one from btn_left, so each way out uses the same
		// slide animation.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// Buttons and levels are not in screen order: ultra high saves level 3 and full high saves
		// level 4. Only the ultra high choice shows a toast.
		case R.id.btn_ultra_high_definition:
			StatisticsUtils.logPictureQuality(this,getString(R.string.flurry_0502_value_02));
			PhotoSizeSettings.setQuality(this,3);
			qualityMarks[0].setVisibility(View.GONE);
			qualityMarks[1].setVisibility(View.GONE);
			qualityMarks[2].setVisibility(View.GONE);
			qualityMarks[3].setVisibility(View.VISIBLE);
			qualityMarks[4].setVisibility(View.GONE);
			ToastUtil.showLong(this, R.string.prompt_choose_ultra_high);
			break;
		// Writes marks 3 and 4 with no guard. This is only reachable after onCreate has made the
		// button visible and attached the listener, which also fills those entries.
		case R.id.btn_full_high_definition:
			StatisticsUtils.logPictureQuality(this,getString(R.string.flurry_0502_value_01));
			PhotoSizeSettings.setQuality(this,4);
			qualityMarks[0].setVisibility(View.GONE);
			qualityMarks[1].setVisibility(View.GONE);
			qualityMarks[2].setVisibility(View.GONE);
			qualityMarks[3].setVisibility(View.GONE);
			qualityMarks[4].setVisibility(View.VISIBLE);
			break;
		case R.id.btn_high_definition:
			StatisticsUtils.logPictureQuality(this,getString(R.string.flurry_0502_value_03));
			PhotoSizeSettings.setQuality(this,2);
			qualityMarks[0].setVisibility(View.GONE);
			qualityMarks[1].setVisibility(View.GONE);
			qualityMarks[2].setVisibility(View.VISIBLE);
			// Without this check, a device below level 2 would touch null entries in qualityMarks.
			if(extraSizesShown){
				qualityMarks[3].setVisibility(View.GONE);
				qualityMarks[4].setVisibility(View.GONE);
			}
			
			break;
		case R.id.btn_standard:
			StatisticsUtils.logPictureQuality(this,getString(R.string.flurry_0502_value_04));
			PhotoSizeSettings.setQuality(this,1);
			qualityMarks[0].setVisibility(View.GONE);
			qualityMarks[1].setVisibility(View.VISIBLE);
			qualityMarks[2].setVisibility(View.GONE);
			if(extraSizesShown){
				qualityMarks[3].setVisibility(View.GONE);
				qualityMarks[4].setVisibility(View.GONE);
			}
			break;
		case R.id.btn_ordinary:
			StatisticsUtils.logPictureQuality(this,getString(R.string.flurry_0502_value_05));
			PhotoSizeSettings.setQuality(this,0);
			qualityMarks[0].setVisibility(View.VISIBLE);
			qualityMarks[1].setVisibility(View.GONE);
			qualityMarks[2].setVisibility(View.GONE);
			if(extraSizesShown){
				qualityMarks[3].setVisibility(View.GONE);
				qualityMarks[4].setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_choose_pic_size);
		findViewById(R.id.btn_left).setOnClickListener(this);
		Button btnOri=findViewById(R.id.btn_ordinary);
		btnOri.setOnClickListener(this);
		// The label reads as the pixel count, the px string, then the level name in parentheses.
		btnOri.setText(String.valueOf(PhotoSizeSettings.getPixels(this,0))+getString(R.string.px)+"("+getString(R.string.general)+")");
		qualityMarks[0]=findViewById(R.id.iv_ordinary);
		Button btnStandard= findViewById(R.id.btn_standard);
		btnStandard.setOnClickListener(this);
		btnStandard.setText(String.valueOf(PhotoSizeSettings.getPixels(this,1))+getString(R.string.px)+"("+getString(R.string.ordinary)+")");
		qualityMarks[1]=findViewById(R.id.iv_standard);
		Button btnHigh=findViewById(R.id.btn_high_definition);
		btnHigh.setOnClickListener(this);
		btnHigh.setText(String.valueOf(PhotoSizeSettings.getPixels(this,2))+getString(R.string.px)+"("+getString(R.string.high_definition)+")");
		qualityMarks[2]=findViewById(R.id.iv_high_definition);
		// The two highest sizes are only offered on devices of level 2
		if(DeviceUtils.getDeviceLevel()==2){
			Button btnUltra= findViewById(R.id.btn_ultra_high_definition);
			btnUltra.setVisibility(View.VISIBLE);
			btnUltra.setOnClickListener(this);
			btnUltra.setText(String.valueOf(PhotoSizeSettings.getPixels(this,3))+getString(R.string.px)+"("+getString(R.string.ultra_high_definition)+")");
			qualityMarks[3]=findViewById(R.id.iv_ultra_high_definition);
			Button btnFull= findViewById(R.id.btn_full_high_definition);
			btnFull.setVisibility(View.VISIBLE);
			btnFull.setOnClickListener(this);
			btnFull.setText(String.valueOf(PhotoSizeSettings.getPixels(this,4))+getString(R.string.px)+"("+getString(R.string.full_high_definition)+")");
			qualityMarks[4]=findViewById(R.id.iv_full_high_definition);
			extraSizesShown=true;
		}
		// The saved level indexes qualityMarks directly. For example, level 2 makes
		// iv_high_definition visible, and the other marks keep their layout visibility.
		int quality=PhotoSizeSettings.getQuality(this);
		qualityMarks[quality].setVisibility(View.VISIBLE);
		
	}

}

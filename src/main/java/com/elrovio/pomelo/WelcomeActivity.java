/*
 * Splash screen that picks its background and slogan from the cached homepage.json written by
 * HomepageLoader, then hands off through WelcomeToMainRunnable after 500 ms. A stored rolling
 * count selects the slot. Slot 1 means the default background with the homepage_rolling_local
 * entries. Higher values pick a downloaded image from homepage_rolling, falling back to the local
 * entries if that image cannot be decoded. It may also start a new HomepageLoader fetch.
 */
package com.elrovio.pomelo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.net.NetworkUtil;
import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ScreenUtil;

import java.util.ArrayList;

public class WelcomeActivity extends Activity {

	private static final int STATE_LOCAL_ONLY = 1;
	private Handler uiHandler;
	private TextView slogan;
	private HomepageLoader homepageLoader;
	/**
	 * The entry currently shown. It starts as an empty entity so applyRollingList can read it
	 * before any list is applied.
	 */
	private HomepageRollingEntity currentEntity;

	public WelcomeActivity() {
		uiHandler = new Handler();
		currentEntity = new HomepageRollingEntity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When launched from the launcher while the app already has a task beneath it, this
		// instance finishes at once instead of showing the splash again on top.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		setContentView(R.layout.welcome_activity);
		setupViews();
		uiHandler.postDelayed(new WelcomeToMainRunnable(this), 500L);
	}

	private void setupViews() {
		// Simplified and other Chinese locales get their own brand image; any other locale keeps
		// the layout's default.
		if (LanguageHelper.isSimplifiedChinese()) {
			ImageView brandNameView = findViewById(R.id.brand_name);
			brandNameView.setImageResource(R.drawable.welcome_brand_name_cn);
		} else if (LanguageHelper.isChinese()) {
			ImageView brandNameView = findViewById(R.id.brand_name);
			brandNameView.setImageResource(R.drawable.welcome_brand_name_tw);
		}
		slogan = findViewById(R.id.txt_slogan);
		// Passing true lets loadRollingHomepage start a network refresh.
		loadRollingHomepage(true);
	}

	/**
	 * An empty or null list appends pomelocam to the slogan. Otherwise only the first entry whose
	 * picid equals HOMEPAGE_ROLLING_LOCAL_ID is used. Its username is appended to the slogan;
	 * failing that, the posted_on_pomelo text plus its texiao replaces the slogan; failing both,
	 * pomelocam is appended. A liked entry shows one extra like, and the entry becomes
	 * currentEntity.
	 */
	private void applyRollingList(ArrayList<HomepageRollingEntity> rollingList) {
		if (rollingList == null || rollingList.size() == 0) {
			slogan.setText(slogan.getText().toString() + "pomelocam");
			if (HomePageConfig.isHomepageLiked(this, currentEntity.getPicid())) {
			}
			return;
		}
		for (HomepageRollingEntity item : rollingList) {
			if (item.getPicid() == HomepageRollingEntity.HOMEPAGE_ROLLING_LOCAL_ID) {
				if (!TextUtils.isEmpty(item.getUsername())) {
					slogan.setText(slogan.getText().toString() + item.getUsername());
				} else if (!TextUtils.isEmpty(item.getTexiao())) {
					slogan.setText(getString(R.string.posted_on_pomelo) + item.getTexiao());
				} else {
					slogan.setText(slogan.getText().toString() + "pomelocam");
				}
				if (HomePageConfig.isHomepageLiked(this, item.getPicid())) {
					// Raises only the in-memory like count for a post this device has liked;
					// nothing is written back to storage.
					item.setLikenum(item.getLikenum() + 1L);
				}
				currentEntity = item;
				break;
			}
		}
	}

	/**
	 * Slot numbers run from 1 to the rolling list size plus one. Example: three rolling entries
	 * give rollingCount 4. A stored count of 3 then selects index 3 minus 2, the second entry,
	 * while a stored 0 or 5 falls back to slot 1.
	 */
	private void loadRollingHomepage(boolean fetch) {
		String storageDir = StoragePaths.getStorageDir();
		FileUtil.ensureDir(storageDir);
		int rollingCount = 0;
		int current = 1;
		ArrayList<HomepageRollingEntity> rollingList = new ArrayList<HomepageRollingEntity>();
		ArrayList<HomepageRollingEntity> localList = new ArrayList<HomepageRollingEntity>();
		// Both lists come from the same cached file under different keys. If nothing is loaded
		// into the rolling list, it stays empty and slot 1 is the only valid choice.
		AppInstallChecker.loadJsonList(rollingList, StoragePaths.getStorageDir(), "homepage.json", "homepage_rolling",
				new WelcomeRollingTypeToken(this).getType());
		AppInstallChecker.loadJsonList(localList, StoragePaths.getStorageDir(), "homepage.json",
				"homepage_rolling_local", new WelcomeRollingToken(this).getType());
		if (rollingList.size() != 0) {
			rollingCount = rollingList.size();
		} else {
			rollingCount = 0;
		}
		rollingCount = rollingCount + 1;
		current = HomePageConfig.getHomepageRollingCount(this);
		if (current > rollingCount || current < 1) {
			current = 1;
		}
		switch (current) {
		case 1:
			findViewById(R.id.welcome_parent).setBackgroundResource(R.drawable.welcome_default_background);
			applyRollingList(localList);
			break;
		}
		if (current > 1) {
			// Two is subtracted in total because slot 1 is the default background, so slot 2 maps
			// to index 0.
			int index = current - 1;
			index = index - 1;
			String picUrl = rollingList.get(index).getPic();
			// The local file is the storage directory plus the URL's last segment, slash included.
			// For example, a pic ending in /a.jpg gives storageDir followed by /a.jpg.
			String rollingPath = storageDir + picUrl.substring(picUrl.lastIndexOf("/"));
			int w = ScreenUtil.getScreenWidth(this);
			int h = ScreenUtil.getScreenHeight(this);
			// Uses the longer screen side for both dimensions, so the image is decoded large
			// enough in either orientation.
			if (w > h) {
				h = w;
			}
			Bitmap bitmap = BitmapUtil.loadBitmap(rollingPath, h, h, Bitmap.Config.ARGB_8888);
			if (bitmap != null) {
				findViewById(R.id.welcome_parent).setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				if (!TextUtils.isEmpty(rollingList.get(index).getUsername())) {
					slogan.setText(slogan.getText().toString() + rollingList.get(index).getUsername());
				} else if (!TextUtils.isEmpty(rollingList.get(index).getTexiao())) {
					slogan.setText(getString(R.string.posted_on_pomelo) + rollingList.get(index).getTexiao());
				} else {
					// With no username or texiao the slogan is hidden entirely, whereas the local
					// path appends pomelocam.
					slogan.setVisibility(View.GONE);
				}
				if (HomePageConfig.isHomepageLiked(this, rollingList.get(index).getId())) {
					rollingList.get(index).setLikenum(rollingList.get(index).getLikenum() + 1L);
				}
				currentEntity = rollingList.get(index);
			} else {
				// A cached image that fails to decode falls back to the local entries, but the
				// default background is not set on this path.
				applyRollingList(localList);
			}
		}
		// A refresh starts only when fetch is true and NetworkUtil reports network type 1. This
		// screen has already read the cached file, so the new data is not shown here.
		if (fetch && NetworkUtil.getNetworkType(this) == 1) {
			homepageLoader = new HomepageLoader();
			homepageLoader.startFetch(this);
		}
	}
}

/*
 * Folder browser for choosing where images are saved. initData starts from the directory part of
 * StoragePaths.getPhotoPath(), and onResume lists that folder's subfolders through FileUtils and
 * attaches the list adapter. loadFolder is the one place that moves to a new folder: it updates
 * the names, a fresh checked-state array, the current path and the header, then notifies the
 * adapter. The back button and the back key climb one level through navigateToParent until the top
 * level of the storage root. At that point the button closes the screen and the key falls back to
 * default handling. A new folder is offered only when the current folder is writable and the SD
 * card is available.
 */
package com.elrovio.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.pomelo.BaseActivity;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.pomelo.widget.AlertDialogBuilder;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.FileUtils;
import com.elrovio.utils.ToastUtil;
import com.elrovio.pomelo.R;

import java.io.File;

public class ImageSavePathSettingActivity extends BaseActivity implements View.OnClickListener {

	private FileUtils fileHelper;
	private TextView pathTextView;
	private TextView folderTitleView;

	private TextView emptyView;

	private ListView folderListView;
	FolderListAdapter folderAdapter;
	private FolderItemClickListener itemClickListener;

	/**
	 * The path, header, checkedStates and adapter change only after a non-null listing. On null a
	 * toast is shown and they keep the previous folder's values. Exceptions are only logged.
	 */
	final void loadFolder(String folderPath) {
		try {
			folderNames = fileHelper.listFolders(folderPath);
			if (folderNames == null) {
				ToastUtil.showShort(this, R.string.faild_2_read_path);
				return;
			}
			if (folderNames.length == 0)
				emptyView.setVisibility(View.VISIBLE);
			else{
				emptyView.setVisibility(View.GONE);
			}
			// A new all-false array sized to the listing, so no checks carry over from one folder
			// to the next.
			checkedStates = new boolean[folderNames.length];
			currentFolderPath = folderPath;
			pathTextView.setText(currentFolderPath);
			folderTitleView.setText(FileUtils.getFolderName(currentFolderPath));
			folderAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			Log.w(TAG, e);
		}
	}

	String[] folderNames;
	boolean[] checkedStates;
	Context context;
	static final String TAG = ImageSavePathSettingActivity.class
			.getSimpleName();
	/**
	 * A field initializer, so it runs when the object is constructed, before onCreate calls
	 * initData.
	 */
	String initialPath = StoragePaths.getPhotoPath();
	String currentFolderPath;

	private void initData() {
		fileHelper = new FileUtils();
		folderAdapter = new FolderListAdapter(this);
		itemClickListener = new FolderItemClickListener(this);

		context = this;
		// Keeps everything up to and including the last slash. For example,
		// "/storage/emulated/0/DCIM/Camera" becomes "/storage/emulated/0/DCIM/", and a path with
		// no slash becomes an empty string.
		currentFolderPath = initialPath.substring(0,
				initialPath.lastIndexOf("/") + 1);
		Log.d(TAG, "initData->currentFolderPath:" + currentFolderPath
				+ "\ncurrentFolderName:"
				+ FileUtils.getFolderName(currentFolderPath));

	}

	private void initViews() {
		folderListView = findViewById(R.id.listfolder);
		folderListView.setOnItemClickListener(itemClickListener);
		emptyView = findViewById(R.id.tv_empty);
		pathTextView = findViewById(R.id.tv_choosefolder_path);
		folderTitleView = findViewById(R.id.tv_choosefolder_title);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.new_folder).setOnClickListener(this);
		pathTextView.setText(currentFolderPath);
		folderTitleView.setText(FileUtils.getFolderName(currentFolderPath));
	}

	private void showNewFolderDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.set_inputFolderName)
				.setPositiveButton(getResources().getString(R.string.ok),
						new NewFolderClickListener(this, builder))
				.setNegativeButton(getResources().getString(R.string.cancel),
						null).create().show();

	}

	// Moves one folder up unless already at the top level of the storage root
	public boolean navigateToParent() {
		boolean handled = false;
		try {
			String storagePath = Environment.getExternalStorageDirectory().getPath();
			// Keeps the first path segment with its slashes. For example, "/storage/emulated/0"
			// gives "/storage/", because the second "/" is at index 8. A path with no second slash
			// gives an empty string.
			String rootPath = storagePath.substring(0, storagePath.indexOf("/", 1) + 1);
			Log.d(TAG, rootPath);
			if (!rootPath.equals(currentFolderPath)) {
				loadFolder(fileHelper.getParentPath(currentFolderPath));
				handled = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w(TAG, e);
		}
		return handled;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.new_folder:
			// The write check comes first, so an unwritable folder is reported even when the SD
			// card is available.
			if (!new File(currentFolderPath).canWrite()) {
				ToastUtil.showShort(this, R.string.unable_new_folder);
				break;
			}
			if (FileUtil.isSdcardAvailable()) {
				showNewFolderDialog();
			} else {
				ToastUtil.showShort(this, R.string.sdcard_unable);
			}
			break;
		case R.id.btn_back:
			// The screen closes only when there is no parent to move to.
			if (!navigateToParent())
				finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_save_path);
		initData();
		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed only when the folder moved up. At the top level it goes to the
			// default back handling.
			if (handled = navigateToParent()) {
				return handled;
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so the list reflects the current folder contents. The adapter
		// is attached after the first load.
		loadFolder(currentFolderPath);
		folderListView.setAdapter(folderAdapter);
	}

}

/*
 * Lists materials parsed from an asset XML file and opens MaterialDownloadActivity for a tapped
 * one with request code 10. Each onResume clears the list and rebuilds it in loadMaterials,
 * merging the unlocked, new and downloaded name lists from MaterialConfig. When launched with
 * EXTRA_GET_MATERIAL true, it returns a result to its caller, either on exit or by forwarding a
 * material picked in the download screen.
 */
package com.elrovio.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.pomelo.BaseCloseActivity;
import com.elrovio.utils.AssetPath;
import com.flurry.android.FlurryAgent;
import com.renvozo.parser.FilterParser;

import java.util.ArrayList;
import java.util.List;

public class MaterialCenterActivity extends BaseCloseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String EXTRA_GET_MATERIAL = "GET_MATERIAL";
	public static final String EXTRA_HAS_DOWNLOAD_MATERIALS = "HAS_DOWNLOAD_MATERIALS";

	private ListView listView;
	List<Material> materials = new ArrayList<Material>();
	private boolean hasDownloaded = false;


	public void loadMaterials() {
		try {
			List<Material> m = FilterParser.parseMaterials(AssetPath
					.open(this, "real_filter/effects/Materials/materials.xml"));

			// A null or empty parse leaves the list as onResume cleared it, and the adapter is not
			// notified.
			if (m == null || m.isEmpty())
				return;

			List<Material> tmp_materials = new ArrayList<Material>();
			for (Material material : m) {
				// Only materials whose download flag is false are kept.
				if (!material.isDownload())
					tmp_materials.add(material);
			}
			String[] unlockMaterials = MaterialConfig
					.getUnlockedMaterials(this);
			String[] newmaterial = MaterialConfig.getNewMaterials(this);
			for (Material material : tmp_materials) {
				// An unlocked material, or any material when no unlock list exists, only has its
				// new flag cleared, and only if its name is in the new-materials list.
				if (!material.isLock() || unlockMaterials == null) {
					if (material.isNewmaterial() && newmaterial != null) {
						for (String name : newmaterial) {
							if (name.equals(material.getName())) {
								material.setNewmaterial(false);
							}
						}
					}
					continue;
				}

				// A locked material is unlocked and loses its new flag when its name is in the
				// unlocked list. A name that does not match still clears the new flag if the name
				// is in the new-materials list.
				for (String name : unlockMaterials) {
					if (name.equals(material.getName())) {
						material.setLock(false);
						material.setNewmaterial(false);
					} else if (material.isNewmaterial() && newmaterial != null) {
						for (String materialName : newmaterial) {
							if (materialName.equals(material.getName())) {
								material.setNewmaterial(false);
							}
						}

					}
				}

			}

			String[] downloadMaterials = MaterialConfig.getDownloadedMaterials(this);
			for (Material material : tmp_materials) {
				// A name in the downloaded list sets the flag to true, and the material stays
				// listed.
				if (!material.isDownload() && downloadMaterials != null) {
					for (String name : downloadMaterials) {
						if (name.equals(material.getName())) {
							material.setDownload(true);
						}
					}
				}
			}

			materials = tmp_materials;
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BaseAdapter adapter = new MaterialCenterAdapter(this);

	@Override
	public void onBackPressed() {
		exitWithResult();
	}

	@Override
	public void onClick(View v) {
		exitWithResult();
	}

	public void exitWithResult() {
		// A result is set only when the caller asked for a material; hasDownloaded tells it
		// whether any material came back.
		if (getIntent().getBooleanExtra(EXTRA_GET_MATERIAL, false)) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_HAS_DOWNLOAD_MATERIALS, hasDownloaded);
			setResult(RESULT_OK, intent);
		}
		FlurryAgent.logEvent(getString(2131100120));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903072);

		findViewById(2131558484).setOnClickListener(this);
		listView = findViewById(2131558595);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FlurryEventLogger.logPrefixedEvent(this, materials.get(position)
				.getName());
		Intent intent = new Intent(this, MaterialDownloadActivity.class);
		intent.putExtra("MATERIAL", materials.get(position));
		intent.putExtra(EXTRA_GET_MATERIAL, getIntent().getBooleanExtra(EXTRA_GET_MATERIAL, false));
		startActivityForResult(intent, 10);
		overridePendingTransition(2130968626, 2130968625);
		if(materials.get(position).isNewmaterial()){
			MaterialConfig.addNewMaterial(MaterialCenterActivity.this, materials.get(position).getName());
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(2130968620, 2130968616);
	}

	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		if (10 == requestCode && Activity.RESULT_OK == result) {
			// A missing CLICK_BACK extra counts as true. Only an explicit false forwards the
			// chosen material's name to the caller and closes this screen.
			if (getIntent().getBooleanExtra(EXTRA_GET_MATERIAL, false) && !data.getBooleanExtra("CLICK_BACK", true)) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_HAS_DOWNLOAD_MATERIALS, true);
				intent.putExtra("MATERIAL",((Material)data.getSerializableExtra("MATERIAL")).getName() );
				setResult(result, intent);
				finish();
				return;
			}
			Material material = (Material) data.getSerializableExtra("MATERIAL");
			if (material == null)
				return;
			// Set before the lookup, so it stays true even when the name is not found.
			hasDownloaded = true;

			
			Material mate = null;
			int position = 0;
			for(int i = 0; i < materials.size(); ++i){
				if(materials.get(i).getName().equals(material.getName())){
					mate = materials.get(i);
					materials.remove(i);
					position = i;
					break;
				}
			}
			if(mate == null)return;
			// A material that has just become downloaded moves to the end; otherwise it goes back
			// to its old position.
			if (material.isDownload() && !mate.isDownload()) {
				materials.add(material);
			} else {
				materials.add(position, material);
			}
			
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, result, data);
	}

	@Override
	protected void onResume() {
		materials.clear();
		loadMaterials();
		super.onResume();
	}
}

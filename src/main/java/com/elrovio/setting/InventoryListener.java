/*
 * Restores purchased materials once the billing inventory query finishes. It parses the bundled
 * materials XML. For each locked material whose SKU has a purchase in the inventory, it records
 * the material as unlocked and moves its new flag into MaterialConfig. It then toasts whether
 * anything was restored, and clears the red-icon flag when no parsed material still carries the
 * new flag.
 */
package com.elrovio.setting;

import android.util.Log;

import com.elrovio.material.Material;
import com.elrovio.material.MaterialConfig;
import com.elrovio.utils.AssetPath;
import com.elrovio.utils.ToastUtil;
import com.renvozo.android.trivialdrivesample.util.IabHelper;
import com.renvozo.android.trivialdrivesample.util.IabResult;
import com.renvozo.android.trivialdrivesample.util.Inventory;
import com.renvozo.parser.FilterParser;

import java.util.List;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
    
    final SettingActivity activity;

    InventoryListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // Hidden first so the loading dialog closes on every path, including the early return when
        // the activity has no billing helper.
        activity.hideLoading();
        Log.d("qx billing", "onQueryInventoryFinished");
        if (activity.billingHelper == null) {
            Log.d("qx billing", "mHelper == null");
            return;
        }

        if (result.isFailure()) {
            ToastUtil.show(activity, R.string.setting_restore_failed);
        } else {
            try {
                List<Material> materials = FilterParser.parseMaterials(
                        AssetPath.openAsset(activity, "real_filter/effects/Materials/materials.xml"));
                boolean unlockedMaterial = false;
                for (Material m : materials) {
                    if (m.isLock()) {
                        if (inventory.getPurchase(m.getSku()) != null) {
                            MaterialConfig.addUnlockedMaterial(activity, m.getName());
                            // The in-memory flag is cleared after the name is recorded with
                            // addNewMaterial, so the later scan for new materials no longer counts
                            // this one.
                            if (m.isNewmaterial()) {
                                m.setNewmaterial(false);
                                MaterialConfig.addNewMaterial(activity, m.getName());
                            }
                            unlockedMaterial = true;
                            Log.d("qx billing", "addUnlockMaterial: " + m.getName());
                        }
                    }
                }

                if (unlockedMaterial) {
                    ToastUtil.show(activity, R.string.setting_restore_success);
                } else {
                    ToastUtil.show(activity, R.string.setting_restore_none);
                }

                boolean hasNew = false;
                for (Material m : materials) {
                    if (m.isNewmaterial()) {
                        hasNew = true;
                        break;
                    }
                }
                if (!hasNew) {
                    MaterialConfig.setNeedShowMcRedIcon(activity, false);
                }
            } catch (Exception e) {
                // An asset or parse failure is only logged; in that case no restore toast is
                // shown.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Filter panel fragment that inflates a material list, a filter list, a strength seek bar and a
 * toggle button. It loads materials from a bundled XML asset and applies their lock state.
 * onFilterSelected decides whether the seek bar appears and restores the stored strength for the
 * current material and filter from progressMap. It forwards a changed choice to
 * FilterSelectListener. Helper listeners are built with this fragment, and most methods use views
 * found in onCreateView, so that must run first.
 */
package com.elrovio.pomelo.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.material.Material;
import com.elrovio.material.MaterialCenterActivity;
import com.elrovio.material.MaterialConfig;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.utils.AssetPath;
import com.elrovio.utils.ScreenUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.parser.FilterParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class FilterFragment extends Fragment implements OnFilterSelectedListener {

    EditMaterialListView materialList;
    FilterSelectListener filterSelectListener;
    SeekBar seekBar;
    EditFilterListView filterList;
    View filterContainer;
    /**
     * Maps a material position to an array of strengths, one per filter. getCurrentProgress
     * indexes it by the selected material and then by the selected filter.
     */
    Map<Integer, int[]> progressMap = new HashMap<Integer, int[]>();
    /**
     * lastMaterialPosition and lastFilterPosition remember the previous choice, so
     * onFilterSelected can tell a repeat from a new pick. -1 means no material has been recorded.
     */
    int lastMaterialPosition = -1;
    int lastFilterPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.popup_filter_setting, container, false);
        materialList = contentView.findViewById(R.id.material_list);
        // loadMaterials writes into materialList, so it must come after the lookup above.
        loadMaterials();
        materialList.setOnChangeMaterial(materialChangeListener);
        seekBar = contentView.findViewById(R.id.sb_filter);
        seekBar.setOnSeekBarChangeListener(seekListener);
        filterList = contentView.findViewById(R.id.filter_list);
        filterList.setOnChangeFilter(this);
        filterList.setOnFooterClickFilter(footerListener);
        filterContainer = contentView.findViewById(R.id.filter_container);
        toggleButton = contentView.findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(clickListener);
        // The tip layout is inflated without a parent because it becomes the content of a popup
        // sized 28 by 25 dp.
        View view = inflater.inflate(R.layout.select_filter_tip, null);
        tipText = view.findViewById(R.id.tip_text);
        tipPopup = new PopupWindow(view, ScreenUtil.dipToPx(getActivity(), 28),
                ScreenUtil.dipToPx(getActivity(), 25));
        return contentView;
    }

    private View contentView;
    private ImageView toggleButton;
    private SeekBar.OnSeekBarChangeListener seekListener = new FilterSeekBarListener(
            this);

    private View.OnClickListener clickListener = new FilterPanelClickListener(this);

    private OnMaterialSelectListener materialChangeListener = new MaterialChangeHandler(this);

    OnFilterMoreListener footerListener = new FilterMoreHandler(this);

    Handler handler = new Handler();
    boolean isAnimating = false;
    boolean hideScheduled = false;
    PopupWindow tipPopup;
    TextView tipText;
    boolean filterApplied = false;
    boolean tipShown = false;

    final void fadeOutSeekBar() {
        Animation fadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
        fadeAnim.setAnimationListener(new FadeOutAnimationListener(this));
        seekBar.startAnimation(fadeAnim);
    }

    public void loadMaterials() {
        try {
            List<Material> materials = FilterParser.parseMaterials(AssetPath.open(getActivity(), "real_filter/effects/Materials/materials.xml"));
            if (materials != null && !materials.isEmpty()) {
                // A material is unlocked when the unlock-all switch is on, or when it is locked
                // and its name appears among the stored unlocked names. A null stored list leaves
                // every lock as parsed.
                String[] unlockedMaterials = MaterialConfig.getUnlockedMaterials(getActivity());
                if (unlockedMaterials != null) {
                    for (Material material : materials) {
                        if (LanguageHelper.shouldUnlockAll()) {
                            material.setLock(false);
                            continue;
                        }
                        if (material.isLock()) {
                            for (String name : unlockedMaterials) {
                                if (name.equals(material.getName())) {
                                    material.setLock(false);
                                }
                            }
                        }
                    }
                }
                materialList.setMaterials(materials);
            }
        } catch (Exception e) {
            // A parse or asset error is only printed, and the material list keeps its previous
            // contents.
            e.printStackTrace();
        }
    }

    /**
     * Linear search by id. An unknown id changes nothing, and a match goes through setSelection,
     * which only scrolls while the list is locked.
     */
    public void selectMaterialById(int materialId) {
        List<Material> materials = materialList.getMaterials();
        int position = -1;
        for (int i = 0; i < materials.size(); i++) {
            Material material = materials.get(i);
            if (materialId == material.getId()) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            materialList.setSelection(position);
        }
    }

    @Override
    public void onFilterSelected(int position, boolean reselected, FilterItem item) {
        // Filter item 0 sets the image material index to -1. Any other filter records the selected
        // material, so the comparison below uses -1 for item 0.
        if (item.getPosition() == 0) {
            materialList.setImgCurrentMatPosition(-1);
        } else {
            materialList.setImgCurrentMatPosition(materialList.getSelectedItemPosition());
        }

        boolean sameMaterial = materialList.getImgCurrentMatPosition() == lastMaterialPosition;

        if (!sameMaterial) {
            lastMaterialPosition = materialList.getImgCurrentMatPosition();
        }

        int vis = View.GONE;
        // The bar shows only if reselected is set and it is not already visible. Any other call
        // hides it, so a repeated request on a visible bar toggles it off.
        if (reselected && seekBar.getVisibility() != View.VISIBLE) {
            vis = View.VISIBLE;
        }

        // Showing the bar resets hideScheduled and posts HideSeekBarRunnable 1.5 s later. Hiding
        // it cancels any running fade animation instead.
        if (vis == View.VISIBLE) {
            FlurryAgent.logEvent(getString(R.string.show_seekbar));
            hideScheduled = false;
            handler.postDelayed(new HideSeekBarRunnable(this), 1500);
        } else {
            seekBar.clearAnimation();
        }
        seekBar.setAlpha(0.8f);
        seekBar.setVisibility(vis);

        // A repeat on the same filter and material only restores the stored strength. Anything
        // else records the new filter, updates the tracker and notifies filterSelectListener.
        // Example: a first call with position 0 on item 0 finds lastFilterPosition 0 and both
        // material indices at -1, so it counts as a repeat and the listener is not called.
        if (position == lastFilterPosition && sameMaterial) {
            if (vis == View.VISIBLE) {
                FlurryAgent.logEvent(getString(R.string.use_seekbar));
            }
            seekBar.setProgress(getCurrentProgress());
        } else {
            lastFilterPosition = position;
            MixpanelTracker.getInstance().incrementLaunchCount();
            MixpanelTracker.getInstance().setRangeEnd(item.getName());
            // hasFilter is false exactly when the stored strength is 100.
            MixpanelTracker.getInstance().setHasFilter(getCurrentProgress() != 100);
            seekBar.setProgress(getCurrentProgress());
            if (filterSelectListener != null) {
                // The listener gets the progress read back from the bar, which SeekBar clamps to
                // its range.
                filterSelectListener.onItemSelected(position, seekBar.getProgress(), item);
            }
        }

    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        filterSelectListener = listener;
    }

    /**
     * Drives the seek listener's tracking callbacks directly, as if the user had touched or
     * released the bar.
     */
    public void setSeekTracking(boolean start) {
        if (start) {
            seekListener.onStartTrackingTouch(seekBar);
        } else {
            seekListener.onStopTrackingTouch(seekBar);
        }
    }

    public void slideDown() {
        if (contentView != null) {
            // Moves the panel down by its height plus 30 dp over 150 ms. Fill-after holds it there
            // until slideUp reverses the same distance. Neither does anything before contentView
            // exists.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, contentView.getHeight() + ScreenUtil.dipToPx(getActivity(), 30));
            translateAnimation.setDuration(150);
            translateAnimation.setFillAfter(true);
            contentView.startAnimation(translateAnimation);
        }
    }

    public void selectFilter(int position) {
        filterList.setSelection(position);
    }

    public void slideUp() {
        if (contentView != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, contentView.getHeight() + ScreenUtil.dipToPx(getActivity(), 30), 0);
            translateAnimation.setDuration(150);
            translateAnimation.setFillAfter(true);
            contentView.startAnimation(translateAnimation);
        }
    }

    public void setFilterProgress(int defaultProgress) {
        seekBar.setProgress(defaultProgress);
        // The listener is also called directly with fromUser true, so it handles this value as a
        // user change.
        seekListener.onProgressChanged(seekBar, defaultProgress, true);
    }

    public void hideSeekBar() {
        // isShown also needs every ancestor to be visible, so a bar hidden with its container is
        // left as it is.
        if (seekBar.isShown()) {
            seekBar.setVisibility(View.GONE);
        }
    }

    public boolean isFilterApplied() {
        return filterApplied;
    }

    public boolean isCurrentMaterial() {
        // True when no material has been recorded yet, or when the selected material matches the
        // last one seen by onFilterSelected.
        return materialList.getSelectedItemPosition() == lastMaterialPosition || lastMaterialPosition == -1;
    }

    public boolean isMaterialListVisible() {
        return materialList.getVisibility() == View.VISIBLE;
    }

    public int getSelectedFilterPosition() {
        return filterList.getSelectedItemPosition();
    }

    public int getFilterCount() {
        return filterList.getSize();
    }

    public int getCurrentProgress() {
        // Example: with material 2 and filter 3 selected, this reads element 3 of the array stored
        // under key 2. Both the key and the index must exist.
        return progressMap.get(materialList.getSelectedItemPosition())[filterList.getSelectedItemPosition()];
    }

    public FilterItem getCurrentFilter() {
        return filterList.getCurrentFilter();
    }

    public String getCurrentMaterialName() {
        return materialList.getMaterialName();
    }

    public boolean isSeekBarShown() {
        return seekBar.isShown();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 10 with RESULT_OK and a true download flag starts the refresh, and
        // data must be non-null in that case.
        if (resultCode == Activity.RESULT_OK && requestCode == 10 && data.getBooleanExtra(MaterialCenterActivity.EXTRA_HAS_DOWNLOAD_MATERIALS, false)) {
            // A pack unlocked in the material centre is unlocked here too before it is selected.
            loadMaterials();
            try {
                // The asset is parsed again, and the materials whose isDownload is false form the
                // pool of candidates that can be appended.
                List<Material> materials = FilterParser.parseMaterials(AssetPath.open(getActivity(), "real_filter/effects/Materials/materials.xml"));
                if (materials != null && !materials.isEmpty()) {
                    List<Material> tmpList = new ArrayList<Material>();
                    for (Material material : materials) {
                        if (!material.isDownload()) {
                            tmpList.add(material);
                        }
                    }
                    String[] downloadedMaterials = MaterialConfig.getDownloadedMaterials(getActivity());
                    if (downloadedMaterials != null) {
                        List<Material> currentMaterials = materialList.getMaterials();
                        String newMaterial = data.getStringExtra("MATERIAL");
                        Log.d("dev log", "newMaterial:" + newMaterial);
                        // Each stored downloaded name that is not already listed is looked up in
                        // the pool and appended without being selected. The break right after
                        // remove stops the for-each loop before its iterator moves again.
                        for (String name : downloadedMaterials) {
                            boolean found = false;
                            for (Material material : currentMaterials) {
                                if (name.equals(material.getName())) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                for (Material material : tmpList) {
                                    if (name.equals(material.getName())) {
                                        materialList.addMaterial(false, material);
                                        tmpList.remove(material);
                                        break;
                                    }
                                }
                            }
                        }
                        // currentMaterials is the view's own list, so materials appended above are
                        // included when the name returned as MATERIAL is searched and selected.
                        if (!TextUtils.isEmpty(newMaterial)) {
                            for (int i = 0; i < currentMaterials.size(); i++) {
                                if (newMaterial.equals(currentMaterials.get(i).getName())) {
                                    materialList.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Process-wide list of selected image Uris in selection order, shared through getInstance and
 * consulted by PhotoGridAdapter for check marks. The nine-item limit is only reported by
 * canAddMore; addUri and addAll append without checking it, and duplicates are kept.
 */
package com.elrovio.album;

import android.net.Uri;

import java.util.ArrayList;

public class SelectedPhotos {
    private static final int MAX_COUNT = 9;
    private static SelectedPhotos instance = new SelectedPhotos();
    private ArrayList<Uri> selectedUris = new ArrayList<Uri>(MAX_COUNT);

    public static SelectedPhotos getInstance() {
        return instance;
    }

    public void removeAt(int position) {
        // Positions at or past the end are ignored.
        if (position < getCount()) {
            selectedUris.remove(position);
        }
    }

    public void addAll(ArrayList<Uri> uris) {
        selectedUris.addAll(uris);
    }

    public boolean isSelected(Uri uri) {
        return selectedUris.contains(uri);
    }

    public Uri getUri(int position) {
        return selectedUris.get(position);
    }

    public ArrayList<Uri> getUris() {
        // Returns the live list, so changes by the caller change the selection.
        return selectedUris;
    }

    public void addUri(Uri uri) {
        selectedUris.add(uri);
    }

    public int getCount() {
        return selectedUris.size();
    }

    public void removeUri(Uri uri) {
        selectedUris.remove(uri);
    }

    public int indexOfUri(Uri uri) {
        return selectedUris.indexOf(uri);
    }

    public boolean canAddMore() {
        return getCount() < MAX_COUNT;
    }

    public void clearAll() {
        selectedUris.clear();
    }
}

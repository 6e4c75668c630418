/*
 * Lists photo albums found by MediaStoreHelper and passes a tapped album's id, name and cover path
 * to the hosting activity. A scan runs on a worker thread via LoadBucketsTask; BucketLoadCallback
 * posts results to the UI thread, where they are appended to buckets, the list BucketListAdapter
 * reads in place. The scanCancelled flag is cleared before each scan and set when the view is
 * destroyed or an album is picked.
 */
package com.elrovio.album;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrovio.album.media.AlbumInfo;
import com.elrovio.album.util.ThumbnailFetcher;
import com.elrovio.pomelo.R;
import com.elrovio.utils.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BucketListFragment extends ReloadableFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
     List<AlbumInfo> buckets;
     BucketListAdapter adapter;
     /**
      * Written on the UI thread and read by the scan's worker thread through
      * BucketLoadCallback.isCancelled, hence volatile.
      */
     volatile boolean scanCancelled = false;
    private ThumbnailFetcher loader;
    private BucketListHost host;

    /**
     * Called by ReloadableFragment.onResume after a pause. Each bucket's cover path (its path's
     * parent folder, filled in if missing) has its modification time compared with the stored one,
     * which is then overwritten; any difference, say 1000 stored against 2000 now, triggers a full
     * rescan.
     */
    protected void reloadData() {
        try {
            final int size = buckets.size();
            boolean update = false;
            for (int i = 0; i < size; i++) {
                if (buckets.get(i).getCoverPath() == null) {
                    if (buckets.get(i).getPath() != null) {
                        buckets.get(i).setCoverPath(new File(buckets.get(i).getPath()).getParent());
                    } else {
                        // Buckets with neither a cover path nor a path have nothing to compare and
                        // are skipped.
                        continue;
                    }
                }

                if (buckets.get(i).getCoverPath() != null) {
                    final File file = new File(buckets.get(i).getCoverPath());
                    update = (buckets.get(i).getDateModified() != file.lastModified()) ? true : update;
                    buckets.get(i).setDateModified(file.lastModified());
                }
            }

            if (update) {
                loadBuckets();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is cleared and redrawn first so the new results are not appended to old rows.
     * scanCancelled must be false before the task starts, or the callback reports cancelled at once.
     */
    public void loadBuckets() {
        buckets.clear();
        adapter.notifyDataSetChanged();
        scanCancelled = false;
        ThreadUtil.execute(new LoadBucketsTask(this));
    }

    /**
     * onAttach runs before onCreate, so host is already set when onCreate calls host.getCacheParams().
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            host = (BucketListHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("onAttach Activity must implement BucketListHost");
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        buckets = new ArrayList<AlbumInfo>();
        adapter = new BucketListAdapter(this);
        loader = new ThumbnailFetcher(getActivity(), thumbSize);
        loader.setLoadingImage(2130837794);
        loader.addImageCache(getActivity().getFragmentManager(), host.getCacheParams());

        loadBuckets();
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.album_bucket_list, viewgroup, false);
        ListView listView = (ListView) view.findViewById(R.id.bucketList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        scanCancelled = true;
        loader.closeCache();
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Stops a running scan before the host takes over, so no more albums are appended.
        scanCancelled = true;
        host.onBucketClick(buckets.get(position).getBucketId(), buckets.get(position).getBucketName(), buckets.get(position).getCoverPath());
    }

    public void onPause() {
        super.onPause();
        // Thumbnail work is told to stop early and the cache is written out while the fragment is
        // not visible; onResume undoes the first.
        loader.setExitTasksEarly(true);
        loader.flushCache();
    }

    public void onResume() {
        super.onResume();
        loader.setExitTasksEarly(false);
        adapter.notifyDataSetChanged();
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // pause thumbnail loading while flinging
        if (scrollState == SCROLL_STATE_FLING) {
            loader.setPauseWork(true);
        } else {
            loader.setPauseWork(false);
        }
    }
}

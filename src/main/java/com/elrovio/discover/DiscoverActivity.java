/*
 * Shows the list of discover entries. onCreate wires up the list, adapter and click listeners,
 * shows a spinner, fills entities from the cached discover.json, and starts a background
 * DiscoverLoadTask for the feed URL. If the cache yields any rows, the spinner closes at once so
 * the old rows stay visible while the fresh feed loads. DiscoverApplyTask later runs on the UI
 * thread and either replaces entities and refreshes the adapter or offers a retry. The adapter,
 * listeners and tasks all read the package-visible entities and adapter fields directly.
 */
package com.elrovio.discover;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.discover.entity.DiscoverEntity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.ThreadUtil;

import java.util.ArrayList;

public class DiscoverActivity extends Activity {

    private ListView listView;
    DiscoverAdapter adapter;

    private ProgressDialog progressDialog;
    /**
     * Starts empty so the adapter can count it before any data arrives; DiscoverApplyTask replaces
     * the whole list with the fetched one.
     */
    ArrayList<DiscoverEntity> entities = new ArrayList<DiscoverEntity>();

    private static final String JSON_FILE_NAME = "discover.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.discover);

        findViewById(R.id.btn_left).setOnClickListener(new
                DiscoverFinishListener(this));

        listView = (ListView)findViewById(R.id.list);
        adapter = new DiscoverAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DiscoverItemClickListener(this));

        // showProgress must run before loadData, because loadData reads the dialog's message view;
        // swapping them would leave progressDialog null there.
        showProgress();
        loadData();
    }

    private void loadData() {
        final View tv_msg = progressDialog.findViewById(android.R.id.message);
        ((TextView)tv_msg).setTextColor(getResources().getColor(android.R.color.white));

        AppInstallChecker.loadJsonList(entities,
                StoragePaths.getDiscoverDir(), JSON_FILE_NAME,
                "discover", new DiscoverListToken(this).getType());
        // The fetch below runs in every case, whether or not the cache had rows.
        if(entities != null && entities.size() != 0) {
            dismissProgress();
        }

        // Whatever getFeedUrl returns is what the load task fetches.
        String feedUrl = DiscoverTips.getFeedUrl(this);
        loadFromServer(feedUrl);
    }

    final void loadFromServer(String url) {
        ThreadUtil.execute(new DiscoverLoadTask(this, url));
    }

    final void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_title));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    final void dismissProgress() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Setting the field to null makes a second call do nothing, so the apply task and
            // onDestroy can both call this.
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }
}

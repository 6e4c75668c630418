/*
 * Shows the entries of one discover item and expects the extras DISCOVER_NAME, DISCOVER_JSON and
 * IS_JOIN. The name becomes the heading and the cache file name. The join button appears only when
 * IS_JOIN is 1. DISCOVER_JSON is the URL given to the background SubjectLoadTask. Cached rows
 * under the "items" key are shown first if there are any; then SubjectApplyTask, on the UI thread,
 * replaces entities and refreshes the adapter or offers a retry. The adapter, listeners and tasks
 * reach the package-visible entities, progressDialog and discoverName fields directly.
 */
package com.elrovio.discover;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.discover.entity.SubjectEntity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.ThreadUtil;

import java.util.ArrayList;

public class SubjectActivity extends ActionBarActivity {
    private ListView listView;
    SubjectAdapter adapter;
    ProgressDialog progressDialog;

    ArrayList<SubjectEntity> entities = new ArrayList<SubjectEntity>();
    String discoverName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subject);

        // Expects extras to be present, as DiscoverItemClickListener supplies them.
        Bundle extras = getIntent().getExtras();
        discoverName = extras.getString("DISCOVER_NAME");

        TextView tv = (TextView)findViewById(R.id.title);
        tv.setText(discoverName);

        listView = (ListView)findViewById(R.id.listView);
        adapter = new SubjectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SubjectItemClickListener(this));

        // One listener serves both buttons and tells them apart by view id.
        SubjectClickListener listener = new SubjectClickListener(this);
        if(extras.getInt("IS_JOIN") == 1) {
            findViewById(R.id.btn_join).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_join).setOnClickListener(listener);
        }
        findViewById(R.id.btn_left).setOnClickListener(listener);

        // showProgress must come first, because loadData reads the dialog's message view.
        showProgress();
        loadData(extras.getString("DISCOVER_JSON"));
    }

    private void loadData(String url) {
        final View tv_msg = progressDialog.findViewById(android.R.id.message);
        ((TextView)tv_msg).setTextColor(getResources().getColor(android.R.color.white));

        AppInstallChecker.loadJsonList(entities,
                StoragePaths.getSubjectDir(), discoverName + ".json",
                "items", new SubjectListToken(this).getType());
        if(entities != null && entities.size() != 0) {
            dismissProgress();
        }
        fetchItems(url);
    }

    void fetchItems(String url) {
        ThreadUtil.execute(new SubjectLoadTask(this, url));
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
            progressDialog = null;
        }
    }
}
